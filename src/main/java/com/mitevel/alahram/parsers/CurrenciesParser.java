/*
 * Fetches an XML feed from a URL string and builds one CurrencyBean per item, reading title as the
 * name and PurchasePrice and SellingPrice as the two prices. A pull-parser loop stores each TEXT
 * event in tagStr, and matching end tags copy it into the current bean. The list is created on the
 * START_DOCUMENT event and returned by getCurrencyList.
 */
package com.mitevel.alahram.parsers;

import com.mitevel.alahram.beans.CurrencyBean;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class CurrenciesParser {
	boolean flagItem;
	String tagStr;
	CurrencyBean currency;
	ArrayList<CurrencyBean> arrList;

	public CurrenciesParser(String link) {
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
					// flagItem is set at the first item start and is never cleared here, so after
					// that point matching end tags anywhere reach the latest bean.
					if (flagItem) {
						if (xpp.getName().equalsIgnoreCase("title"))
							currency.setName(tagStr);
						else if (xpp.getName().equalsIgnoreCase("PurchasePrice"))
							currency.setPurchase(tagStr);
						else if (xpp.getName().equalsIgnoreCase("SellingPrice"))
							currency.setSelling(tagStr);
						else if (xpp.getName().equalsIgnoreCase("item"))
							arrList.add(currency);
					}
				} else if (eventType == XmlPullParser.START_TAG) {
					if (xpp.getName().equalsIgnoreCase("item")) {
						currency = new CurrencyBean();
						flagItem = true;
					}

				} else if (eventType == XmlPullParser.START_DOCUMENT) {
					arrList = new ArrayList<CurrencyBean>();
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
			// Errors are printed and swallowed; the list is null if reading failed before parsing
			// began.
			e.printStackTrace();
		}
	}

	public ArrayList<CurrencyBean> getCurrencyList() {
		return arrList;
	}
}
