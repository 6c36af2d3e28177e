/*
 * Turns a RadioGroup selection into a tab switch on FrameActivity by passing the checked view's
 * child index to selectTab.
 */
package com.norneto.yunxiyaoxie.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class FrameTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final FrameActivity activity;

	FrameTabCheckedListener(FrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A cleared selection or a checked view that is not a RadioButton fails this test and is
		// ignored. The index counts every child of the group.
		if (group.findViewById(checkedId) instanceof RadioButton) {
			int pos = group.indexOfChild((RadioButton) (group.findViewById(checkedId)));
			activity.selectTab(group, pos);
		}
	}
}
