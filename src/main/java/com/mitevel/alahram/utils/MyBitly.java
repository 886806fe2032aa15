package com.mitevel.alahram.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Shortens links with Bitly's v3 shorten call. It reads the network, so it must be called off
 * the UI thread.
 */
public class MyBitly {

	private static final String BITLY_LOGIN = "BITLY_LOGIN";
	private static final String BITLY_API_KEY = "BITLY_API_KEY";

	/**
	 * Returns the short link, the first line of the text answer, or null on any failure.
	 */
	public String getBitlyLink(String longUrl) {
		BufferedReader reader = null;
		try {
			URL url = new URL("http://api.bitly.com/v3/shorten?login=" + BITLY_LOGIN + "&apiKey="
					+ BITLY_API_KEY + "&longUrl=" + URLEncoder.encode(longUrl, "UTF-8")
					+ "&format=txt");
			reader = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"));
			return reader.readLine().trim();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
