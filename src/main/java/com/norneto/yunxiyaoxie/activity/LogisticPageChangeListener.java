/*
 * Keeps the logistics tab grid in step with swipes. Each scroll frame resets the header and footer
 * of idle lists through clearIdleLists, and a newly selected page becomes the grid adapter's
 * selected position.
 */
package com.norneto.yunxiyaoxie.activity;

import android.support.v4.view.ViewPager;

class LogisticPageChangeListener implements ViewPager.OnPageChangeListener {
    final YXOrderLogisticPager pager;

    LogisticPageChangeListener(YXOrderLogisticPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        pager.pagerAdapter.clearIdleLists();
    }

    @Override
    public void onPageSelected(int position) {
        pager.gridAdapter.setSelectedPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
