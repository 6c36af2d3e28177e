package com.wp.common.ui.activitys;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Adds bottom padding equal to the keyboard height to the content's first child, so that the
 * content stays above the keyboard.
 */
public class AndroidBug5497Workaround {
		
	public static void assistActivity (Activity activity) {
		new AndroidBug5497Workaround(activity); 
	}
 
	private View mChildOfContent;
	private int usableHeightPrevious = 0;
	private int paddingBottom;
	private int keyboardHeight = 0;
 
	public AndroidBug5497Workaround(Activity activity) {
		// Must be created after setContentView, because android.R.id.content needs a child at
		// index 0.
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		// The original bottom padding is the baseline that is restored whenever no keyboard is
		// detected.
		paddingBottom = mChildOfContent.getPaddingBottom();
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				possiblyResizeChildOfContent();
			}
		});
	}
	
	private boolean isResize=true;
	/**
	 * Passing false restores the baseline, and later layouts keep it because the measured keyboard
	 * height stays 0.
	 */
	public void setResize(boolean b){
		isResize=b;
		if(!isResize)
			setSlidPadding(paddingBottom, mChildOfContent);
		
	}
 
	/**
	 * On the first pass the keyboard height is root height minus visible height. After that it is
	 * the previous keyboard height plus the shrink since the previous pass. It counts only above a
	 * quarter of the root height.
	 * Example: root 1920, visible 1800→1000 gives 800 > 480, so padding becomes 800 + baseline.
	 * When the keyboard closes the visible height grows, the value is 0, and the baseline returns.
	 */
	final void possiblyResizeChildOfContent() {
		int usableHeightNow = computeUsableHeight();
		if (usableHeightNow != usableHeightPrevious) {
			int rootViewHeight = mChildOfContent.getRootView().getHeight();
			int usableHeightSansKeyboard=0;
			if(isResize){
				int heightDifference = rootViewHeight - usableHeightNow;
				if(usableHeightPrevious!=0){
					heightDifference = keyboardHeight + usableHeightPrevious - usableHeightNow;
					if(heightDifference>0){
						usableHeightSansKeyboard=heightDifference;
					}
				}else{
					usableHeightSansKeyboard=heightDifference;
				}
			}
			if(usableHeightSansKeyboard>rootViewHeight/4) {
				int paddingNow=usableHeightSansKeyboard + paddingBottom;
				keyboardHeight = usableHeightSansKeyboard;
				setSlidPadding(paddingNow, mChildOfContent);
			} else {
				keyboardHeight = 0;
				setSlidPadding(paddingBottom, mChildOfContent);
			}
			mChildOfContent.requestLayout();
		}
		// Stored on every pass so the next comparison uses the latest height.
		usableHeightPrevious = usableHeightNow;
	}
	
	private int computeUsableHeight() {
		Rect r = new Rect();
		// The visible frame excludes the area covered by the keyboard and the system bars.
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		return (r.bottom - r.top);
	} 
	public static void setSlidPadding(int padding,View view){
		int paddingLeft = view.getPaddingLeft();
		int paddingTop=view.getPaddingTop();
		int paddingRight = view.getPaddingRight();
		view.setPadding(paddingLeft,paddingTop, paddingRight, padding);
	}
}
