/*
 * Stand-in for the ad service library's AdListener (com.google.ads), which no package registry
 * serves. Here it declares the callbacks the app implements; only onReceiveAd is ever called.
 */
package com.google.ads;

/**
 * Callbacks for the life of an ad.
 */
public interface AdListener {

	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
