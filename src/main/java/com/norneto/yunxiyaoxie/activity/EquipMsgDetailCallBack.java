/*
 * Network callback for the question-detail screen, covering first detail pages, appended detail
 * pages and new questions. In onBackResult, a successful page response is parsed into
 * ResponsePagesData and cached in "table0" under YXEquipMsgDetailActivity.queryKey. A first page
 * replaces that cache, while an appended page adds to it. onFinalResult asks the activity to
 * refresh, or shows the server message on failure. It then clears the slide view's indicators once
 * requestNum is zero or below.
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

class EquipMsgDetailCallBack extends TokenCallBack
{

	private ISlideView slideView;

	private UserDbManager userDb;
	
	public EquipMsgDetailCallBack(BaseActivity activity, YXUserBean userBean,
			ISlideView views)
	{
		super(activity, userBean);
		this.slideView = views;
		userDb = UserDbManager.instance(activity);
		// The new-question and first-page types are added to progressTypes; the appended-page type
		// is not.
		progressTypes.add(UserInterface.TYPE_QUERY_EQUIPQUEST_NEW);
		progressTypes.add(UserInterface.TYPE_QUERY_EQUIPQUESTDETAIL);
	}

	@Override
	public void onFailure(Integer returnCode, String reason, int type)
	{
		super.onFailure(returnCode, reason, type);
		if (requestNum <= 0)
		{
			requestNum = 0;
			if (slideView != null)
			{
				slideView.clearHeader();
				slideView.clearFooter();
			}
		}
	}

	@Override
	public void onLoading(long count, long current, int type)
	{

	}

	@Override
	public void onStart(int type)
	{
		super.onStart(type);
	}

	@Override
	public void onBackResult(BaseNetBean baseResob, YXUserBean userBean,
			Object returnObj, int type)
	{
		switch (type)
		{
		// 第一页：清空后保存
		case UserInterface.TYPE_QUERY_EQUIPQUESTDETAIL:
		{
			if (returnObj != null
					&& 1 == baseResob.getExecuteResult())
			{
				JSONObject returnJobj = (JSONObject) returnObj;
				// The token supplies ArrayList<YXQuestionBean> as the element type, so initItems
				// can parse the "questionDetailList" array.
				Type listType = new DetailHeadType(this).getType();
				ResponsePagesData data = new ResponsePagesData();
				data.gsonToBean(returnJobj.toString());
				data.initItems(returnJobj, "questionDetailList", listType);
				// Deleting before saving means a first-page reload drops any pages that were
				// appended earlier.
				userDb.deleteAllPageDatas("table0",
						YXEquipMsgDetailActivity.queryKey);
				userDb.savePageDatas(data, "table0",
						YXEquipMsgDetailActivity.queryKey);
			}
		}
			break;
		// 加载更多：追加保存
		case UserInterface.TYPE_QUERY_EQUIPQUESTDETAIL_ADD:
		{
			if (returnObj != null
					&& 1 == baseResob.getExecuteResult())
			{
				JSONObject returnJobj = (JSONObject) returnObj;
				Type listType = new DetailLoadMoreType(this).getType();
				ResponsePagesData data = new ResponsePagesData();
				data.gsonToBean(returnJobj.toString());
				data.initItems(returnJobj, "questionDetailList", listType);
				// There is no delete here, so the new page is stored next to rows already cached
				// under the same key.
				userDb.savePageDatas(data, "table0", YXEquipMsgDetailActivity.queryKey);
			}
		}
			break;
		default:
			break;
		}

	}

	@Override
	public void onRestart(int type)
	{

	}

	@Override
	public void onFinalResult(BaseNetBean baseResob, Object returnObj,
			String resultString, int type, String reason)
	{
		switch (type)
		{
		case UserInterface.TYPE_QUERY_EQUIPQUESTDETAIL:
		{
			if (returnObj != null
					&& 1 == baseResob.getExecuteResult())
			{
				baseActivity.updateData();
			} else
			{
				baseActivity.showMgs(baseResob.getExecuteMessage());
			}
		}
			break;
		case UserInterface.TYPE_QUERY_EQUIPQUESTDETAIL_ADD:
		{
			if (returnObj != null
					&& 1 == baseResob.getExecuteResult())
			{
				// The argument to updateData tells the cases apart: no argument after a first
				// page, 2 after an appended page, and 1 after a new question.
				baseActivity.updateData(2);
			} else
				baseActivity.showMgs(baseResob.getExecuteMessage());
		}
			break;
		case UserInterface.TYPE_QUERY_EQUIPQUEST_NEW:
		{
			if (returnObj != null
					&& 1 == baseResob.getExecuteResult())
			{
				// After a successful new question, the list is refreshed only if a slide view was
				// supplied. A failure shows the server message in a confirm dialog instead of
				// through showMgs.
				if (slideView != null)
					baseActivity.updateData(1);
			} else
			{
				baseActivity.showEnsureDialog(null, null,
						baseResob.getExecuteMessage());
			}
		}
			break;
		default:
			break;
		}
		if (requestNum <= 0)
		{
			requestNum = 0;
			if (slideView != null)
			{
				slideView.clearHeader();
				slideView.clearFooter();
			}
		}
	}
}
