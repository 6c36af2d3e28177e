/*
 * Holds a title view and two image views for a cell of EquipSelectAdapter, plus a reference to
 * that adapter.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SelectItemHolder {
	TextView titleView;
	public ImageView topImage;
	public ImageView bottomImage;
	final EquipSelectAdapter adapter;

	SelectItemHolder(EquipSelectAdapter adapter) {
		this.adapter = adapter;
	}
}
