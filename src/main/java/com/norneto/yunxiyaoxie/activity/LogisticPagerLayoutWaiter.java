/*
 * Checks every 50 ms, by reposting itself on the pager's handler, until the grid's width is above
 * zero, then sends message 0 so the grid is sized.
 */
package com.norneto.yunxiyaoxie.activity;

class LogisticPagerLayoutWaiter implements Runnable {
    final YXOrderLogisticPager pager;

    LogisticPagerLayoutWaiter(YXOrderLogisticPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        // retry until the grid has been laid out
        if (pager.gridView.getWidth() > 0) {
            pager.handler.sendEmptyMessage(0);
        } else {
            pager.handler.postDelayed(this, 50);
        }
    }
}
