package com.umeng.analytics;

/** Stand-in for the Umeng analytics SDK (the served version lacks these calls): analytics are an outside service. */
public class AnalyticsConfig {

	/**
	 * Ignored here; Umeng would encrypt the data it sends.
	 */
	public static void enableEncrypt(boolean enable) {
	}
}
