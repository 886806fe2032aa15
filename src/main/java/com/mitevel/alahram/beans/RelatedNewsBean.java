package com.mitevel.alahram.beans;

/**
 * One related-news link of an article: its title, item id and project id.
 */
public class RelatedNewsBean {
	private String title;
	private String id;
	private String pid;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
}
