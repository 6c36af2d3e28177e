/*
 * A ViewPager whose user swiping can be turned off by a flag that starts out true. While noScroll
 * is true both touch hooks return false, so the pager neither takes gestures from its children nor
 * handles drags itself. setCurrentItem still changes pages from code.
 */
package com.wp.common.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 通过noScroll控制ViewPager是否可以滑动
 *
 * @see NoScrollViewPager#setNoScroll(boolean)
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * 是否禁止滑动
     */
    private boolean noScroll = true;
    public NoScrollViewPager(final Context context) {
        super(context);
    }
    public NoScrollViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // Returning false leaves the whole gesture to the child views.
        if (noScroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }
    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        // Because the event is not consumed, drags never move the pages.
        if (noScroll) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }
    
    @Override
    public void scrollTo(final int x, final int y) {
        super.scrollTo(x, y);
    }
    @Override
    public void setCurrentItem(final int item) {
        super.setCurrentItem(item);
    }
    @Override
    public void setCurrentItem(final int item, final boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
    
    /**
     * 设置是否禁止滑动
     * @param noScroll 禁止滑动
     */
    public void setNoScroll(final boolean noScroll) {
        this.noScroll = noScroll;
    }
}
