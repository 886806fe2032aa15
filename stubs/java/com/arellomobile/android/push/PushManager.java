/*
 * Stand-in for the push notification library's PushManager (com.arellomobile.android.push),
 * which no package registry serves. Here startup registers with no service; it only logs.
 */
package com.arellomobile.android.push;

import android.content.Context;
import android.util.Log;

/**
 * Push notification registration, which does nothing here.
 */
public class PushManager {

	private static final String TAG = "PushManager";

	private final String appId;
	private final String senderId;

	public PushManager(Context context, String appId, String senderId) {
		this.appId = appId;
		this.senderId = senderId;
	}

	/**
	 * Registers nowhere; only logs the call.
	 */
	public void onStartup(Context context) {
		Log.i(TAG, "Push startup for app " + appId + " and sender " + senderId
				+ ": not registered");
	}
}
