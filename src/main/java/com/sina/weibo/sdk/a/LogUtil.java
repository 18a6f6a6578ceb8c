/*
 * Wraps Android's Log at debug, info and error level, folding the caller's tag into the message
 * text.
 */
package com.sina.weibo.sdk.a;

import android.util.Log;

public class LogUtil {
	/**
	 * Never changed within this class, so all three methods always log.
	 */
	private static boolean enabled = true;

	/**
	 * All levels log under one tag, with tag and message joined by two spaces.
	 */
	public static void d(String tag, String message) {
		if (enabled) {
			// E.g. d("Auth", "ok") logs the message "Auth  ok".
			Log.d("weibosdk", tag + "  " + message);
		}
	}

	public static void i(String tag, String message) {
		if (enabled) {
			Log.i("weibosdk", tag + "  " + message);
		}
	}

	public static void e(String tag, String message) {
		if (enabled) {
			Log.e("weibosdk", tag + "  " + message);
		}
	}
}
