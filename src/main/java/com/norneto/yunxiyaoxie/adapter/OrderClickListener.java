/*
 * Opens the order detail screen for one order, passing its baodan id as INTENT_DATA and its number
 * as INTENT_DATA1, and starts it from the owning adapter's activity.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.content.Intent;
import android.view.View;

import com.wp.common.database.beans.YXOrderBean;
import com.norneto.yunxiyaoxie.activity.YXOrderDetailActivity;

class OrderClickListener implements View.OnClickListener
{
	final OrdersAdapter owner;
	private final YXOrderBean order;

	OrderClickListener(OrdersAdapter owner, YXOrderBean order)
	{
		this.owner = owner;
		this.order = order;
	}

	@Override
	public void onClick(View v)
	{
		Intent mIntent = new Intent();
		mIntent.putExtra("INTENT_DATA", order.getBaoDanId());
		mIntent.putExtra("INTENT_DATA1", order.getBaoDanNum());
		mIntent.setClass(owner.activity, YXOrderDetailActivity.class);
		owner.activity.startActivity(mIntent);
	}
}
