/*
 * Click handler for a confirm button on the question-detail screen. It closes the info dialog
 * first, then sends the bean it was given as a new-question request through the activity's loader.
 */
package com.norneto.yunxiyaoxie.activity;

import android.view.View;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;

class ConfirmRequestClickListener implements View.OnClickListener
{
	final YXEquipMsgDetailActivity activity;
	private final BasePostBean bean;
	
	ConfirmRequestClickListener(YXEquipMsgDetailActivity activity,BasePostBean bean)
	{
		super();
		this.activity = activity;
		this.bean = bean;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.dismissInfoDialog();
		activity.userInterface.requestHttp(activity, activity.loader, UserInterface.TYPE_QUERY_EQUIPQUEST_NEW, bean);
	}
}
