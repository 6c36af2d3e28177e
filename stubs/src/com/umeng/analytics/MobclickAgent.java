package com.umeng.analytics;

import android.content.Context;

/** Stand-in for the Umeng analytics SDK (the served version lacks this call): analytics are an outside service. */
public class MobclickAgent {

	/**
	 * Does nothing; Umeng would fetch online parameters from its server.
	 */
	public static void updateOnlineConfig(Context context) {
	}
}
