/*
 * When a list row is tapped, sends the row's item back to the calling screen as the "RESULT_DATA"
 * extra with result code 10, then finishes the selection activity.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.wp.common.net.BaseResponseBean;

class GoodItemClickListener implements OnItemClickListener {

	final YXSelectListActivity activity;

	GoodItemClickListener(YXSelectListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Adapter adapter = parent.getAdapter();
		Object obj = adapter.getItem(position);
		// A null item is ignored, so no result is set and the screen stays open.
		if (obj != null) {
			// Every adapter item must be a BaseResponseBean; any other type throws
			// ClassCastException here.
			BaseResponseBean bean = (BaseResponseBean) obj;
			Intent intent = new Intent();
			intent.putExtra("RESULT_DATA", bean);
			activity.setResult(10, intent);
			activity.finish();
		}
	}

}
