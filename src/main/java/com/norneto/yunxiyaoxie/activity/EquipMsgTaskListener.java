/*
 * Starts the list requests for the equipment question screen. The head task reloads page 1 and the
 * foot task fetches the next page. Each sends page size, page number, goods id, user id and device
 * IMEI through the activity's listHelper.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.common.ToolOfSafe;
import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView;

class EquipMsgTaskListener implements ISlideView.OnStartTaskListener
{
	final YXEquipMsgActivity activity;
	
	EquipMsgTaskListener(YXEquipMsgActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onStartFootTask(Object... obj)
	{
		activity.pageTotal = activity.items.size();
		// The next page comes from integer division of loaded items by page size. For example, 20
		// items at pageSize 10 give 2, so page 3 is requested; 25 items also give page 3.
		activity.pageNumber = activity.pageTotal/activity.pageSize;
		activity.pageNumber++;
		
		BasePostBean request = new BasePostBean();
		request.setPageSize(activity.pageSize);
		request.setPagePos(activity.pageNumber);
		request.setGoodNumber(activity.goodsId);
		request.setUserId(activity.userBean.getUserId());
		request.setAskPerson(ToolOfSafe.getIMEI(activity));
		activity.userInterface.requestHttp(activity, activity.listHelper, UserInterface.TYPE_QUERY_EQUIPQUEST_ADD, request);
	}

	@Override
	public void onStartHeadTask(Object... obj)
	{
		activity.pageNumber = 1;
		
		BasePostBean request = new BasePostBean();
		request.setPageSize(activity.pageSize);
		request.setPagePos(activity.pageNumber);
		request.setGoodNumber(activity.goodsId);
		request.setUserId(activity.userBean.getUserId());
		request.setAskPerson(ToolOfSafe.getIMEI(activity));
		activity.userInterface.requestHttp(activity, activity.listHelper, UserInterface.TYPE_QUERY_EQUIPQUEST, request);
	}

}
