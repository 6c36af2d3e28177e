/*
 * Forwards a radio-group check to the pager as the checked button's child index.
 */
package com.norneto.yunxiyaoxie.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class FeedBackPagerCheckListener implements
        RadioGroup.OnCheckedChangeListener {

    final YXFeedBackPager pager;

    FeedBackPagerCheckListener(YXFeedBackPager pager) {
        this.pager = pager;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        View tempView = radioGroup.findViewById(checkedId);
        // A cleared check (id -1) finds no view and is skipped. indexOfChild only counts direct
        // children, so a button nested deeper would give -1.
        if (tempView instanceof RadioButton) {
            // 根据checkId取得选中项的index
            int checkedIndex = radioGroup.indexOfChild((RadioButton) radioGroup
                    .findViewById(checkedId));
            pager.onTabChecked(radioGroup, checkedIndex);
        }
    }
}
