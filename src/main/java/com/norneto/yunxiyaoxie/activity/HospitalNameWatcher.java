/*
 * A TextWatcher on YXApplyOrderActivity's hospital name input that clears the input's tag after
 * each edit, leaving the two earlier callbacks empty.
 */
package com.norneto.yunxiyaoxie.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A typed name is not the hospital picked from the list, so the picked id (the input's tag) is
 * dropped on every edit. Picking sets the text first and the id after it, so a pick keeps its id.
 */
class HospitalNameWatcher implements TextWatcher {
	final YXApplyOrderActivity activity;

	HospitalNameWatcher(YXApplyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		// This runs after every change, including text set from code, so code that sets the text
		// must set the tag afterwards or the id is lost.
		activity.hospitalNameInput.setTag(null);
	}
}
