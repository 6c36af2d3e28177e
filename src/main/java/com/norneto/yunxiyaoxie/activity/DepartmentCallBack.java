/*
 * Handles network results for the department-selection screen. On a successful pavilion query,
 * onBackResult stores the raw "pavilionsList" JSON string under
 * YXSelectDepartmentActivity.departmentKey. onFinalResult then asks the activity to refresh, or
 * shows the server's message instead. After every final result or failure, the slide view's header
 * and footer are cleared once the inherited requestNum counter is zero or below.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.ISlideView;

import org.json.JSONObject;

class DepartmentCallBack extends TokenCallBack {

	private ISlideView slideView;

	private NormalDbManager dbManager;

	public DepartmentCallBack(BaseActivity activity, YXUserBean bean,
			ISlideView slideView) {
		super(activity, bean);
		this.slideView = slideView;
		// The database manager is looked up once, when the callback is built, and reused for every
		// result.
		dbManager = NormalDbManager.instance(activity);
	}

	@Override
	public void onBackResult(BaseNetBean result, YXUserBean bean, Object t,
			int taskType) {
		switch (taskType) {

		case UserInterface.TYPE_QUERY_PAVILIONS:
			// Success needs a non-null payload and an executeResult of exactly 1. Any other
			// outcome caches nothing and leaves the earlier value in place.
			if (t != null && 1 == result.getExecuteResult()) {
				String value = BaseResponseBean.jsonGetString((JSONObject) t,
						"pavilionsList");
				dbManager.saveSimpleData(YXSelectDepartmentActivity.departmentKey, value);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onStart(int taskType) {
		super.onStart(taskType);

	}

	@Override
	public void onRestart(int taskType) {

	}

	@Override
	public void onLoading(long count, long current, int taskType) {

	}

	@Override
	public void onFinalResult(BaseNetBean result, Object t, String errorNo,
			int taskType, String strMsg) {

		switch (taskType) {
		case UserInterface.TYPE_QUERY_PAVILIONS:
			if (t != null && 1 == result.getExecuteResult()) {
				// The refresh runs only for this task type; other task types skip straight to the
				// counter check below.
				baseActivity.updateData();
			} else {
				baseActivity.showMgs(result.getExecuteMessage());
			}
			break;

		}

		// A negative counter is pulled back to 0 so later checks start from zero. The view is
		// null-checked because the constructor accepts null.
		if (requestNum <= 0) {
			requestNum = 0;
			if (slideView != null) {
				slideView.clearHeader();
				slideView.clearFooter();
			}

		}
	}

	@Override
	public void onFailure(Integer statusCode, String error, int taskType) {
		super.onFailure(statusCode, error, taskType);

		if (requestNum <= 0) {
			requestNum = 0;
			if (slideView != null) {
				slideView.clearHeader();
				slideView.clearFooter();
			}

		}
	}

}
