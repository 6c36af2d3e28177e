/*
 * Handles network results for the generic selection list. There are five query types: pavilions,
 * goods names, brands, models and unit types. For each, onBackResult pulls that query's own list
 * key out of the JSON payload and caches it. onFinalResult refreshes the activity or shows the
 * server message. Failures and final results both clear the slide view's indicators once the
 * inherited requestNum counter is zero or below.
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

class GoodLoader extends TokenCallBack {

	private ISlideView slideView;

	private NormalDbManager dbManager;

	public GoodLoader(BaseActivity activity, YXUserBean bean,
			ISlideView slideView) {
		super(activity, bean);
		this.slideView = slideView;
		dbManager = NormalDbManager.instance(activity);
	}

	@Override
	public void onBackResult(BaseNetBean result, YXUserBean bean, Object t,
			int taskType) {
		// Every case writes to the same YXSelectListActivity.interfaceKey, so the cache holds only
		// the most recent list. For example, a goods-name query followed by a brand query leaves
		// only the brand list stored.
		switch (taskType) {

		case UserInterface.TYPE_QUERY_PAVILIONS:
			// Each case stores data only when the payload is non-null and executeResult is 1;
			// otherwise the previous cached list stays.
			if (t != null && 1 == result.getExecuteResult()) {
				String value = BaseResponseBean.jsonGetString((JSONObject) t,
						"pavilionsList");
				dbManager.saveSimpleData(YXSelectListActivity.interfaceKey, value);
			}
			break;

		case UserInterface.TYPE_QUERY_GOODSNAME:
			if (t != null && 1 == result.getExecuteResult()) {
				String value = BaseResponseBean.jsonGetString((JSONObject) t,
						"goodsNameList");
				dbManager.saveSimpleData(YXSelectListActivity.interfaceKey, value);
			}
			break;

		case UserInterface.TYPE_QUERY_GOODSBRAND:
			if (t != null && 1 == result.getExecuteResult()) {
				String value = BaseResponseBean.jsonGetString((JSONObject) t,
						"goodsBrandList");
				dbManager.saveSimpleData(YXSelectListActivity.interfaceKey, value);
			}
			break;

		case UserInterface.TYPE_QUERY_GOODSMODEL:
			if (t != null && 1 == result.getExecuteResult()) {
				String value = BaseResponseBean.jsonGetString((JSONObject) t,
						"goodsModelList");
				dbManager.saveSimpleData(YXSelectListActivity.interfaceKey, value);
			}
			break;
		// The unit-type reply uses the generic "dataList" key rather than a type-specific one.
		case UserInterface.TYPE_QUERY_UNITTYPE:
			if (t != null && 1 == result.getExecuteResult()) {
				String value = BaseResponseBean.jsonGetString((JSONObject) t,
						"dataList");
				dbManager.saveSimpleData(YXSelectListActivity.interfaceKey, value);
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

		// All five query types share one outcome. A success calls updateData; a failure shows the
		// execute message. Other task types fall through without either.
		switch (taskType) {
		case UserInterface.TYPE_QUERY_PAVILIONS:
		case UserInterface.TYPE_QUERY_GOODSNAME:
		case UserInterface.TYPE_QUERY_GOODSBRAND:
		case UserInterface.TYPE_QUERY_GOODSMODEL:
		case UserInterface.TYPE_QUERY_UNITTYPE:
			if (t != null && 1 == result.getExecuteResult()) {
				baseActivity.updateData();
			} else {
				baseActivity.showMgs(result.getExecuteMessage());
			}
			break;

		}

		// This runs after any task type. A negative counter is reset to 0, and the header and
		// footer are cleared only when the view is not null.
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
		// The superclass's failure handling runs first; then the same indicator cleanup as
		// onFinalResult.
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
