/*
 * Carries one news item from the feed parsers to the screens as mutable strings and lists. The
 * string fields start null and are stored and returned exactly as given, so pubdate and id are
 * never parsed. Getters return the stored lists themselves, so appending to getImgArr() changes
 * this item.
 */
package com.mitevel.alahram.beans;

import java.util.ArrayList;

/**
 * One news item of a feed or one full article. The image and video lists start empty so an
 * article without media can still be shown; the related list stays null until a feed sets it.
 */
public class RssItem {
	private String title;
	private String link;
	private String abstractTag;
	private String id;
	private String category;
	private String image;
	private String body;
	private String source;
	private String pubdate;
	/**
	 * Created empty here so a parser can add images one by one without first creating the list.
	 */
	private ArrayList<String> imgArr = new ArrayList<String>();
	private ArrayList<RelatedNewsBean> relatedArr;
	private ArrayList<String> videoArr = new ArrayList<String>();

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

	public String getAbstractTag() {
		return abstractTag;
	}

	public void setAbstractTag(String abstractTag) {
		this.abstractTag = abstractTag;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public ArrayList<String> getImgArr() {
		return imgArr;
	}

	/**
	 * Keeps the caller's list, not a copy, and passing null removes the empty-list default that
	 * lets an article without media be shown.
	 */
	public void setImgArr(ArrayList<String> imgArr) {
		this.imgArr = imgArr;
	}

	public ArrayList<RelatedNewsBean> getRelatedArr() {
		return relatedArr;
	}

	public void setRelatedArr(ArrayList<RelatedNewsBean> relatedArr) {
		this.relatedArr = relatedArr;
	}

	public ArrayList<String> getVideoArr() {
		return videoArr;
	}

	/**
	 * Works like setImgArr: the given list is shared, and null replaces the empty default.
	 */
	public void setVideoArr(ArrayList<String> videoArr) {
		this.videoArr = videoArr;
	}
}
