/*
 * Delayed callback posted by FocusRestorer that, when run, asks it to give focus back to the given
 * view if that row and view were the last ones touched.
 */
package com.norneto.yunxiyaoxie.focus;

import android.widget.TextView;

class RestoreFocusTask implements Runnable {
    final FocusRestorer restorer;
    private final int row;
    private final TextView view;

    RestoreFocusTask(FocusRestorer restorer, int row, TextView biew) {
        this.restorer = restorer;
        this.row = row;
        this.view = biew;
    }

    @Override
    public void run() {
        restorer.restoreFocus(row, view);
    }
}
