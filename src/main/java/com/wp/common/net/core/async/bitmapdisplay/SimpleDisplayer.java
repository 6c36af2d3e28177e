/*
 * Puts a loaded or failed bitmap onto a View and chooses how by the view's type: an ImageView gets
 * it as its image, a RadioButton as its top compound drawable, and any other view as its
 * background. Each bitmap first goes through roundBitmap, which reads a per-view flag set by
 * setRound. loadCompletedisplay picks plain, fade-in or custom-animation display from the config's
 * animation type. A shared bounds rectangle, set through setBounds, sizes the RadioButton
 * drawables.
 */
package com.wp.common.net.core.async.bitmapdisplay;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.wp.common.common.ToolOfBitmap;
import com.wp.common.net.core.async.bitmapcore.BitmapDisplayConfig;

import java.util.HashMap;

/**
 * Title: SimpleDisplayer<br>
 * Description: 图片绘制者，展示效果由此绘制<br>
 */
public class SimpleDisplayer implements Displayer {
    /**
     * Per-view round flags keyed by the View object itself; a view never passed to setRound counts
     * as not round.
     */
    private HashMap<View, Boolean> isRounds = new HashMap<View, Boolean>();
    private Rect bounds;

    private void animationDisplay(View image, Bitmap bitmap, Animation animation) {
        // Resetting the start time to the current animation clock makes the animation begin now
        // rather than at a time left from an earlier run.
        animation.setStartTime(AnimationUtils.currentAnimationTimeMillis());
        baseDisplay(image, bitmap);
        image.startAnimation(animation);
    }

    @SuppressWarnings("deprecation")
    private void baseDisplay(View image, Bitmap bitmap) {
        Bitmap newBitmap = roundBitmap(image, bitmap);
        if (image instanceof ImageView) {
            ((ImageView) image).setImageBitmap(newBitmap);
        } else if (image instanceof RadioButton) {
            Drawable drawable = new BitmapDrawable(newBitmap);
            // setCompoundDrawables draws with the drawable's own bounds, so the shared bounds
            // decide its size; when bounds is null they stay unset.
            if (bounds != null) {
                drawable.setBounds(bounds);
            }
            ((RadioButton) image).setCompoundDrawables(null, drawable, null, null);
        } else {
            image.setBackgroundDrawable(new BitmapDrawable(newBitmap));
        }
    }

    private void fadeInDisplay(View image, Bitmap bitmap) {
        Bitmap newBitmap = roundBitmap(image, bitmap);
        // Layer 0 is a color drawable and layer 1 the bitmap; startTransition below cross-fades
        // from the first to the second.
        final TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{new ColorDrawable(
                android.R.color.transparent), new BitmapDrawable(image.getResources(), newBitmap)});
        if (image instanceof ImageView) {
            ((ImageView) image).setImageDrawable(transitionDrawable);
        } else if (image instanceof RadioButton) {
            // A RadioButton gets the plain bitmap drawable, not the transition, so no fade shows
            // on it.
            Drawable drawable = new BitmapDrawable(newBitmap);
            if (bounds != null) {
                drawable.setBounds(bounds);
            }
            ((RadioButton) image).setCompoundDrawables(null, drawable, null, null);
        } else {
            image.setBackgroundDrawable(transitionDrawable);
        }
        // The cross-fade lasts 300 milliseconds.
        transitionDrawable.startTransition(300);
    }

    private void normalDisplay(View image, Bitmap bitmap) {
        baseDisplay(image, bitmap);
    }

    @Override
    public Rect getBounds() {
        return bounds;
    }

    /**
     * view是否圆形
     *
     * @param view
     * @return
     */
    public boolean isRound(View view) {
        // A null view, a view with no entry and a view with a false entry are all treated as not
        // round.
        if (view == null) return false;
        Boolean round = isRounds.get(view);
        return round != null && round;
    }

    @Override
    public void loadCompletedisplay(View imageView, Bitmap bitmap, BitmapDisplayConfig config) {
        Bitmap newBitmap = roundBitmap(imageView, bitmap);
        // Type 0 runs the config's animation, 1 fades in and 2 shows the bitmap without animation;
        // any other value leaves the view unchanged.
        switch (config.getAnimationType()) {
            case 0: // custom animation
                animationDisplay(imageView, newBitmap, config.getAnimation());
                break;
            case 1: // fade in
                fadeInDisplay(imageView, newBitmap);
                break;
            case 2: // no animation
                normalDisplay(imageView, newBitmap);
                break;
            default:
                break;
        }
    }


    @Override
    public void loadFailDisplay(View image, Bitmap bitmap) {
        Bitmap newBitmap = roundBitmap(image, bitmap);
        if (image instanceof ImageView) {
            ((ImageView) image).setImageBitmap(newBitmap);
        } else if (image instanceof RadioButton) {
            Drawable drawable = new BitmapDrawable(newBitmap);
            if (bounds != null) {
                drawable.setBounds(bounds);
            }
            ((RadioButton) image).setCompoundDrawables(null, drawable, null, null);
        } else {
            image.setBackgroundDrawable(new BitmapDrawable(newBitmap));
        }
    }

    @Override
    public Bitmap roundBitmap(View view, Bitmap bitmap) {
        // Round views get the result of ToolOfBitmap.getRoundBitmap; other views get the same
        // bitmap object back.
        return isRound(view) ? ToolOfBitmap.getRoundBitmap(bitmap) : bitmap;
    }

    @Override
    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    /**
     * 设置view是否圆形
     *
     * @param view
     * @param isRound
     */
    @Override
    public void setRound(View view, boolean isRound) {
        // A later call for the same view replaces its earlier flag.
        isRounds.put(view, isRound);
    }
}
