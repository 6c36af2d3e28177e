/*
 * Handles taps on the modify menu. Row 0 opens XBZSetPasswdActivity and row 1 opens
 * XBZSetPasswdActivity1. Both receive the user's phone number as the "INTENT_DATA" extra.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class ModifyChoiceListener implements OnItemClickListener {

	final YXSettingActivity activity;

	ModifyChoiceListener(YXSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Any position other than 0 or 1 falls out of the switch, so the tap does nothing.
		switch (position) {
		case 0:
			Intent intent0 = new Intent();
			intent0.setClass(activity, XBZSetPasswdActivity.class);
			intent0.putExtra("INTENT_DATA", activity.userBean.getPhone());
			activity.startActivity(intent0);
			break;
		case 1:
			Intent intent1 = new Intent();
			intent1.setClass(activity, XBZSetPasswdActivity1.class);
			intent1.putExtra("INTENT_DATA", activity.userBean.getPhone());
			activity.startActivity(intent1);
			break;

		}
	}

}
