/*
 * Concatenating with "" turns a null message into the text "null", so Log never receives null. d,
 * i and v map directly to the debug, info and verbose levels.
 */
package com.wp.common.common;

import android.util.Log;

/**
 * Log wrapper: every message goes to android.util.Log under one tag. a logs at the highest level
 * (error), so it is always shown.
 */
public final class LogActs {
	private static final String TAG = "yunxiyaoxie";

	public static void a(String msg) {
		Log.e(TAG, "" + msg);
	}

	public static void d(String msg) {
		Log.d(TAG, "" + msg);
	}

	public static void i(String msg) {
		Log.i(TAG, "" + msg);
	}

	public static void v(String msg) {
		Log.v(TAG, "" + msg);
	}
}
