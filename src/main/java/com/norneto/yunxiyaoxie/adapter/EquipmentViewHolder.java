/*
 * Row view holder for EquipmentAdapter: getView fills it once per inflated row and keeps it in the
 * view's tag for reuse.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wp.common.ui.views.CornerView;

class EquipmentViewHolder {
	View topSection, bottomSection;
	ImageView flagView;
	CornerView image;
	TextView nameView, brandNameView, modelView, factoryView;
	final EquipmentAdapter owner;

	EquipmentViewHolder(EquipmentAdapter owner) {
		this.owner = owner;
	}
}
