/*
 * Keeps two timestamps per sent code and turns them into remaining seconds. checkVerifyLimit reads
 * the key-and-phone entry, getVerifyRemain reads the key-only entry used by TimerThread, and
 * saveVerifyLimit writes both with the same time.
 */
package com.wp.common.ui.logics;

import android.content.Context;

import com.wp.common.common.ToolOfShared;

/**
 * Rate limit of SMS codes: after a code is sent for a request key and phone, the next one for
 * that pair may be asked for only when VERIFY_INTERVAL seconds have passed. The send time is kept
 * in ToolOfShared, per key and phone and, for TimerThread, per key alone.
 */
public class ManagerOfNormal {
	/** Seconds between two codes for the same key and phone. */
	static final long VERIFY_INTERVAL = 60;
	private static final String KEY_VERIFY = "KEY_VERIFY_";

	/**
	 * true when a code may be asked for now; false while the cool-down of the last code sent for
	 * key and phone still runs.
	 */
	public static boolean checkVerifyLimit(Context context, String key, String phone) {
		return getRemain(context, KEY_VERIFY + key + phone) <= 0;
	}

	/**
	 * Records that a code was sent now for key and phone.
	 */
	public static void saveVerifyLimit(Context context, String key, String phone) {
		Long now = System.currentTimeMillis();
		ToolOfShared.saveData(context, KEY_VERIFY + key + phone, now);
		ToolOfShared.saveData(context, KEY_VERIFY + key, now);
	}

	/**
	 * Seconds left of the cool-down of the last code sent for key, whatever the phone; 0 or less
	 * when it is over.
	 */
	static long getVerifyRemain(Context context, String key) {
		return getRemain(context, KEY_VERIFY + key);
	}

	private static long getRemain(Context context, String storeKey) {
		// A key with no saved time reads as 0, so elapsed is huge and the result far below 0,
		// which allows a first code.
		long sent = (Long) ToolOfShared.getData(context, storeKey, 0L);
		long elapsed = System.currentTimeMillis() - sent;
		// A clock set back counts as just sent. Part seconds round up, so 59.2 s left shows 60.
		if (elapsed < 0) {
			return VERIFY_INTERVAL;
		}
		// Worked numbers: 2.5 s after sending, (60000 - 2500 + 999) / 1000 = 58; at exactly 60 s,
		// 999 / 1000 = 0, so a new code is allowed.
		return (VERIFY_INTERVAL * 1000 - elapsed + 999) / 1000;
	}
}
