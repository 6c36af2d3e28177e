/*
 * Opens the URL captured from the home page message entry in WebNormalActivity when the message
 * area is tapped; a null or empty URL makes the tap do nothing.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.wp.common.ui.activitys.WebNormalActivity;

class LinkClickListener implements View.OnClickListener
{
	final FirstPageAdapter owner;
	private final String url;

	LinkClickListener(FirstPageAdapter firstPageAdapter, String url2)
	{
		owner = firstPageAdapter;
		url = url2;
	}

	@Override
	public void onClick(View v)
	{
		if (TextUtils.isEmpty(url))
			return;
		Intent intent = new Intent();
		intent.setClass(owner.activity, WebNormalActivity.class);
		intent.putExtra("INTENT_DATA", url);
		owner.activity.startActivity(intent);
	}
}
