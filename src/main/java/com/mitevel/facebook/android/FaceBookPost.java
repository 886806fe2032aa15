package com.mitevel.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Shares a link through Facebook's web feed dialog in the browser, so no SDK or sign-in is
 * needed.
 */
public class FaceBookPost {

	private static final String FEED_DIALOG = "https://www.facebook.com/dialog/feed";

	/**
	 * Opens the feed dialog with each value in params (such as app_id, link,
	 * name, picture, description) as a URL-encoded query parameter.
	 */
	public FaceBookPost(Activity activity, Bundle params) {
		Uri.Builder builder = Uri.parse(FEED_DIALOG).buildUpon();
		for (String key : params.keySet())
			builder.appendQueryParameter(key, params.getString(key));
		activity.startActivity(new Intent(Intent.ACTION_VIEW, builder.build()));
	}
}
