/*
 * On click, closes the dialog held by the setting screen's dialog helper, if one is held.
 */
package com.norneto.yunxiyaoxie.activity;

import android.view.View;
import android.view.View.OnClickListener;

class CancelClickListener implements OnClickListener {

	final YXSettingActivity activity;

	CancelClickListener(YXSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The field can be null, and then the click does nothing.
		if (activity.toolOfDialogSuper != null) {
			activity.toolOfDialogSuper.dismissDialog();
		}
	}

}
