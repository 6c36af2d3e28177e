/*
 * Forwards each result of the share SDK to whatever listener adapter.qqShareListener holds at the
 * moment of the call, so the adapter can change that listener after this object is made.
 */
package com.wp.common.ui.adapters;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ share result handed back through onActivityResult: passed on to the adapter's
 * qqShareListener.
 */
class ShareListener implements IUiListener {

	final ShareDialogAdapter adapter;

	ShareListener(ShareDialogAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onComplete(Object response) {
		adapter.qqShareListener.onComplete(response);
	}

	@Override
	public void onError(UiError error) {
		adapter.qqShareListener.onError(error);
	}

	@Override
	public void onCancel() {
		adapter.qqShareListener.onCancel();
	}
}
