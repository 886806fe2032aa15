/*
 * Acts as a SAX handler that turns a news list feed into RssItems and, in parallel, into maps
 * holding the title and abstract. Each item start creates a fresh RssItem and map; endElement
 * fills them from the text buffered since the last start tag, and the item end appends both in the
 * same step. Index i of getTitleList therefore matches index i of getNewsHashMap.
 */
package com.mitevel.alahram.parsers;

import com.mitevel.alahram.beans.RssItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NewsHandler extends DefaultHandler {

	StringBuffer tagStr;
	boolean itmBool;
	HashMap<String, String> itmshash;
	RssItem item;
	/**
	 * Created with the handler, so both lists are empty rather than null when no item appears;
	 * reusing one handler for a second parse appends to them.
	 */
	ArrayList<RssItem> rssItems = new ArrayList<RssItem>();
	ArrayList<HashMap<String, String>> newsMap = new ArrayList<HashMap<String, String>>();

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Replaced at each start tag, so an end tag reads only the text of its own element when it
		// has no children.
		tagStr = new StringBuffer();
		if (localName.equals("item")) {
			itmBool = true;
			item = new RssItem();
			itmshash = new HashMap<String, String>();
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Outside an item, elements such as a channel title are ignored.
		if (itmBool) {
			if(localName.equalsIgnoreCase("item")){
				newsMap.add(itmshash);
				rssItems.add(item);
				itmBool=false;}
			else if(localName.equalsIgnoreCase("title")){
				item.setTitle(tagStr.toString());
				itmshash.put("title", tagStr.toString());}
			else if(localName.equalsIgnoreCase("abstract")){
				item.setAbstractTag(tagStr.toString());
				itmshash.put("abstract", tagStr.toString());}
			else if(localName.equalsIgnoreCase("id"))
				item.setId(tagStr.toString());
			else if(localName.equalsIgnoreCase("Image"))
				item.setImage(tagStr.toString());
			else if(localName.equalsIgnoreCase("pubDateAr"))
				item.setPubdate(tagStr.toString());
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		tagStr = tagStr.append(new String(ch,start,length));

	}

	public ArrayList<RssItem> getTitleList() {
		return rssItems;
	}

	public ArrayList<HashMap<String, String>> getNewsHashMap() {
		return newsMap;
	}
}
