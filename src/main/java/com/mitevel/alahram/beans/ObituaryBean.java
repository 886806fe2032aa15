/*
 * Holds one obituary entry as three strings behind plain accessors; none has a default, so each
 * stays null until its setter runs.
 */
package com.mitevel.alahram.beans;

/**
 * One obituary entry: its title, abstract and link.
 */
public class ObituaryBean {
	private String title;
	private String abstractTag;
	private String link;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAbstractTag() {
		return abstractTag;
	}

	public void setAbstractTag(String abstractTag) {
		this.abstractTag = abstractTag;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
