/*
 * getMIMEType picks a type from the file name's last extension. openFile wraps the file's URI and
 * that type in a VIEW intent.
 */
package com.wp.common.common;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * File type and opening.
 */
public class ToolOfFile {

	/**
	 * MIME type from the file's extension; the any-type wildcard when it is unknown.
	 */
	public static String getMIMEType(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		// A name with no dot gets the wildcard type.
		if (dot < 0) {
			return "*/*";
		}
		// Lower-casing in Locale.US means "PHOTO.JPG" matches jpg whatever the device locale.
		String end = name.substring(dot + 1).toLowerCase(Locale.US);
		// APK, JPEG and PNG are matched directly. Only other extensions are looked up in
		// MimeTypeMap.
		if ("apk".equals(end)) {
			return "application/vnd.android.package-archive";
		}
		if ("jpg".equals(end) || "jpeg".equals(end)) {
			return "image/jpeg";
		}
		if ("png".equals(end)) {
			return "image/png";
		}
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
		return type == null ? "*/*" : type;
	}

	/**
	 * Intent that shows the file in an app that handles its type (e.g. installs an APK). It can
	 * be started from a service.
	 */
	public static Intent openFile(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), getMIMEType(file));
		return intent;
	}
}
