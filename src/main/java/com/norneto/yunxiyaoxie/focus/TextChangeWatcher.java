/*
 * Writes each finished edit of a focused input back into the adapter item for its row, choosing
 * the field to set from the view id that its FocusWatcher recorded.
 */
package com.norneto.yunxiyaoxie.focus;

import android.text.Editable;
import android.text.TextWatcher;

import com.wp.common.database.beans.YXOrderDiliverBean;
import com.norneto.yunxiyaoxie.R;

class TextChangeWatcher implements TextWatcher {
    final FocusWatcher focusWatcher;

    TextChangeWatcher(FocusWatcher focusWatcher) {
        this.focusWatcher = focusWatcher;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        YXOrderDiliverBean itme = (YXOrderDiliverBean) focusWatcher.restorer.adapter.getItem(focusWatcher.row);
        // Ids other than the three handled here leave the item unchanged; the adapter item at that
        // row must be a YXOrderDiliverBean.
        switch (focusWatcher.viewId) {
            case R.id.expressNumber:
                itme.setExpressNumber(s.toString());
                break;
            case R.id.expressPerson:
                itme.setExpressPerson(s.toString());
                break;
            case R.id.expressPhone:
                itme.setExpressPhone(s.toString());
                break;
        }
    }
}
