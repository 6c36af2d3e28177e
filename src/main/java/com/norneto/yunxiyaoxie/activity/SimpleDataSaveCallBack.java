/*
 * Network callback for the equipment detail screen's collect actions. A successful collect-status
 * response is stored as raw JSON text by deleting and then saving a simple-data row keyed by
 * detailActivity.interfaceKey. Posting a collect refreshes with updateData(1) whatever the
 * outcome, and shows the server message first on failure. Header and footer indicators are cleared
 * once requestNum is zero or below.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView;

import org.json.JSONObject;

/**
 * Caches the response for request type 136 under its screen's interfaceKey, and refreshes
 * the page for types 137 and 136.
 */
class SimpleDataSaveCallBack extends TokenCallBack
{

	private ISlideView slideView;
	
	private UserDbManager userDb;
	/**
	 * Kept with its concrete type so interfaceKey can be read when caching.
	 */
	private YXEquipDetailActivity detailActivity;

	public SimpleDataSaveCallBack(YXEquipDetailActivity activity,YXUserBean userBean,ISlideView views)
	{
		super(activity, userBean);
		this.slideView = views;
		this.detailActivity = activity;
		userDb = UserDbManager.instance(activity);
		// The post and query collect types are both added to progressTypes.
		progressTypes.add(UserInterface.TYPE_POST_COLLECT);
		progressTypes.add(UserInterface.TYPE_QUERY_ISCOLLECT);
	}

	@Override
	public void onFailure(Integer returnCode, String reason, int type)
	{
		super.onFailure(returnCode, reason, type);
		if (requestNum <= 0)
		{
			requestNum = 0;
			if(slideView != null)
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
	public void onBackResult(BaseNetBean baseResob, YXUserBean userBean, Object returnObj, int type)
	{
		switch (type)
		{
		case UserInterface.TYPE_QUERY_ISCOLLECT:
		{
			if(returnObj != null && 1 == baseResob.getExecuteResult())
			{
				JSONObject returnJobj = (JSONObject) returnObj;
				
				String data = returnJobj.toString();
				
				// Deleting before saving keeps older responses from staying cached beside the new
				// one.
				userDb.deleteSimpleData(detailActivity.interfaceKey);
				userDb.saveSimpleData(detailActivity.interfaceKey,data);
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
	public void onFinalResult(BaseNetBean baseResob, Object returnObj, String resultString, int type, String reason)
	{
		switch (type)
		{
		case UserInterface.TYPE_POST_COLLECT:
		{
			if(returnObj == null || 1 != baseResob.getExecuteResult())
				baseActivity.showMgs(baseResob.getExecuteMessage());
			// updateData(1) runs even after a failed post, so the screen redraws after the message
			// is shown.
			baseActivity.updateData(1);
		}
			break;
		case UserInterface.TYPE_QUERY_ISCOLLECT:
		{
			// A successful query redraws with updateData() from the data just cached in
			// onBackResult.
			if(returnObj != null && 1 == baseResob.getExecuteResult())
			{
				baseActivity.updateData();
			}else
			{
				baseActivity.showMgs(baseResob.getExecuteMessage());
			}
		}
			break;
		default:
			break;
		}
		if (requestNum <= 0)
		{
			requestNum = 0;
			if(slideView != null)
			{
				slideView.clearHeader();
				slideView.clearFooter();
			}
		}
	}
}
