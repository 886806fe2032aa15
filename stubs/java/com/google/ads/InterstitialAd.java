/*
 * Stand-in for the ad service library's full-screen ad (com.google.ads), which no package
 * registry serves. Here loading always succeeds a moment later and showing only logs.
 */
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Full-screen ad that reports to its listener once loaded.
 */
public class InterstitialAd implements Ad {

	private static final String TAG = "InterstitialAd";

	private final Activity activity;
	private final String adUnitId;
	private AdListener adListener;

	public InterstitialAd(Activity activity, String adUnitId) {
		this.activity = activity;
		this.adUnitId = adUnitId;
	}

	/**
	 * Answers later on the main thread with onReceiveAd, sent to the listener set by then, so a
	 * listener set right after this call still hears it.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adListener != null)
					adListener.onReceiveAd(InterstitialAd.this);
			}
		});
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Shows nothing; only logs that the ad was shown.
	 */
	public void show() {
		Log.i(TAG, "Interstitial ad " + adUnitId + " shown in " + activity.getClass().getSimpleName());
	}
}
