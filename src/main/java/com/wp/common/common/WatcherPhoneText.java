/*
 * Reformats a phone field on every edit into digit groups of three, four and the rest, then puts
 * the cursor at the end.
 */
package com.wp.common.common;

import android.text.Editable;
import android.widget.EditText;

/**
 * Phone input shown in groups while typing: 138 1234 5678. Non-digits are dropped.
 */
public class WatcherPhoneText extends WatcherClear {

	public WatcherPhoneText(EditText editText) {
		super(editText);
	}

	@Override
	public void afterTextChanged(Editable s) {
		super.afterTextChanged(s);
		String digits = s.toString().replaceAll("\\D", "");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			// Spaces go before the 4th and 8th digit, so "13812345678" gives "138 1234 5678"; a
			// 12th digit just extends the last group.
			if (i == 3 || i == 7) {
				sb.append(' ');
			}
			sb.append(digits.charAt(i));
		}
		String formatted = sb.toString();
		// Setting the text calls this watcher again, which then finds nothing to change.
		if (!formatted.equals(s.toString())) {
			editText.setText(formatted);
			// Places the cursor after the last character once the text has been replaced.
			editText.setSelection(formatted.length());
		}
	}
}
