/*
 * Notifies one registered OnBackgroundChange listener whenever the background is set from a color,
 * a drawable or a resource, and whenever a measure pass runs with a positive width spec. Each call
 * passes the view itself so the listener can react to the new background.
 */
package com.wp.common.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class ListenerTextView extends TextView {
	
	private OnBackgroundChange backgroundChange;
	
	public interface OnBackgroundChange {
		public void onBackChange(View view, Integer color);

		public void onMeasure(View view);
	}

	public ListenerTextView(Context context) {
		super(context);
	}

	public ListenerTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ListenerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public OnBackgroundChange getBackgroundChange() {
		return backgroundChange;
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// This fires on each measure pass, which can happen many times, so the listener must
		// tolerate repeated calls.
		if (width > 0) {
			// 检测颜色
			if (backgroundChange != null)
				backgroundChange.onMeasure(this);
		}
	}

	public void setBackgroundChange(OnBackgroundChange backgroundChange) {
		this.backgroundChange = backgroundChange;
	}

	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
		if (backgroundChange != null)
			backgroundChange.onBackChange(this, color);
	}

	@Override
	public void setBackgroundDrawable(Drawable d) {
		super.setBackgroundDrawable(d);
		if (backgroundChange != null) {
			// The color stays null unless the drawable is a BitmapDrawable that holds a bitmap;
			// then its top-left pixel stands for the background color.
			Integer color = null;
			// 检测颜色
			if (d instanceof BitmapDrawable) {
				BitmapDrawable d0 = (BitmapDrawable) d;
				Bitmap bitmap = d0.getBitmap();
				if (bitmap != null)
					color = bitmap.getPixel(0, 0);
			}
			backgroundChange.onBackChange(this, color);
		}
	}

	@Override
	public void setBackgroundResource(int resid) {
		super.setBackgroundResource(resid);
		// A resource id gives no color here, so the listener always receives null.
		if (backgroundChange != null)
			backgroundChange.onBackChange(this, null);
	}

}
