/*
 * Click handler that closes the reject activity with finish and sets no result of its own.
 */
package com.norneto.yunxiyaoxie.activity;

import android.view.View;

class RejectCloseClickListener implements View.OnClickListener {
    final YXOrderRejectActivity activity;

    RejectCloseClickListener(YXOrderRejectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
