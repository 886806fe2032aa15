/*
 * Stand-in for the analytics library's FlurryAgent (com.flurry.android), which no package
 * registry serves. Here sessions and events are only written to the log; nothing is sent.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Analytics sessions and events, logged only.
 */
public class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "Session started in " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "Session ended in " + context.getClass().getSimpleName());
	}

	public static void logEvent(String eventId) {
		Log.i(TAG, "Event: " + eventId);
	}
}
