/*
 * Submits the reject form when the keyboard's Done action fires; returning false for any other
 * action leaves that action to the TextView's default handling.
 */
package com.norneto.yunxiyaoxie.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class RejectEditorListener implements TextView.OnEditorActionListener {
    final YXOrderRejectActivity activity;

    RejectEditorListener(YXOrderRejectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.submit();
            return true;
        }
        return false;
    }
}
