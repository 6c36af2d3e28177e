/*
 * Item click handler for the recommend-type choice dialog on XBZRegisteActivity.
 */
package com.norneto.yunxiyaoxie.activity;

import android.view.View;
import android.widget.AdapterView;

class RegisterItemClickListener implements AdapterView.OnItemClickListener {
    final XBZRegisteActivity activity;
    RegisterItemClickListener(XBZRegisteActivity activityx) {
        activity = activityx;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Closes the dialog, then shows the chosen option's text and tags the view "1" for the
        // first option and "2" for any other.
        activity.dismissInfoDialog();

        activity.recommendTypeView.setText(activity.recommendTypeOptions[position]);

        if (position == 0) {
            activity.recommendTypeView.setTag("1");
        } else {
            activity.recommendTypeView.setTag("2");
        }

    }
}
