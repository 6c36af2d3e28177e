/*
 * Network callback for the equipment question list. For a successful first-page or load-more
 * response, onBackResult parses the "questionList" array and stores it in "table0" under
 * YXEquipMsgActivity.interfaceKey. A first page replaces that cache, while load-more adds to it.
 * On success, onFinalResult sets YXEquipMsgActivity.isFreshAccount and asks the activity to
 * redraw; on failure it shows the server message. Finally it clears the slide view's header and
 * footer once requestNum is zero or below.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.beans.ResponsePagesData;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.ISlideView;

import java.lang.reflect.Type;

import org.json.JSONObject;

class EquipMsgPageCallBack extends TokenCallBack {

	private ISlideView slideView;

	private UserDbManager userDb;

	public EquipMsgPageCallBack(BaseActivity activity, YXUserBean userBean,
			ISlideView views) {
		super(activity, userBean);
		this.slideView = views;
		userDb = UserDbManager.instance(activity);
		// The delete-message type is the only type this class adds to progressTypes; the two list
		// types are not added.
		progressTypes.add(UserInterface.TYPE_DELETE_MESSAGE);
	}

	@Override
	public void onFailure(Integer returnCode, String reason, int type) {
		super.onFailure(returnCode, reason, type);
		if (requestNum <= 0) {
			requestNum = 0;
			if (slideView != null) {
				slideView.clearHeader();
				slideView.clearFooter();
			}
		}
	}

	@Override
	public void onLoading(long count, long current, int type) {

	}

	@Override
	public void onStart(int type) {
		super.onStart(type);
	}

	@Override
	public void onBackResult(BaseNetBean baseResob, YXUserBean userBean,
			Object returnObj, int type) {
		switch (type) {
		// 加载更多：追加保存
		case UserInterface.TYPE_QUERY_EQUIPQUEST_ADD: {
			if (returnObj != null
					&& 1 == baseResob.getExecuteResult()) {
				JSONObject returnJobj = (JSONObject) returnObj;
				Type listType = new LoadMoreQuestionType(this).getType();
				ResponsePagesData data = new ResponsePagesData();
				data.gsonToBean(returnJobj.toString());
				data.initItems(returnJobj, "questionList", listType);
				// This branch appends without deleting, so the cache grows page by page under the
				// same key.
				userDb.savePageDatas(data, "table0",
						YXEquipMsgActivity.interfaceKey);
			}
		}
			break;
		// 第一页：清空后保存
		case UserInterface.TYPE_QUERY_EQUIPQUEST: {
			if (returnObj != null
					&& 1 == baseResob.getExecuteResult()) {
				JSONObject returnJobj = (JSONObject) returnObj;
				Type listType = new HeadQuestionType(this).getType();
				ResponsePagesData data = new ResponsePagesData();
				data.gsonToBean(returnJobj.toString());
				data.initItems(returnJobj, "questionList", listType);

				// Clearing before saving leaves only the fresh first page in the cache, so pages
				// loaded earlier are dropped.
				userDb.deleteAllPageDatas("table0",
						YXEquipMsgActivity.interfaceKey);
				userDb.savePageDatas(data, "table0",
						YXEquipMsgActivity.interfaceKey);

			}
		}
			break;
		default:
			break;
		}

	}

	@Override
	public void onRestart(int type) {

	}

	@Override
	public void onFinalResult(BaseNetBean baseResob, Object returnObj,
			String resultString, int type, String reason) {
		switch (type) {
		// Both list types share one outcome. On success, the static flag is set before
		// updateData() redraws from the cache.
		case UserInterface.TYPE_QUERY_EQUIPQUEST:
		case UserInterface.TYPE_QUERY_EQUIPQUEST_ADD: {
			if (returnObj != null
					&& 1 == baseResob.getExecuteResult()) {
				YXEquipMsgActivity.isFreshAccount = true;
				baseActivity.updateData();
			} else
				baseActivity.showMgs(baseResob.getExecuteMessage());
		}
			break;
		default:
			break;
		}
		if (requestNum <= 0) {
			requestNum = 0;
			if (slideView != null) {
				slideView.clearHeader();
				slideView.clearFooter();
			}
		}
	}
}
