/*
 * Starts the paged requests for the question-detail list from the slide view's foot and head
 * tasks. Each request fills a BasePostBean with page size, page position, related-question id,
 * goods number, user id and the device IMEI. Both tasks store the chosen page in
 * activity.pageIndex.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.common.ToolOfSafe;
import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView;

class EquipMsgDetailTaskListener implements ISlideView.OnStartTaskListener
{
	final YXEquipMsgDetailActivity activity;
	
	EquipMsgDetailTaskListener(YXEquipMsgDetailActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onStartFootTask(Object... obj)
	{
		// The foot task always reloads page 1 with the first-page type and clears the footer
		// indicator right after sending.
		activity.pageIndex = 1;
		
		BasePostBean request = new BasePostBean();
		request.setPageSize(activity.pageSize);
		request.setPagePos(activity.pageIndex);
		request.setQuestionsRelateID(activity.relateId);
		request.setGoodNumber(activity.goodNumber);
		request.setUserId(activity.user.getUserId());
		request.setAskPerson(ToolOfSafe.getIMEI(activity));
		activity.userInterface.requestHttp(activity, activity.loader, UserInterface.TYPE_QUERY_EQUIPQUESTDETAIL, request);
		activity.slidLayout.clearFooter();
	}

	@Override
	public void onStartHeadTask(Object... obj)
	{
		activity.pendingCount = activity.datas.size();
		// The next page is derived from the items already held. With pageSize 10 and 25 items,
		// 25/10 = 2, plus 1 gives page 3. With no items the result is page 1, which is sent as a
		// first-page load.
		activity.pageIndex = activity.pendingCount/activity.pageSize;
		activity.pageIndex++;
		BasePostBean request = new BasePostBean();
		request.setPageSize(activity.pageSize);
		request.setPagePos(activity.pageIndex);
		request.setQuestionsRelateID(activity.relateId);
		request.setGoodNumber(activity.goodNumber);
		request.setUserId(activity.user.getUserId());
		request.setAskPerson(ToolOfSafe.getIMEI(activity));
		if(activity.pageIndex == 1)
		{
			activity.userInterface.requestHttp(activity, activity.loader, UserInterface.TYPE_QUERY_EQUIPQUESTDETAIL, request);
			activity.slidLayout.clearFooter();
		}else
		{
			activity.userInterface.requestHttp(activity, activity.loader, UserInterface.TYPE_QUERY_EQUIPQUESTDETAIL_ADD, request);
		}
	}

}
