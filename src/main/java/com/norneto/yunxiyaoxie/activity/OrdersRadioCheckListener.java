/*
 * Turns a radio check into a page change and recolors the tab labels. The checked button's child
 * index is the target page, and each button gets selectedColor when it is at that index and
 * normalColor otherwise.
 */
package com.norneto.yunxiyaoxie.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class OrdersRadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    final YXOrdersActivity activity;

    OrdersRadioCheckListener(YXOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton selRadio = (RadioButton) group.findViewById(checkedId);
        int position = group.indexOfChild(selRadio);
        if (activity.pager.getCurrentItem() != position) {
            activity.pager.setCurrentItem(position);
        }

        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Every child of the group is cast to RadioButton, so a child of any other type throws
            // ClassCastException.
            RadioButton radioButton = (RadioButton) group.getChildAt(i);
            if (i == position) {
                radioButton.setTextColor(activity.selectedColor);
            } else {
                radioButton.setTextColor(activity.normalColor);
            }
        }
    }
}
