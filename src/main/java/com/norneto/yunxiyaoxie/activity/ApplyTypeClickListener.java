/*
 * Decides where the apply-type button leads, then closes the info dialog. An apply type of "0"
 * opens account selection in "order" mode; any other value opens the apply-detail screen for the
 * current login bean.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.norneto.yunxiyaoxie.adapter.AccountAdapter;

class ApplyTypeClickListener implements OnClickListener {

	final FrameActivity activity;

	ApplyTypeClickListener(FrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// A null apply type takes the else branch, because "0".equals(null) is false.
		if ("0".equals(activity.loginBean.getApplyType())) {
			Intent intent = new Intent();
			intent.setClass(activity, YXAcountSelectActivity.class);
			intent.putExtra("INTENT_DATA", "order");
			activity.startActivity(intent);
		} else {
			AccountAdapter.gotoApplyDetail(activity, activity.loginBean);
		}
		activity.dismissInfoDialog();
	}
}
