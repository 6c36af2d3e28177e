/*
 * Handles a tap on one row of the brand check-list dialog. The tapped brand is added to the grid
 * entry that opened the dialog, the filter grid is redrawn, and the dialog's adapter gets the
 * entry's updated selection so its checks match.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.wp.common.database.beans.YXEquipSelectBean;
import com.wp.common.ui.adapters.DialogCheckListAdapter;

import java.util.ArrayList;

class BrandSelectListener implements OnItemClickListener {
	final GridItemClickListener owner;
	private final int position;
	private final YXEquipSelectBean selectedBean;
	private final ArrayList brandList;

	BrandSelectListener(GridItemClickListener owner, ArrayList brandList, int position, YXEquipSelectBean selectedBean) {
		this.owner = owner;
		this.brandList = brandList;
		this.position = position;
		this.selectedBean = selectedBean;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		YXEquipSelectBean bean = (YXEquipSelectBean) brandList.get(position);
		// Stamps the brand with the grid cell index held in the field, not the dialog row index;
		// the parameter shadows the field.
		bean.setPosition(this.position);
		selectedBean.addBrandBean(bean);
		this.owner.owner.gridAdapter.notifyDataSetChanged();
		Adapter adapter = parent.getAdapter();
		if (adapter != null) {
			((DialogCheckListAdapter) adapter).setSelectedS(selectedBean.getBrandSelect());
		}
	}
}
