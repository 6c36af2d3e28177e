package com.norneto.yunxiyaoxie.activity;

import android.support.v4.view.ViewPager;

class FeedBackPagerPageListener implements ViewPager.OnPageChangeListener {

    final YXFeedBackPager pager;

    FeedBackPagerPageListener(YXFeedBackPager pager) {
        this.pager = pager;
    }

    // index 选中页面的索引,positionOffset 选中页面的偏转量,positionOffsetPixels 选中页面的偏转量的像素值
    @Override
    public void onPageScrolled(int index, float positionOffset,
                               int positionOffsetPixels) {
        // This runs on every scroll frame, so clearUnusedHeadersFooters runs many times per swipe.
        pager.pagerAdapter.clearUnusedHeadersFooters();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int index) {
        // Nothing happens when the selected page already matches currentTab.
        if (pager.currentTab != index) {
            // 用户选择的是某个页面
            pager.currentTab = index;
            pager.selectTab(pager.currentTab);
        }
    }

}
