/*
 * Opens a check-list dialog for the tapped filter grid cell. A cell with brands lists them with
 * BrandSelectListener; any other cell lists its tag children with TagSelectListener. Each select
 * listener gets the cell position and bean. The dialog's close button runs the matching dismiss
 * listener, which calls the slide view's head task with 1.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.wp.common.database.beans.YXEquipSelectBean;

import java.util.ArrayList;

class GridItemClickListener implements OnItemClickListener {
	final EquipmentAdapter owner;

	GridItemClickListener(EquipmentAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid adapter is given the same selectBeans list, so the grid position indexes it
		// directly.
		YXEquipSelectBean selectedBean = (YXEquipSelectBean) owner.selectBeans.get(position);
		ArrayList<YXEquipSelectBean> brandlist = selectedBean.getGoodsBrandlist();
		if (brandlist != null && brandlist.size() > 0) {
			ArrayList<String> brandSelect = selectedBean.getBrandSelect();
			OnItemClickListener listener1 = new BrandSelectListener(this, brandlist, position, selectedBean);
			OnClickListener listener2 = new BrandDialogDismissListener(this);
			owner.activity.showCheckListDialog(brandlist, listener1, brandSelect, listener2);
		} else {
			ArrayList<YXEquipSelectBean> tagList = selectedBean.getTagChildList();
			ArrayList<String> tagSelect = selectedBean.getTagSelect();
			OnItemClickListener listener1 = new TagSelectListener(this, tagList, position, selectedBean);
			OnClickListener listener2 = new TagDialogDismissListener(this);
			owner.activity.showCheckListDialog(tagList, listener1, tagSelect, listener2);
		}
	}
}
