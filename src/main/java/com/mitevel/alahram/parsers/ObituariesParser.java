/*
 * Reads an XML feed from a URL and builds one ObituaryBean per item from its title, abstract and
 * link elements. A pull-parser loop keeps the latest TEXT event in tagStr and copies it into the
 * current bean on a matching end tag. The list is created on START_DOCUMENT and returned by
 * getObituaryList.
 */
package com.mitevel.alahram.parsers;

import com.mitevel.alahram.beans.ObituaryBean;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ObituariesParser {
	boolean flagItem;
	String tagStr;
	ObituaryBean obituary;
	ArrayList<ObituaryBean> arrList;

	public ObituariesParser(URL url) {
		try {
			XmlPullParserFactory xppf = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = xppf.newPullParser();
			xpp.setInput(new InputStreamReader(url.openStream()));
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				if (eventType == XmlPullParser.TEXT) {
					tagStr = xpp.getText();
				} else if (eventType == XmlPullParser.END_TAG) {
					// flagItem is never cleared here, so once the first item has started, matching
					// end tags anywhere write to the most recent bean.
					if (flagItem) {
						if (xpp.getName().equalsIgnoreCase("title"))
							obituary.setTitle(tagStr);
						else if (xpp.getName().equalsIgnoreCase("abstract"))
							obituary.setAbstractTag(tagStr);
						else if (xpp.getName().equalsIgnoreCase("link"))
							obituary.setLink(tagStr);
						else if (xpp.getName().equalsIgnoreCase("item")){
								arrList.add(obituary);
						}
					}
				} else if (eventType == XmlPullParser.START_TAG) {
					if (xpp.getName().equalsIgnoreCase("item")) {
						obituary = new ObituaryBean();
						flagItem = true;
					}

				} else if (eventType == XmlPullParser.START_DOCUMENT) {
					arrList = new ArrayList<ObituaryBean>();
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
			// After a failure the list holds the items completed so far, or null if the stream
			// could not be opened.
			e.printStackTrace();
		}
	}

	public ArrayList<ObituaryBean> getObituaryList() {
		return arrList;
	}
}
