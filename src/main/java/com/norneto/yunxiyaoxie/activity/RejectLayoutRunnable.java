package com.norneto.yunxiyaoxie.activity;

/**
 * Wraps keyboardLayout.setHeight as a Runnable so it can be queued rather than run inline.
 */
class RejectLayoutRunnable implements Runnable {
    final YXOrderRejectActivity activity;

    RejectLayoutRunnable(YXOrderRejectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.keyboardLayout.setHeight();
    }
}
