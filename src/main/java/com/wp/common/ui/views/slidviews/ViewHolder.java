/*
 * Pairs an indicator view and a label for one pull header or footer and switches them between idle
 * and loading. Start methods set the loading text and run the frame animation; stop methods set
 * the idle text and rewind it. Custom head or foot text replaces the string resources whenever it
 * is not empty.
 */
package com.wp.common.ui.views.slidviews;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norneto.yunxiyaoxie.R;

public class ViewHolder {
    private View imageView = null;
    private TextView textView = null;
    private String headInfo;
    private String footInfo;
    /**
     * Taken from the indicator's background in setImageView, which must be an AnimationDrawable or
     * null for the cast to succeed.
     */
    private AnimationDrawable freshAnimation;

    /**
     * @return the footInfo
     */
    public String getFootInfo() {
        return footInfo;
    }

    /**
     * @return the headInfo
     */
    public String getHeadInfo() {
        return headInfo;
    }

    public View getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * @param footInfo
     *            the footInfo to set
     */
    public void setFootInfo(String footInfo) {
        this.footInfo = footInfo;
    }

    /**
     * @param headInfo
     *            the headInfo to set
     */
    public void setHeadInfo(String headInfo) {
        this.headInfo = headInfo;
    }

    public void setImageView(View imageView) {
        if (imageView != null) {
            freshAnimation = (AnimationDrawable) imageView.getBackground();
        }
        this.imageView = imageView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void startFootFresh() {
        // setTextView must have received a view before any start or stop call.
        if (!TextUtils.isEmpty(getFootInfo())) {
            textView.setText(getFootInfo());
        } else {
            textView.setText(R.string.slid_foot_adding);
        }

        if (freshAnimation != null) {
            freshAnimation.start();
        }
    }

    public void startHeadFresh() {
        if (!TextUtils.isEmpty(getHeadInfo())) {
            // Custom head text gets "..." added while refreshing, whereas custom foot text gets it
            // in the idle state.
            textView.setText(getHeadInfo() + "...");
        } else {
            textView.setText(R.string.slid_head_freshing);
        }

        if (freshAnimation != null) {
            freshAnimation.start();
        }
    }

    public void stopFootFresh() {
        if (!TextUtils.isEmpty(getFootInfo())) {
            textView.setText(getFootInfo() + "...");
        } else {
            textView.setText(R.string.slid_foot_toadd);
        }
        if (freshAnimation != null) {
            freshAnimation.stop();
            // Returns to the first frame so the indicator looks the same at the next start.
            freshAnimation.selectDrawable(0);
        }
    }

    public void stopHeadFresh() {
        if (!TextUtils.isEmpty(getHeadInfo())) {
            textView.setText(getHeadInfo());
        } else {
            textView.setText(R.string.slid_head_tofresh);
        }
        if (freshAnimation != null) {
            freshAnimation.stop();
            freshAnimation.selectDrawable(0);
        }
    }

}
