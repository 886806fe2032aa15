/*
 * Stand-in for the push notification library's BasePushMessageReceiver
 * (com.arellomobile.android.push), which no package registry serves. Here it hands every
 * broadcast it receives to onMessageReceive.
 */
package com.arellomobile.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for push message broadcasts.
 */
public abstract class BasePushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		onMessageReceive(intent);
	}

	/**
	 * Called with each received push message broadcast.
	 */
	protected abstract void onMessageReceive(Intent intent);
}
