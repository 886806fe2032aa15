/*
 * Stand-in for the sample Twitter posting code (com.ecs.android.sample.twitter), which no
 * package registry serves. Posting directly needs sign-in, so here the text is handed to
 * Twitter's web tweet page in the browser.
 */
package com.ecs.android.sample.twitter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Opens the web tweet page with the given text filled in.
 */
public class TwitterTweet {

	private static final String TWEET_PAGE = "https://twitter.com/intent/tweet?text=";

	/**
	 * Does nothing when text is null.
	 */
	public TwitterTweet(Activity activity, String text) {
		if (text == null)
			return;
		try {
			String url = TWEET_PAGE + URLEncoder.encode(text, "UTF-8");
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
