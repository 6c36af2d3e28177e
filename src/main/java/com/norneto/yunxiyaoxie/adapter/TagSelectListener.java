/*
 * Handles a tap on one row of the tag check-list dialog. The tapped tag is added to the grid entry
 * that opened the dialog, the filter grid is redrawn, and the dialog's adapter gets the updated
 * tag selection so its checks match.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.wp.common.database.beans.YXEquipSelectBean;
import com.wp.common.ui.adapters.DialogCheckListAdapter;

import java.util.ArrayList;

class TagSelectListener implements OnItemClickListener {
	final GridItemClickListener owner;
	private final int position;
	private final YXEquipSelectBean selectedBean;
	private final ArrayList tagChildList;

	TagSelectListener(GridItemClickListener owner, ArrayList tagChildList, int position, YXEquipSelectBean selectedBean) {
		this.owner = owner;
		this.tagChildList = tagChildList;
		this.position = position;
		this.selectedBean = selectedBean;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		YXEquipSelectBean bean = (YXEquipSelectBean) tagChildList.get(position);
		// Stamps the tag with the grid cell index, not the dialog row index; fillFilterParams
		// sends tags from cell 1 in a separate list.
		bean.setPosition(this.position);
		selectedBean.addTagBean(bean);
		this.owner.owner.gridAdapter.notifyDataSetChanged();
		Adapter adapter = parent.getAdapter();
		if (adapter != null) {
			((DialogCheckListAdapter) adapter).setSelectedS(selectedBean.getTagSelect());
		}
	}
}
