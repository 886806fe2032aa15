/*
 * Reads an XML document from a URL and keeps the text of the body element for getBody. At each
 * start tag a pull-parser loop empties tagText, and each TEXT event overwrites it, so an end tag
 * sees the text written since the last start tag. Once a media start tag has been seen, the text
 * of each item is also collected into imgArr.
 */
package com.mitevel.alahram.parsers;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class DetailsParserAlternative {
	String tagText;
	String body;
	String imgTag;
	boolean bodyBool = false;
	boolean itembool;
	boolean mediabool = false;
	ArrayList<String> imgArr;

	public DetailsParserAlternative(URL url) {
		try {

			XmlPullParserFactory xppf = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = xppf.newPullParser();
			xpp.setInput(new InputStreamReader(url.openStream()));

			int eventType = xpp.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.TEXT) {
					tagText = xpp.getText();
				}

				else if (eventType == XmlPullParser.END_TAG) {
					// If several body elements occur, the last one closed wins.
					if (xpp.getName().equalsIgnoreCase("body"))
						body = tagText;

					else if (itembool) {
						// An item's text is kept only after both an item start and a media start;
						// itembool is then cleared so the next item must start again.
						if (mediabool)
							if (xpp.getName().equalsIgnoreCase("item")) {
								imgArr.add(tagText);
								itembool = false;
							}
					}
				} else if (eventType == XmlPullParser.START_TAG) {
					// The reset means an element with no text yields an empty string rather than
					// the previous element's text.
					tagText = "";
					if (xpp.getName().equalsIgnoreCase("item"))
						itembool = true;

					if (xpp.getName().equalsIgnoreCase("media")) {
						imgArr = new ArrayList<String>();
						mediabool = true;
					}

				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getBody() {
		return body;
	}
}
