/*
 * When a pavilion cell is tapped, toggles that pavilion's id in the equipment adapter's selection,
 * then calls loadCachedBeans on the pager adapter. Positions without an item are ignored.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.wp.common.database.beans.YXPavilion;

class PavilionClickListener implements AdapterView.OnItemClickListener
{
	final PavilionGridAdapter adapter;

	PavilionClickListener(PavilionGridAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		Object obj = adapter.getItem(position);
		if (obj == null)
			return;
		YXPavilion item = (YXPavilion) obj;
		adapter.selector.toggleSelectedId(item.getPavilionId());
		adapter.callback.loadCachedBeans();
	}
}
