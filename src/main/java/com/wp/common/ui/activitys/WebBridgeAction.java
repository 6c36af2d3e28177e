/*
 * Carries one bridge call to the UI thread and, when run, calls showShare for a share or
 * equipmentAction otherwise.
 */
package com.wp.common.ui.activitys;

import com.wp.common.ui.ShareBean;

/**
 * Hands a page's share or equipment call to the activity on the UI thread.
 */
class WebBridgeAction implements Runnable {
	final WebActivity activity;
	final ShareBean shareBean;
	final boolean isShare;

	WebBridgeAction(WebActivity activity, ShareBean shareBean, boolean isShare) {
		this.activity = activity;
		this.shareBean = shareBean;
		this.isShare = isShare;
	}

	@Override
	public void run() {
		// The runnable may run after the page has started closing; the dialog is then not shown.
		if (activity.isFinishing()) {
			return;
		}
		if (isShare) {
			activity.showShare(shareBean);
		} else {
			activity.equipmentAction(shareBean);
		}
	}
}
