/*
 * Handles the brand dialog's close button: it dismisses the activity's info dialog, then calls the
 * slide view's head task with 1.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class BrandDialogDismissListener implements OnClickListener {
	final GridItemClickListener owner;

	BrandDialogDismissListener(GridItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		this.owner.owner.activity.dismissInfoDialog();
		this.owner.owner.slideView.startHeadTask(1);
	}
}
