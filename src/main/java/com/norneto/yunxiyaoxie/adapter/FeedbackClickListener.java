/*
 * Toggles whether a tapped feedback row shows its answer and redraws the list. A tap on the last
 * row also scrolls the list to its end, so the newly shown or hidden answer stays in view.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wp.common.common.LogActs;

class FeedbackClickListener implements AdapterView.OnItemClickListener{
	final FeedbackAdapter adapter;
	private final ListView listView;

	FeedbackClickListener(FeedbackAdapter adapter,ListView listView1)
	{
		this.adapter = adapter;
		this.listView = listView1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		String key = (position+"");
		if(adapter.selectedPositions.contains(key))
			adapter.selectedPositions.remove(key);
		else adapter.selectedPositions.add(key);
		adapter.notifyDataSetChanged();
		LogActs.d("position--"+position+"-->"+adapter.getCount());
		// For example, with 5 rows a tap on position 4 calls setSelection(5), one past the last
		// index.
		if(position==(adapter.getCount()-1))
		{
			listView.setSelection(adapter.getCount());
		}
	}
}
