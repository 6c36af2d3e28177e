/*
 * On click, opens MultipointActicity for a result with request code 8, passing the string given at
 * construction as the "INTENT_DATA" extra.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.activitys.MultipointActicity;

class MultipointClickListener implements OnClickListener {

	BaseActivity activity;
	String data;

	public MultipointClickListener(BaseActivity activity, String data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		// An empty or null string starts nothing, so the click has no effect in that case.
		if (!TextUtils.isEmpty(data)) {
			Intent intent = new Intent();
			intent.setClass(activity, MultipointActicity.class);
			intent.putExtra("INTENT_DATA", data);
			activity.startActivityForResult(intent, 8);
		}

	}
}
