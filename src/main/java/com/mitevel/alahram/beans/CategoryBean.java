package com.mitevel.alahram.beans;

/**
 * One category entry of the categories feed: its title, feed link and project id.
 */
public class CategoryBean {
	private String title;
	private String link;
	private String projectId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
}
