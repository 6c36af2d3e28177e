/*
 * Network callback for creating a new equipment question. When the create succeeds, it shows a
 * "created" confirm dialog, and dismissing that dialog finishes the screen. Otherwise it shows the
 * server's execute message. After a failure or a final result, it clears the slide view's header
 * and footer indicators once the inherited requestNum count is zero or below.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.DialogInterface.OnDismissListener;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.ISlideView;

class EquipAddCallBack extends TokenCallBack
{

	private ISlideView slideView;

	public EquipAddCallBack(BaseActivity activity, YXUserBean userBean,
			ISlideView views)
	{
		super(activity, userBean);
		this.slideView = views;
		// The create request type is the only type this class adds to the inherited progressTypes
		// collection.
		progressTypes.add(UserInterface.TYPE_QUERY_EQUIPQUEST_NEW);
	}

	@Override
	public void onFailure(Integer returnCode, String reason, int type)
	{
		super.onFailure(returnCode, reason, type);
		// A negative requestNum is reset to zero so it does not carry into later requests.
		// Indicators are cleared only when no request is still counted.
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
		case UserInterface.TYPE_QUERY_EQUIPQUEST_NEW:
		{
			// Success requires both a non-null result object and an execute result of exactly 1.
			// Any other outcome shows the server's message.
			if (returnObj != null
					&& 1 == baseResob.getExecuteResult())
			{
				OnDismissListener onDismissListener = new FinishOnDismissListener(
						this);
				// The dismiss listener holds this callback so it can reach baseActivity when the
				// dialog closes.
				baseActivity.showEnsureDialog(onDismissListener, null, null,
						"新建成功");

			} else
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
			if (slideView != null)
			{
				slideView.clearHeader();
				slideView.clearFooter();
			}
		}
	}
}
