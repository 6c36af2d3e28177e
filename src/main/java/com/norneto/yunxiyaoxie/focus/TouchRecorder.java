/*
 * Records which row and view the user last lifted a finger on, so FocusRestorer knows where to put
 * focus back after the row is rebound.
 */
package com.norneto.yunxiyaoxie.focus;

import android.view.MotionEvent;
import android.view.View;

class TouchRecorder implements View.OnTouchListener {
    final FocusRestorer restorer;
    int row;

    public TouchRecorder(FocusRestorer restorer, int row) {
        this.restorer = restorer;
        this.row = row;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //view被触摸的时候，记录row（当前行）    
            restorer.focusedRow = row;
            restorer.focusedViewId = v.getId();
        }
        // Not consuming the event lets the view still take focus and handle the tap.
        return false;
    }
}
