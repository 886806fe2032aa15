/*
 * Fetches an XML feed from a URL string and builds one WheatherBean per item, taking the title as
 * the city and the High and Low elements as its two values. A pull-parser loop keeps the latest
 * TEXT event in tagStr and copies it into the current bean when a matching end tag arrives. The
 * list is created on START_DOCUMENT and returned by getWheatherList.
 */
package com.mitevel.alahram.parsers;

import com.mitevel.alahram.beans.WheatherBean;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class WheatherParser {
	boolean flagItem;
	String tagStr;
	WheatherBean wheather;
	ArrayList<WheatherBean> arrList;

	public WheatherParser(String link) {
		try {
			URL url = new URL(link);
			XmlPullParserFactory xppf = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = xppf.newPullParser();
			xpp.setInput(new InputStreamReader(url.openStream()));
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				if (eventType == XmlPullParser.TEXT) {
					tagStr = xpp.getText();
				} else if (eventType == XmlPullParser.END_TAG) {
					// flagItem stays set after the first item start, so later matching end tags,
					// inside an item or not, go to the newest bean.
					if (flagItem) {
						if (xpp.getName().equalsIgnoreCase("title"))
							wheather.setCity(tagStr);
						else if (xpp.getName().equalsIgnoreCase("High"))
							wheather.setHigh(tagStr);
						else if (xpp.getName().equalsIgnoreCase("Low"))
							wheather.setLow(tagStr);

						else if (xpp.getName().equalsIgnoreCase("item"))
							arrList.add(wheather);
					}
				} else if (eventType == XmlPullParser.START_TAG) {
					if (xpp.getName().equalsIgnoreCase("item")) {
						wheather = new WheatherBean();
						flagItem = true;
					}
				} else if (eventType == XmlPullParser.START_DOCUMENT) {
					arrList = new ArrayList<WheatherBean>();
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
			// Failures are only printed; callers must handle a null list.
			e.printStackTrace();
		}
	}

	public ArrayList<WheatherBean> getWheatherList() {
		return arrList;
	}
}
