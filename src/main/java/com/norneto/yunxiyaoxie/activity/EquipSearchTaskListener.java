/*
 * Slide-view task handler for goods search. The head task reruns the search and clears the header.
 * The foot task loads the next page of results for the current keyword and pavilion.
 */
package com.norneto.yunxiyaoxie.activity;

import android.text.TextUtils;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView;

class EquipSearchTaskListener implements ISlideView.OnStartTaskListener
{

	final YXEquipSearchActivity activity;
	
	EquipSearchTaskListener(YXEquipSearchActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onStartFootTask(Object... object)
	{
		// With an empty or null keyword, no request is sent. The user is prompted and the footer
		// indicator is cleared so loading stops.
		if (TextUtils.isEmpty(activity.keyword))
		{
			activity.showEnsureDialog(null, null, "请输入关键字");
			activity.slidLayout.clearFooter();
		} else
		{
			activity.pendingCount = activity.goods.size();
			// For example, 30 results at pageSize 10 give 30/10 = 3, plus 1, so page 4 is
			// requested.
			activity.pageIndex = activity.pendingCount/activity.pageSize;
			activity.pageIndex++;
			BasePostBean request = new BasePostBean();
			request.setPageSize(activity.pageSize);
			request.setPagePos(activity.pageIndex);
			request.setGoodsName(activity.keyword);
			request.setPavilionId(activity.pavilionId);
			request.setUserId(activity.user.getUserId());
			activity.userInterface.requestHttp(activity, activity.loader,
					UserInterface.TYPE_QUERY_EQUIPSEARCH_ADD,
					request);
		}

	}

	@Override
	public void onStartHeadTask(Object... object)
	{
		activity.searchGoods();
		activity.slidLayout.clearHeader();
	}

}
