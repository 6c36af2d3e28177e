/*
 * A TextWatcher for YXEquipSearchActivity's keyword input. After every edit it trims the text, and
 * when nothing is left it makes the history container visible.
 */
package com.norneto.yunxiyaoxie.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * The history grid, hidden once a search is sent, shows again when the keyword is cleared.
 */
class SearchTextWatcher implements TextWatcher {
	final YXEquipSearchActivity activity;

	SearchTextWatcher(YXEquipSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		// Because the text is trimmed, a keyword of only spaces such as "  " also counts as
		// cleared. Non-empty text leaves the visibility as it is.
		if (TextUtils.isEmpty(s.toString().trim())) {
			activity.historyContainer.setVisibility(View.VISIBLE);
		}
	}
}
