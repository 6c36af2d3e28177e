/*
 * Only the adapter is set on construction. The root, image and action fields start null until they
 * are assigned, and they are package-private for that purpose.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Row views of one yx_item_first recommendation, kept as the row's tag by FirstPageAdapter.
 */
class TuijianViewHolder {
	final FirstPageAdapter adapter;
	View itemView;
	TextView image;
	Button action;

	TuijianViewHolder(FirstPageAdapter adapter) {
		this.adapter = adapter;
	}
}
