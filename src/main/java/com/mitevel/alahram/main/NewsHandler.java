/*
 * Collects RSS items during a SAX parse. Each item start tag creates a fresh RssItem and map, the
 * child end tags fill them, and the item end tag appends both to two lists. Because both lists are
 * appended together, they share index order; the map keeps only title and abstract.
 */
package com.mitevel.alahram.main;

import com.mitevel.alahram.beans.RssItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NewsHandler extends DefaultHandler {

	RssItem item;
	StringBuffer tagStr;
	boolean itmBool;
	HashMap<String, String> itmshash;

	ArrayList<RssItem> rssItems = new ArrayList<RssItem>();

	ArrayList<HashMap<String, String>> newsMap = new ArrayList<HashMap<String, String>>();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		// Restarted at each start tag; characters() appends, as one text node may come in chunks.
		tagStr = new StringBuffer();
		if (localName.equals("item")) {
			itmBool = true;
			item = new RssItem();
			itmshash = new HashMap<String, String>();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Elements before the first item are ignored; once an item has started, the flag stays
		// set.
		if (itmBool) {
			if (localName.equals("item")) {
				newsMap.add(itmshash);
				rssItems.add(item);

			}
			if (localName.equals("title")) {
				item.setTitle(tagStr.toString());
				itmshash.put("title", tagStr.toString());
			}

			if (localName.equals("link")) {
				item.setLink(tagStr.toString());
			}
			/* The abstract or description for the news item */

			if (localName.equals("abstract")) {
				item.setAbstractTag(tagStr.toString());
				itmshash.put("abstract", tagStr.toString());
			}
			/* The ID unique for supported news source */

			if (localName.equals("id")) {
				item.setId(tagStr.toString());
			}
			/* The category of the news item */
			if (localName.equals("category")) {
				item.setCategory(tagStr.toString());
			}

			// Matched case-sensitively, so only a capitalised Image element fills the image.
			if (localName.equals("Image")) {
				item.setImage(tagStr.toString());
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		tagStr.append(new String(ch, start, length));
	}

	public ArrayList<RssItem> getTitleList() {
		return rssItems;
	}

	public ArrayList<HashMap<String, String>> getNewsHashMap() {
		return newsMap;
	}

}
