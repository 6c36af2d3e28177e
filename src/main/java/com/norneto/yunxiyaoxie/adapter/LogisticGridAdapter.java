/*
 * An adapter whose cells show only a label built from their position; getView never reads the data
 * items. setSelectedPosition stores an index and calls notifyDataSetChanged, so every visible cell
 * is recolored.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.adapters.SimpleAdapter;
import com.norneto.yunxiyaoxie.R;

/**
 * Tab strip of the logistics pager: one cell per parcel, "物流1" to "物流n". The selected cell is
 * blue and the others gray.
 */
public class LogisticGridAdapter extends SimpleAdapter {
	/**
	 * Starts at 0, so the first cell is highlighted before any selection is made.
	 */
	private int selectedPosition = 0;
	private int blueColor;
	private int grayColor;

	public LogisticGridAdapter(BaseActivity activity) {
		super(activity, null, null, null, null);
		// Both colors are resolved once in the constructor, through the inherited resouce field.
		blueColor = resouce.getColor(R.color.blue);
		grayColor = resouce.getColor(R.color.text_gray4);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cm_item_autocomplete, null);
		}
		TextView nameText = (TextView) convertView.findViewById(R.id.name);
		// position is 0-based, so position 0 shows 物流1 and position 2 shows 物流3.
		nameText.setText("物流" + (position + 1));
		nameText.setTextColor(position == selectedPosition ? blueColor : grayColor);
		return convertView;
	}
}
