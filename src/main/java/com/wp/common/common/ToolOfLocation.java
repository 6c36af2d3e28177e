package com.wp.common.common;

import android.content.Context;

/**
 * Stand-in for the device's location (a location fix comes from the device and a map SDK, which
 * are not rebuilt here). It starts and stops with the frame screen and never gets a fix, so
 * cityAddress stays null: {province, city, district} once a fix is known. Readers treat null as
 * "no location".
 */
public class ToolOfLocation {
	/** {province, city, district} of the last fix; null while none is known. */
	public static String[] cityAddress;

	public void onCreate(Context context) {
	}

	public void onDestroy() {
	}
}
