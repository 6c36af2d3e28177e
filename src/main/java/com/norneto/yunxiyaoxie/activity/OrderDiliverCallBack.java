/*
 * Callback for posting an order delivery. Success calls updateData(1) on the activity, and failure
 * shows the server's message. Afterwards the slide view's header is cleared once requestNum is
 * zero or less; the footer is never touched.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.ISlideView;

class OrderDiliverCallBack extends TokenCallBack {
	private ISlideView slideView;

	public OrderDiliverCallBack(BaseActivity activity, YXUserBean userBean, ISlideView slideView) {
		super(activity, userBean);
		this.slideView = slideView;
		progressTypes.add(UserInterface.TYPE_POST_ORDERDELIVER);
	}

	@Override
	public void onFailure(Integer result, String message, int t) {
		super.onFailure(result, message, t);
		// A positive requestNum returns early; a zero or negative value is clamped to zero before
		// the header is cleared.
		if (requestNum > 0) {
			return;
		}

		requestNum = 0;
		if (null != slideView) {
			slideView.clearHeader();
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
		switch (t) {
		case UserInterface.TYPE_QUERY_GETKUAIDIMSG:
			if (null != data) {
				netBean.getExecuteResult();
			}
			break;
		default:

		}
	}

	@Override
	public void onFinalResult(BaseNetBean netBean, Object data, String dataSt, int t, String message) {
		switch (t) {
		case UserInterface.TYPE_POST_ORDERDELIVER:
			// Only TYPE_POST_ORDERDELIVER is reported to the user; other request types reach only
			// the header reset below.
			if (null != data && 1 == netBean.getExecuteResult()) {
				baseActivity.updateData(1);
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
		}
	}
}
