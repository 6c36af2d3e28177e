package com.wp.common.common;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Values shared by the whole app.
 */
public final class Constants {
	/** versionCode of the installed package, set at start. */
	public static int APP_VERSION;
	/** Date-only format of the licence dates kept in the drafts and sent to the server. */
	public static final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
}
