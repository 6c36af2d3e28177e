/*
 * Keeps the orders tab bar and pager in step. Each scroll clears idle lists, and a selected page
 * checks the radio button whose id sits at the same index in tabIds.
 */
package com.norneto.yunxiyaoxie.activity;

import android.support.v4.view.ViewPager;

class OrdersPageChangeListener implements ViewPager.OnPageChangeListener {
    final YXOrdersActivity activity;

    OrdersPageChangeListener(YXOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activity.pagerAdapter.clearIdleLists();
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabGroup.check(activity.tabIds[position]);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
