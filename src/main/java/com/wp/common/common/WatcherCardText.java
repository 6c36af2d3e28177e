/*
 * Extends WatcherClear, so the clear control keeps working. On every change it strips all spaces
 * and re-inserts one every dividLenth characters. It writes the result back only when it differs
 * from the current text.
 */
package com.wp.common.common;

import android.text.Editable;
import android.widget.EditText;

/**
 * Card number input shown in groups of dividLenth characters split by spaces, e.g. 6222 0200
 * 1234. The listener gets the number without the spaces after each change.
 */
public class WatcherCardText extends WatcherClear {
	private int dividLenth = 4;
	private OnChangeString onChangeString;

	public interface OnChangeString {
		void onChangeString(String value);
	}

	public WatcherCardText(EditText editText) {
		super(editText);
	}

	@Override
	public void afterTextChanged(Editable s) {
		super.afterTextChanged(s);
		// Spaces the user typed are removed as well, so the grouping is always recomputed from the
		// bare characters.
		String value = s.toString().replace(" ", "");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			// With the default of 4, "62220200" becomes "6222 0200". A dividLenth of 0 or less
			// turns grouping off.
			if (i > 0 && dividLenth > 0 && i % dividLenth == 0) {
				sb.append(' ');
			}
			sb.append(value.charAt(i));
		}
		String formatted = sb.toString();
		if (!formatted.equals(s.toString())) {
			// The watcher runs again on the new text, and reports it then.
			editText.setText(formatted);
			// The cursor moves to the end, so an edit in the middle of the text jumps it there.
			editText.setSelection(formatted.length());
		} else if (onChangeString != null) {
			onChangeString.onChangeString(value);
		}
	}

	public void setDividLenth(int dividLenth) {
		this.dividLenth = dividLenth;
	}

	public void setOnChangeString(OnChangeString onChangeString) {
		this.onChangeString = onChangeString;
	}
}
