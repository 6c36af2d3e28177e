/*
 * Always reports itself as focused, so a TextView set up for marquee ellipsizing keeps scrolling
 * its text even when another view holds the real input focus.
 */
package com.wp.common.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
	
	public MarqueeTextView(Context context) {
		super(context);
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override 
	public boolean isFocused() { 
	    return true; 
	} 
}
