/*
 * Trims an EditText to lengthLimit characters and writes the count into an optional TextView, as
 * "5/140", or just "5" when no limit is set. A null or non-positive limit turns trimming off. The
 * caller must register the watcher on the same EditText it was built with, because the counter
 * reads that view's length rather than the Editable passed in.
 */
package com.wp.common.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Caps an input at lengthLimit characters and shows "count/limit" in the text view.
 */
public class WatcherLengthText implements TextWatcher {
	private EditText editText;
	private Integer lengthLimit;
	private TextView textView;

	public WatcherLengthText(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Text past the limit is cut off; the watcher then runs again on the shortened text.
		if (lengthLimit != null && lengthLimit > 0 && s.length() > lengthLimit) {
			s.delete(lengthLimit, s.length());
			// The nested call made by the delete has already refreshed the counter.
			return;
		}
		showLength();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	private void showLength() {
		if (textView != null) {
			textView.setText(editText.length() + (lengthLimit != null ? "/" + lengthLimit : ""));
		}
	}

	/**
	 * Applies from the next edit: longer text already present is not trimmed, and the counter is
	 * not refreshed, until then.
	 */
	public void setLengthLimit(Integer lengthLimit) {
		this.lengthLimit = lengthLimit;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
		showLength();
	}
}
