package com.baidu.mapapi;

import android.content.Context;

/** Stand-in for the Baidu map SDK's initializer: the map SDK is a device/native service not served here. */
public class SDKInitializer {

	/**
	 * Does nothing, whereas the real Baidu call must run before any map view is created.
	 */
	public static void initialize(Context context) {
	}
}
