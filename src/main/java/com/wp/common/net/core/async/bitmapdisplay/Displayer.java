/*
 * Contract through which SyncBitmap puts bitmaps on views. One instance serves all configs, so its
 * round flags and bounds are state shared across display calls.
 */
package com.wp.common.net.core.async.bitmapdisplay;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import com.wp.common.net.core.async.bitmapcore.BitmapDisplayConfig;

/**
 * Title: Displayer<br>
 * Description: 把加载好的图片放到 view 上<br>
 */
public interface Displayer {

	/** Bounds given to compound drawables (RadioButton tops); null for their own size. */
	Rect getBounds();

	/**
	 * Set by the display call that takes a Rect, before the load is queued.
	 */
	void setBounds(Rect bounds);

	/** Shows a bitmap that has loaded, with the config's animation. */
	void loadCompletedisplay(View view, Bitmap bitmap, BitmapDisplayConfig config);

	/** Shows a placeholder or fail bitmap, without animation. */
	void loadFailDisplay(View view, Bitmap bitmap);

	/** The bitmap as it is drawn on view: round when setRound flagged the view. */
	Bitmap roundBitmap(View view, Bitmap bitmap);

	void setRound(View view, boolean isRound);
}
