/*
 * Stand-in for the push notification library's RegisterBroadcastReceiver
 * (com.arellomobile.android.push.utils), which no package registry serves. Here it hands every
 * broadcast it receives to onRegisterActionReceive.
 */
package com.arellomobile.android.push.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for push registration broadcasts.
 */
public abstract class RegisterBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		onRegisterActionReceive(context, intent);
	}

	/**
	 * Called with each received registration broadcast.
	 */
	public abstract void onRegisterActionReceive(Context context, Intent intent);
}
