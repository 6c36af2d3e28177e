/*
 * Holds one process-wide wrapper around the private "common_preference" SharedPreferences file and
 * stores the login-protection flag in it.
 */
package com.wp.common.database.logics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功能：通用设置（SharedPreferences）
 * 
 */
public class CommonPreferenceManager {

	private static CommonPreferenceManager preferenceManager = null;
	private SharedPreferences preferences;

	private CommonPreferenceManager(Context context) {
		preferences = context.getSharedPreferences("common_preference", Context.MODE_PRIVATE);
	}

	public static CommonPreferenceManager instance(Context context) {
		if (null == preferenceManager) {
			// The application context keeps the static instance from holding on to an activity.
			preferenceManager = new CommonPreferenceManager(context.getApplicationContext());
		}
		return preferenceManager;
	}

	/**
	 * 设置是否使用登录保护（despite its name this is the setter）
	 */
	public void isUseLoginProtect(boolean use) {
		// commit writes to disk before returning, on the calling thread; its success result is
		// ignored.
		preferences.edit().putBoolean("useLoginProtect", use).commit();
	}
}
