/*
 * Draws a row of filter buttons whose label and icons show whether a choice has been made in that
 * filter. Each item's label comes from its first brand name, else its first tag name, else the
 * item's own name; the first two cases count as a choice and switch to the selected color and
 * highlighted icons. The bottom icon is picked by position, so the list order decides which icon
 * each button gets.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wp.common.database.beans.YXEquipSelectBean;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.adapters.SimpleAdapter;
import com.norneto.yunxiyaoxie.R;

import java.util.ArrayList;
import java.util.List;

public class EquipSelectAdapter extends SimpleAdapter {
	/**
	 * Both colors are read once in the constructor: selected for a button with a choice, normal
	 * otherwise.
	 */
	private int selectedColor;
	private int normalColor;

	public EquipSelectAdapter(BaseActivity activity) {
		super(activity, null, null, null, null);
		
		selectedColor = resouce.getColor(R.color.text_blue1);
		normalColor = resouce.getColor(R.color.text_gray3);
	}
	
	/**
	 * Clears the buttons by calling setData(null), which installs an empty list rather than
	 * keeping null.
	 */
	public void reset() {
		setData(null);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectItemHolder viewHolder = null;
		if (convertView != null) {
			viewHolder = (SelectItemHolder) convertView.getTag();
		}
		// Also re-inflates when the holder has no title view, so a holder missing its views is
		// never reused.
		if (convertView == null || viewHolder == null || viewHolder.titleView == null) {
			viewHolder = new SelectItemHolder(this);
			convertView = inflater.inflate(R.layout.yx_item_equipselect0, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.name);
			viewHolder.bottomImage = (ImageView) convertView.findViewById(R.id.image0);
			viewHolder.topImage = (ImageView) convertView.findViewById(R.id.image1);

			convertView.setTag(viewHolder);
		}

		// 填充数据
		{
			final YXEquipSelectBean item = (YXEquipSelectBean) getItem(position);

			// Reset to the normal color first, because a recycled row may still carry the selected
			// color from an earlier bind.
			viewHolder.titleView.setTextColor(normalColor);
			String title = null;
			boolean empty = true;

			if (item != null) {
				List<YXEquipSelectBean> brandBeans = item.getBrandBeans();
				// Example: a brand list holding only null leaves title null, so the tag list is
				// tried next; an empty brand name is skipped the same way by the TextUtils.isEmpty
				// check.
				if (brandBeans != null && brandBeans.size() > 0) {
					YXEquipSelectBean brand = brandBeans.get(0);
					if (brand != null) {
						title = brand.getGoodsBrandName();
					}
				}

				if (TextUtils.isEmpty(title)) {
					List<YXEquipSelectBean> tagBeans = item.getTagBeans();
					if (tagBeans != null && tagBeans.size() > 0) {
						YXEquipSelectBean tag = tagBeans.get(0);
						if (tag != null) {
							title = tag.getTagName();
						}
					}
				}
				// With no brand or tag name the item's own name is shown beside the plain triangle
				// icon and empty stays true.
				if (TextUtils.isEmpty(title)) {
					empty = true;
					viewHolder.topImage.setImageResource(R.drawable.yx_esanjiao);
					title = item.getName();
				} else {
					empty = false;
					{
						viewHolder.titleView.setTextColor(selectedColor);
						viewHolder.topImage.setImageResource(R.drawable.yx_esanjiao_c);
					}
				}
			} else {
				// A null item shows "其他" and keeps empty true, so the plain bottom icon is used.
				title = "其他";
			}

			viewHolder.titleView.setText(title);	
			
			// Positions 0 and 1 each have their own plain and highlighted icon pair; every later
			// position shares a third pair.
			if (position == 0) {
				if (empty) {
					viewHolder.bottomImage.setImageResource(R.drawable.yx_epinpai);
				} else {
					viewHolder.bottomImage.setImageResource(R.drawable.yx_epinpai_c);
				}
			} else if (position == 1) {
				if (empty) {
					viewHolder.bottomImage.setImageResource(R.drawable.yx_eleixing);
				} else {
					viewHolder.bottomImage.setImageResource(R.drawable.yx_eleixing_c);
				}
			} else {
				if (empty) {
					viewHolder.bottomImage.setImageResource(R.drawable.yx_egongxiao);
				} else {
					viewHolder.bottomImage.setImageResource(R.drawable.yx_egongxiao_c);
				}
			}
		}

		return convertView;
	}
	
	@Override
	public void setData(List<?> listBeans) {
		// A null list is replaced by a new empty one before the list is told to redraw.
		if (listBeans != null) {
			this.listBeans = listBeans;
		} else {
			this.listBeans = new ArrayList<Object>();
		}
		// notify
		notifyDataSetChanged();
	}
}
