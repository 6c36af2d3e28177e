/*
 * Lets the keyboard's Done action submit the cancel form through submitCancel.
 */
package com.norneto.yunxiyaoxie.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class OrderCancelEditorActionListener implements TextView.OnEditorActionListener {
	final YXOrderCancelActivity activity;

	OrderCancelEditorActionListener(YXOrderCancelActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning true consumes Done. Any other action returns false, so the default editor
		// handling still runs.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			activity.submitCancel();
			return true;
		}

		return false;
	}
}
