/*
 * On click, logs the user out through the user database manager, closes any open dialog, marks the
 * account as needing a refresh, updates the screen and finishes it.
 */
package com.norneto.yunxiyaoxie.activity;

import android.view.View;
import android.view.View.OnClickListener;

class LogoutClickListener implements OnClickListener {

	final YXSettingActivity activity;

	LogoutClickListener(YXSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.userDbManager.logOut();
		if (activity.toolOfDialogSuper != null) {
			activity.toolOfDialogSuper.dismissDialog();
		}
		// The static flag is set before updateData and finish, so code that reads it during those
		// calls, or afterwards, already sees true.
		YXSettingActivity.isFreshAccount = true;
		activity.updateData();
		activity.finish();
	}

}
