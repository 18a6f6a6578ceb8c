package com.sina.weibo.sdk.a;

import android.util.Log;

public class a_2 {
	/**
	 * Never changed within this class, so all three methods always log.
	 */
	private static boolean a = true;

	/**
	 * All levels log under one tag, with tag and message joined by two spaces.
	 */
	public static void a(String tag, String message) {
		if (a) {
			Log.d("weibosdk", tag + "  " + message);
		}
	}

	public static void b(String tag, String message) {
		if (a) {
			Log.i("weibosdk", tag + "  " + message);
		}
	}

	public static void c(String tag, String message) {
		if (a) {
			Log.e("weibosdk", tag + "  " + message);
		}
	}
}
