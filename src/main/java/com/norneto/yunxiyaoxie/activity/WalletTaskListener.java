/*
 * Starts the wallet screen's refresh by requesting the user's cash data for the current user id.
 * The reply goes to the activity's walletHelper. The foot task does nothing, so there is no
 * paging.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView.OnStartTaskListener;

class WalletTaskListener implements OnStartTaskListener {

	final YXWalletActivity activity;

	WalletTaskListener(YXWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStartHeadTask(Object... params) {
		BasePostBean bean = new BasePostBean();
		// The activity's userBean must be non-null here, or getUserId throws before any request is
		// sent.
		bean.setUserId(activity.userBean.getUserId());
		activity.userInterface.requestHttp(activity, activity.walletHelper,
				UserInterface.TYPE_QUERY_CASH, bean);
	}

	@Override
	public void onStartFootTask(Object... params) {

	}

}
