/*
 * Callback for the feedback post. On success it shows a fixed success message and finishes the
 * activity; on failure it shows the server's message. onBackResult is empty. The failure and
 * final-result paths both clear the slide view's header and footer once requestNum is zero or
 * less.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.ISlideView;

class SubmitCallBack extends TokenCallBack {
	private ISlideView slideView;

	public SubmitCallBack(BaseActivity activity, YXUserBean userBean, ISlideView slideView) {
		super(activity, userBean);
		this.slideView = slideView;
		progressTypes.add(UserInterface.TYPE_POST_FEEDBACK);
	}

	@Override
	public void onFailure(Integer result, String message, int t) {
		super.onFailure(result, message, t);
		// The method returns early while requestNum is above zero. Zero or a negative value is
		// clamped to zero, and then the indicators are cleared.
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
		case UserInterface.TYPE_POST_FEEDBACK:
			if (null != data && 1 == netBean.getExecuteResult()) {
				baseActivity.showMgs("提交成功");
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
