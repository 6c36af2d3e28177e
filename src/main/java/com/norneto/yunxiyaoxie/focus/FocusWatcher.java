/*
 * Turns text syncing on and off with focus: a focused input gets a TextChangeWatcher that copies
 * its edits into the row's adapter item, and losing focus removes that watcher again.
 */
package com.norneto.yunxiyaoxie.focus;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

class FocusWatcher implements View.OnFocusChangeListener {
    final FocusRestorer restorer;
    int row;
    int viewId;

    public FocusWatcher(FocusRestorer restorer, int row, int viewId) {
        this.restorer = restorer;
        this.row = row;
        this.viewId = viewId;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText ed = (EditText) v;
        if (hasFocus) {
            TextChangeWatcher watcher = new TextChangeWatcher(this);
            ed.addTextChangedListener(watcher);
            // The tag keeps the exact watcher instance so the focus-lost branch can remove it; the
            // view must be an EditText for the cast above.
            ed.setTag(watcher);
        } else {
            TextWatcher watcher = (TextWatcher) ed.getTag();
            ed.removeTextChangedListener(watcher);
        }
    }
}
