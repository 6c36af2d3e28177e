/*
 * Toggles a password field between visible and masked input, swapping the eye icon to match, then
 * moves the cursor to the end.
 */
package com.wp.common.common;

import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;

import com.norneto.yunxiyaoxie.R;

/**
 * 密码显示切换监听
 * 
 */
class WatcherClearEyeListener implements View.OnClickListener {

    /**
     * Gives access to the watcher's edit field and eye image.
     */
    final WatcherClear watcherClear;

    WatcherClearEyeListener(WatcherClear clearWatcher) {
        this.watcherClear = clearWatcher;
    }

    @Override
    public void onClick(View view) {

        // Any input type other than visible password, including the masked type set below,
        // switches to visible.
        if (watcherClear.editText.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            watcherClear.editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            watcherClear.eyeImage.setImageResource(R.drawable.eye_open);
        }
        else {
            // Masking needs the text class flag combined with the password variation.
            watcherClear.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            watcherClear.eyeImage.setImageResource(R.drawable.eye_close);
        }
        watcherClear.editText.postInvalidate();
        Editable editable = watcherClear.editText.getText();
        if (editable instanceof Spannable) {
            // Changing input type can reset the cursor, so it is put back after the last
            // character.
            Selection.setSelection((Spannable) editable, editable.length());
        }
    }
}
