/*
 * Dialog dismiss listener that finishes the MessageBridgActivity it was built with, so closing the
 * dialog also closes that screen.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.DialogInterface;

class MessageBridgeDismissListener implements DialogInterface.OnDismissListener {
    final MessageBridgActivity activity;

    MessageBridgeDismissListener(MessageBridgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
