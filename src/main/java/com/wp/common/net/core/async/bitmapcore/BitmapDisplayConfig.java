/*
 * Holds per-request display settings for a bitmap load: target size, animation type and animation,
 * placeholder bitmaps, a disk flag and an optional Displayer. When a displayer is set, the two
 * placeholder getters pass their bitmap through the displayer's roundBitmap for the given view, so
 * a round view gets a round placeholder. Without a displayer they return the stored bitmap
 * unchanged.
 */
package com.wp.common.net.core.async.bitmapcore;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;

import com.wp.common.net.core.async.bitmapdisplay.Displayer;

/**
 * Title: BitmapDisplayConfig<br>
 * Description: bitmap display configuration<br>
 */
public class BitmapDisplayConfig {

    private int bitmapWidth;
    private int bitmapHeight;

    private int animationType;
    private Animation animation;

    private Drawable drawable;
    private Bitmap loadingBitmap;
    private Bitmap loadfailBitmap;

    private boolean isDisplayDiskIM = false;

    public Animation getAnimation() {
        return animation;
    }

    public int getAnimationType() {
        return animationType;
    }

    public int getBitmapHeight() {
        return bitmapHeight;
    }

    public int getBitmapWidth() {
        return bitmapWidth;
    }

    public Drawable getDrawable() {
        return drawable;
    }


    /**
     * The fail bitmap is derived lazily from drawable, which must then be a BitmapDrawable or the
     * cast throws. Once derived it is cached, so a later setDrawable does not replace it.
     */
    public Bitmap getLoadfailBitmap(View view) {
        if (drawable != null && loadfailBitmap == null) {
            loadfailBitmap = ((BitmapDrawable) drawable).getBitmap();
        }

        // with a displayer and a fail bitmap, return the fail bitmap processed by the displayer
        if (displayer != null && loadfailBitmap != null) {
            return displayer.roundBitmap(view, loadfailBitmap);
        }

        return loadfailBitmap;
    }

    /**
     * Unlike the fail bitmap, nothing is derived from drawable here. A null loading bitmap is
     * returned as null even when a displayer is set.
     */
    public Bitmap getLoadingBitmap(View view) {
        // with a displayer, return the loading bitmap processed by the displayer
        if (displayer != null && loadingBitmap != null) {
            return displayer.roundBitmap(view, loadingBitmap);
        }
        return loadingBitmap;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void setAnimationType(int animationType) {
        this.animationType = animationType;
    }

    public void setBitmapHeight(int bitmapHeight) {
        this.bitmapHeight = bitmapHeight;
    }

    public void setBitmapWidth(int bitmapWidth) {
        this.bitmapWidth = bitmapWidth;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setLoadingBitmap(Bitmap loadingBitmap) {
        this.loadingBitmap = loadingBitmap;
    }


    public boolean isDisplayDiskIM() {
        return isDisplayDiskIM;
    }

    public void setDisplayDiskIM(boolean isDisplayDiskIM) {
        this.isDisplayDiskIM = isDisplayDiskIM;
    }

    /**
     * When null, both placeholder getters return their bitmaps unprocessed.
     */
    public Displayer displayer;
}
