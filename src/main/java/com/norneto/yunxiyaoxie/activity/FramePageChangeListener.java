/*
 * Keeps FrameActivity's tab state in step with its ViewPager. Each scroll clears unused slides in
 * the pager adapter.
 */
package com.norneto.yunxiyaoxie.activity;

import android.support.v4.view.ViewPager;

class FramePageChangeListener implements ViewPager.OnPageChangeListener {
    final FrameActivity activity;

    FramePageChangeListener(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        activity.pagerAdapter.clearUnusedSlides();
    }

    @Override
    public void onPageSelected(int position) {
        // Example: moving from page 0 to page 2 sets previousTab to 0 and tabPosition to 2;
        // selecting the page already current changes nothing.
        if (FrameActivity.tabPosition != position) {
            activity.previousTab = FrameActivity.tabPosition;
            FrameActivity.tabPosition = position;
            activity.selectTabById(FrameActivity.tabPosition);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
