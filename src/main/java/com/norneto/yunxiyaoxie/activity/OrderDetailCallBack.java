/*
 * Callback for the order detail screen. A successful detail query saves the response JSON under
 * the activity's orderKey, and its final result reloads the activity. A successful reminder post
 * sets the static order-refresh flag, shows a success message and restarts the slide view's
 * pull-down task. A failed one opens a confirm dialog with the server's message. Only the header
 * indicator is ever cleared.
 */
package com.norneto.yunxiyaoxie.activity;

import android.text.TextUtils;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView;

import org.json.JSONObject;

class OrderDetailCallBack extends TokenCallBack {
	private ISlideView slideView;
	private YXOrderDetailActivity detailActivity;

	public OrderDetailCallBack(YXOrderDetailActivity activity, YXUserBean userBean, ISlideView slideView) {
		super(activity, userBean);
		this.slideView = slideView;
		this.detailActivity = activity;
		// userDbManager is not declared in this class, so this sets the field inherited from
		// TokenCallBack.
		userDbManager = UserDbManager.instance(activity);
		progressTypes.add(UserInterface.TYPE_POST_ORDER_REMIND);
	}

	@Override
	public void onFailure(Integer result, String message, int t) {
		super.onFailure(result, message, t);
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
		case UserInterface.TYPE_QUERY_ORDER_DETAIL:
			// Caching is skipped when orderKey is empty; the old entry is deleted before the new
			// one is saved.
			if (null != data && 1 == netBean.getExecuteResult() && !(TextUtils.isEmpty(detailActivity.orderKey))) {
				String dataSt = ((JSONObject) data).toString();
				userDbManager.deleteSimpleData(detailActivity.orderKey);
				userDbManager.saveSimpleData(detailActivity.orderKey, dataSt);
			}
			break;
		default:

		}
	}

	@Override
	public void onFinalResult(BaseNetBean netBean, Object data, String dataSt, int t, String message) {
		switch (t) {
		case UserInterface.TYPE_QUERY_ORDER_DETAIL:
			// A failed detail query shows no message; only the header reset below runs.
			if (null != data && 1 == netBean.getExecuteResult()) {
				baseActivity.updateData();
			}
			break;
		case UserInterface.TYPE_POST_ORDER_REMIND:
			if (null != data && 1 == netBean.getExecuteResult()) {
				YXOrderDetailActivity.isFreshOrders = true;
				baseActivity.showMgs("提交成功");
				slideView.startHeadTask();
			}
			else{
				baseActivity.showEnsureDialog(null, null, netBean.getExecuteMessage());
			}
			break;
		default:

		}

		// The header is cleared only once requestNum is zero or less, after clamping it to zero.
		if (requestNum > 0) {
			return;
		}

		requestNum = 0;
		if (null != slideView) {
			slideView.clearHeader();
		}
	}
}
