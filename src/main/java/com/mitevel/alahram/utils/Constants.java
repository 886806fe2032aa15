package com.mitevel.alahram.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;

/**
 * Shared helpers: the network check and dp/sp to pixel conversions.
 */
public class Constants {

	/**
	 * True when there is an active network and it is connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Converts dp to pixels with the context's display metrics, truncated to int.
	 */
	public static int dpToPixel(int dp, Context context) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context
				.getResources().getDisplayMetrics());
	}

	/**
	 * Converts sp to pixels with the context's display metrics, truncated to int.
	 */
	public static int spToPixel(int sp, Context context) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context
				.getResources().getDisplayMetrics());
	}
}
