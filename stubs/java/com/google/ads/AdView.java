/*
 * Stand-in for the ad service library's banner view (com.google.ads), which no package registry
 * serves. Here it is an empty view that layouts can inflate; it never shows an ad.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * Banner ad view. Loading only logs the request.
 */
public class AdView extends View {

	private static final String TAG = "AdView";

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Takes the request and shows no ad.
	 */
	public void loadAd(AdRequest request) {
		Log.i(TAG, "Banner ad requested; no ad is shown");
	}
}
