/*
 * Stand-in for the ad service library's AdRequest (com.google.ads), which no package registry
 * serves. Here a request carries nothing; it is only passed to loadAd.
 */
package com.google.ads;

/**
 * A request for an ad.
 */
public class AdRequest {

	/**
	 * Why an ad could not be received.
	 */
	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}

	public AdRequest() {
	}
}
