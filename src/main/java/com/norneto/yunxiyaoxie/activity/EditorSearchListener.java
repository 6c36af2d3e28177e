/*
 * Makes the search field's editor action rerun the activity's updateData, and reports every action
 * as handled by returning true whatever the actionId.
 */
package com.norneto.yunxiyaoxie.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorSearchListener implements TextView.OnEditorActionListener {
    final YXOrderDiliverSelectActivity activity;

    EditorSearchListener(YXOrderDiliverSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.updateData();
        return true;
    }
}
