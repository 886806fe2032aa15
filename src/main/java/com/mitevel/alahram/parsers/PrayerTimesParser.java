/*
 * Fetches an XML feed from a URL string and builds one PrayerTimesBean per item, holding a title
 * and the six times Fajr, Sunrise, Dhuhr, Asr, Maghrib and Isha. The constructor runs a
 * pull-parser loop: each TEXT event is stored in tagStr, a matching end tag copies it into the
 * current bean, and the item end tag appends that bean. The list comes into being on the
 * START_DOCUMENT event, so getPrayerTimesList returns null only when opening or reading failed
 * before parsing began.
 */
package com.mitevel.alahram.parsers;

import com.mitevel.alahram.beans.PrayerTimesBean;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PrayerTimesParser {
	boolean flagItem;
	String tagStr;
	PrayerTimesBean prayerTimes;
	ArrayList<PrayerTimesBean> arrList;

	public PrayerTimesParser(String link) {
		try {
			URL url = new URL(link);
			XmlPullParserFactory xppf = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = xppf.newPullParser();
			xpp.setInput(new InputStreamReader(url.openStream()));
			// The first event after setInput is START_DOCUMENT, which the loop handles by creating
			// the list.
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				if (eventType == XmlPullParser.TEXT) {
					tagStr = xpp.getText();
				} else if (eventType == XmlPullParser.END_TAG) {
					if (flagItem) {
						// Tag names are compared case-insensitively, so a feed using FAJR or fajr
						// fills the same field.
						if (xpp.getName().equalsIgnoreCase("title"))
							prayerTimes.setTitle(tagStr);
						else if (xpp.getName().equalsIgnoreCase("Fajr"))
							prayerTimes.setFajr(tagStr);
						else if (xpp.getName().equalsIgnoreCase("Sunrise"))
							prayerTimes.setSunrise(tagStr);
						else if (xpp.getName().equalsIgnoreCase("Dhuhr"))
							prayerTimes.setDuhr(tagStr);
						else if (xpp.getName().equalsIgnoreCase("Asr"))
							prayerTimes.setAsr(tagStr);
						else if (xpp.getName().equalsIgnoreCase("Maghrib"))
							prayerTimes.setMaghrip(tagStr);
						else if (xpp.getName().equalsIgnoreCase("Isha"))
							prayerTimes.setIsha(tagStr);
						else if (xpp.getName().equalsIgnoreCase("item"))
							arrList.add(prayerTimes);
					}
				} else if (eventType == XmlPullParser.START_TAG) {
					// A new bean per item start keeps values from one item out of the next.
					if (xpp.getName().equalsIgnoreCase("item")) {
						prayerTimes = new PrayerTimesBean();
						flagItem = true;
					}
				} else if (eventType == XmlPullParser.START_DOCUMENT) {
					arrList = new ArrayList<PrayerTimesBean>();
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<PrayerTimesBean> getPrayerTimesList() {
		return arrList;
	}
}
