/*
 * On click, posts the activity's whole order object as TYPE_POST_ORDER_COMPLETE, with the
 * activity's slidTask field passed as the response listener.
 */
package com.norneto.yunxiyaoxie.activity;

import android.view.View;
import com.wp.common.net.interfaces.UserInterface;

/**
 * 提交操作
 * @Title: OrderCompleteSubmitListener.java 
 * @Package com.norneto.yunxiyaoxie.activity 
 */
class OrderCompleteSubmitListener implements View.OnClickListener {
	final YXApplyOrderCompleteActivity activity;

	OrderCompleteSubmitListener(YXApplyOrderCompleteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		//提交订单信息
		activity.userInterface.requestHttp(activity, activity.slidTask, 
				UserInterface.TYPE_POST_ORDER_COMPLETE, activity.order);
	}
}
