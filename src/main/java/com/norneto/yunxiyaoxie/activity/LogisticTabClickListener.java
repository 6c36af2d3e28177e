/*
 * Handles taps on the logistics tab grid. The tapped index becomes the grid's selected item, and
 * the ViewPager moves to that page only when it is not already showing it.
 */
package com.norneto.yunxiyaoxie.activity;

import android.view.View;
import android.widget.AdapterView;

class LogisticTabClickListener implements AdapterView.OnItemClickListener {
    final YXOrderLogisticPager pager;

    LogisticTabClickListener(YXOrderLogisticPager pager) {
        this.pager = pager;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        pager.gridAdapter.setSelectedPosition(position);
        if (pager.pager.getCurrentItem() != position) {
            pager.pager.setCurrentItem(position);
        }
    }
}
