/*
 * The same object carries the bitmap from the loader thread to the main thread, and loaded tells
 * which of its two runs is under way. It serves either display, which passes a view and a config,
 * or getBitmap, which passes only a listener.
 */
package com.wp.common.net.core.async;

import android.graphics.Bitmap;
import android.view.View;

import com.wp.common.net.core.async.bitmapcore.BitmapDisplayConfig;

/**
 * One image request of SyncBitmap. It runs twice: first on a loader thread, where it loads the
 * bitmap (and lets the listener transform it), then posted to the UI thread, where it shows the
 * bitmap on the view or hands it to the listener.
 */
class BitmapLoadTask implements Runnable {
	private final SyncBitmap syncBitmap;
	private final String url;
	private final View view;
	private final BitmapDisplayConfig config;
	private final SyncBitmap.OnGetBitmapListener listener;
	private Bitmap bitmap;
	private boolean loaded = false;

	BitmapLoadTask(SyncBitmap syncBitmap, String url, View view, BitmapDisplayConfig config, SyncBitmap.OnGetBitmapListener listener) {
		this.syncBitmap = syncBitmap;
		this.url = url;
		this.view = view;
		this.config = config;
		this.listener = listener;
	}

	@Override
	public void run() {
		if (!loaded) {
			bitmap = syncBitmap.loadBitmap(url);
			if (bitmap != null && listener != null) {
				Bitmap done = listener.onDoing(bitmap);
				if (done != null) {
					bitmap = done;
				}
			}
			loaded = true;
			// Re-posts itself, so the second run happens on the main looper with loaded already
			// set.
			syncBitmap.handler.post(this);
		} else if (listener != null) {
			listener.onGetBitmap(bitmap);
		} else {
			// url is passed on so that SyncBitmap can drop the bitmap if the view has since been
			// given another URL.
			syncBitmap.showLoaded(view, url, bitmap, config);
		}
	}
}
