/*
 * Callback for the order-cancel post. On success it sets the static flags that mark order lists
 * and order details for refresh, and shows the success string. It then returns result code 11 with
 * an empty Intent and finishes the activity. On failure it shows the server's message.
 * onBackResult is empty, so nothing is stored.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.ISlideView;
import com.norneto.yunxiyaoxie.R;

class OrderCancelCallBack extends TokenCallBack {
	private ISlideView slideView;

	public OrderCancelCallBack(BaseActivity activity, YXUserBean userBean, ISlideView slideView) {
		super(activity, userBean);
		this.slideView = slideView;
		progressTypes.add(UserInterface.TYPE_CANCEL_ORDER);
	}

	@Override
	public void onFailure(Integer result, String message, int t) {
		super.onFailure(result, message, t);
		// Pull indicators are cleared only when requestNum is zero or less, and then the value is
		// clamped to zero.
		if (requestNum > 0) {
			return;
		}

		requestNum = 0;
		if (null != slideView) {
			slideView.clearHeader();
			slideView.clearFooter();
		}
	}

	@Override
	public void onStart(int t) {
		super.onStart(t);
	}

	@Override
	public void onLoading(long count, long current, int t) {
	}

	@Override
	public void onRestart(int t) {
	}

	@Override
	public void onBackResult(BaseNetBean netBean, YXUserBean userBean, Object data, int t) {
	}

	@Override
	public void onFinalResult(BaseNetBean netBean, Object data, String dataSt, int t, String message) {
		switch (t) {
		case UserInterface.TYPE_CANCEL_ORDER:
			if (null != data && 1 == netBean.getExecuteResult()) {
				YXOrderCancelActivity.isFreshOrders = true;
				YXOrderCancelActivity.isFreshOrderDetail = true;
				baseActivity.showMgs(R.string.net_success);
				Intent intent = new Intent();
				// setResult comes before finish so that the calling activity receives the result
				// code.
				baseActivity.setResult(11, intent);
				baseActivity.finish();
			}
			else{
				baseActivity.showMgs(netBean.getExecuteMessage());
			}
			break;
		default:

		}

		if (requestNum > 0) {
			return;
		}

		requestNum = 0;
		if (null != slideView) {
			slideView.clearHeader();
			slideView.clearFooter();
		}
	}
}
