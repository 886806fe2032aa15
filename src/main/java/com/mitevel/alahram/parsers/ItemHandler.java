/*
 * Acts as a SAX handler that fills one RssItem from an article document: body, title, image, link,
 * source, date, a list of image texts, a list of related entries and a list of video texts. Each
 * start tag replaces stringTag, characters append to it, and endElement routes the finished text
 * by tag name and by which section flag (related, media, youtubevideos) is set. The item is
 * created in the constructor, so getItem returns it, partly filled if parsing stopped early.
 */
package com.mitevel.alahram.parsers;

import com.mitevel.alahram.beans.RelatedNewsBean;
import com.mitevel.alahram.beans.RssItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ItemHandler extends DefaultHandler {
	String title;
	String body;
	ArrayList<String> imgArr;
	StringBuffer stringTag;
	String imgTag;
	boolean bodyBool = false;
	boolean itembool;
	boolean mediabool = false,relatedbool=false,videoBool=false;
	RssItem item;
	private RelatedNewsBean relatedBean;
	private ArrayList<RelatedNewsBean> relatedArr;
	ArrayList<String> videoArr;
	public ItemHandler() {
		item = new RssItem();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Because the buffer is replaced at every start tag, an element with child elements ends
		// with only the text after its last child.
		stringTag = new StringBuffer();

		if (localName.equals("item")) {
			itembool = true;
			// Inside related, each item start opens a new RelatedNewsBean that the following
			// title, id and projectid fill.
			if(relatedbool)
				relatedBean=new RelatedNewsBean();
		} else if (localName.equals("media")) {
			mediabool = true;
			imgArr = new ArrayList<String>();
		} else if(localName.equalsIgnoreCase("related"))
		{
			relatedbool=true;
			relatedArr=new ArrayList<RelatedNewsBean>();
		}
		else if(localName.equalsIgnoreCase("youtubevideos"))
		{
			videoArr=new ArrayList<String>();
			videoBool=true;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("body")) {
			body = stringTag.toString();
			item.setBody(body);
		}

		else if (localName.equals("item")) {
			// related is checked before media and youtubevideos, so an item closing while
			// relatedbool is set always goes to the related list.
			if(relatedbool)
				relatedArr.add(relatedBean);
			else if (mediabool) {
				imgArr.add(stringTag.toString());
				itembool = false;
			}
			else if(videoBool)
				videoArr.add(stringTag.toString());
		} 
		else if (localName.equalsIgnoreCase("title"))
		{
			// A title inside related names the related entry; any other title sets the main item's
			// title, so a later title overwrites an earlier one.
			if(relatedbool)
				relatedBean.setTitle(stringTag.toString());
			else if(!relatedbool)
				item.setTitle(stringTag.toString());
		}
			
		else if (localName.equalsIgnoreCase("image"))
			item.setImage(stringTag.toString());
		// An id or projectid belongs to a related entry only inside related.
		else if(relatedbool && localName.equals("id"))
			relatedBean.setId(stringTag.toString());
		else if(relatedbool && localName.equals("projectid"))
			relatedBean.setPid(stringTag.toString());
		else if(localName.equals("related"))
		{
			// Clearing the flag sends later titles back to the main item.
			relatedbool=false;
			item.setRelatedArr(relatedArr);
		}
		else if (localName.equalsIgnoreCase("media")) {
			// The image list is created at media start and handed over whole when media closes.
			item.setImgArr(imgArr);
			mediabool = false;
		} else if(localName.equals("link"))
			item.setLink(stringTag.toString());
		else if(localName.equalsIgnoreCase("youtubevideos"))
		{
			// The video list, likewise, reaches the item only when youtubevideos closes.
			videoBool=false;
			item.setVideoArr(videoArr);
		}
		else if(localName.equalsIgnoreCase("source"))
			item.setSource(stringTag.toString());
		else if(localName.equalsIgnoreCase("pubDateAR"))
			item.setPubdate(stringTag.toString());
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		stringTag = stringTag.append(new String(ch, start, length));
	}

	public RssItem getItem() {
		return item;
	}

	public String getBody() {
		return body;
	}

	public ArrayList<String> getImageArray() {
		return imgArr;
	}
	

}
