/*
 * Media scanner client for a saved screenshot. Once the connection is up, it scans the callback's
 * screenshotPath as a JPEG, but only if a path is set. When the scan completes, it clears that
 * path and disconnects the scanner.
 */
package com.norneto.yunxiyaoxie.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient
{
	final WebPageScreenshotCallBack screenshotCallBack;
	
	MediaScanListener(WebPageScreenshotCallBack screenshotCallBack)
	{
		this.screenshotCallBack = screenshotCallBack;
	}
	
	@Override
	public void onMediaScannerConnected()
	{
		if (!TextUtils.isEmpty(screenshotCallBack.screenshotPath)) screenshotCallBack.scanner.scanFile(screenshotCallBack.screenshotPath, "image/jpeg");
	}
	
	@Override
	public void onScanCompleted(String path, Uri uri)
	{
		screenshotCallBack.screenshotPath = null;
		screenshotCallBack.scanner.disconnect();
	}
}
