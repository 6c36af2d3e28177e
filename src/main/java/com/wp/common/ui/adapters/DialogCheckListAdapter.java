/*
 * Adapter for a check-list dialog whose rows are Strings, YXGoodBean or YXEquipSelectBean items.
 * getView reuses each row through a Holder kept in the view tag and picks the row layout by item
 * type. For goods beans, the type string chooses which field is shown. For equip beans, a row is
 * drawn selected (blue text and visible image) when its brand id or tag id is in selectedS.
 * setData and setSelectedS redraw the list; setType does not, so set it before setData or before
 * the next redraw.
 */
package com.wp.common.ui.adapters;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wp.common.database.beans.YXEquipSelectBean;
import com.wp.common.database.beans.YXGoodBean;
import com.wp.common.ui.BaseActivity;
import com.norneto.yunxiyaoxie.R;

import java.util.ArrayList;
import java.util.List;

public class DialogCheckListAdapter extends BaseAdapter {
	protected BaseActivity activity;
	protected LayoutInflater inflater;
	protected Resources resouce;
	private int textGray3;
	private int textBlue1;
	/**
	 * Holds ids matched against both brand id and tag id; getSelectedS returns this same list, so
	 * changes a caller makes to it show on the next redraw.
	 */
	private ArrayList<String> selectedS = new ArrayList<String>();
	protected List<?> listBeans;
	private String type;

	public DialogCheckListAdapter(BaseActivity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		resouce = activity.getResources();
		textBlue1 = resouce.getColor(R.color.text_blue1);
		textGray3 = resouce.getColor(R.color.text_gray3);
	}

	@Override
	public int getCount() {
		return listBeans == null ? 0 : listBeans.size();
	}

	@Override
	public Object getItem(int postion) {
		// Returns the boxed position when there is no list, though getCount is then 0, so a list
		// view does not ask for rows.
		return listBeans == null ? postion : listBeans.get(postion);
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	public ArrayList<String> getSelectedS() {
		return selectedS;
	}

	public String getType() {
		return type;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		Object item = getItem(postion);

		Holder holder = null;
		if (convertView != null) {
			holder = (Holder) convertView.getTag();
		}
		// A recycled row is kept only if its tag holds a Holder whose item2 view was found;
		// otherwise a fresh row is inflated and tagged.
		if (convertView == null || holder == null || holder.item2 == null) {
			holder = new Holder();
			if (item instanceof YXEquipSelectBean) {
				convertView = inflater.inflate(R.layout.item_checklist1, null);
			} else {
				convertView = inflater.inflate(R.layout.item_checklist, null);
			}
			holder.image = convertView.findViewById(R.id.image);
			holder.item1 = convertView.findViewById(R.id.item1);
			holder.item2 = convertView.findViewById(R.id.item2);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		}
		// Image and color are reset on every bind because rows are recycled; without this, a row
		// reused for an unselected item would keep a previous highlight.
		if (holder.image != null) {
			holder.image.setVisibility(View.GONE);
		}
		holder.name.setTextColor(textGray3);

		if (item instanceof String) {
			String temp = (String) item;
			holder.name.setText(temp);
		} else if (item instanceof YXGoodBean) {
			YXGoodBean info = (YXGoodBean) item;
			// The type string picks the bean field shown, e.g. "INTENT_DATA2" shows the brand.
			if ("INTENT_DATA1".equals(type)) {
				holder.name.setText(info.getGoodsName());
			} else if ("INTENT_DATA2".equals(type)) {
				holder.name.setText(info.getGoodsBrand());
			} else if ("INTENT_DATA3".equals(type)) {
				holder.name.setText(info.getGoodsModel());
			} else if ("INTENT_DATA4".equals(type)) {
				holder.name.setText(info.getPavilionName());
			} else if ("INTENT_DATA5".equals(type)) {
				holder.name.setText(info.getDataValue());
			}
		} else if (item instanceof YXEquipSelectBean) {
			YXEquipSelectBean info = (YXEquipSelectBean) item;
			String name = info.getGoodsBrandName();
			// Falls back to the tag name when the brand name is null or empty.
			if (name == null || name.isEmpty()) {
				name = info.getTagName();
			}
			holder.name.setText(name);

			String id = info.getGoodsBrandId();
			String tagId = info.getTagId();
			// Either id matching is enough: with selectedS ["7"] and brand id "7", the row turns
			// blue even if its tag id differs.
			if (selectedS != null
					&& (selectedS.contains(id) || selectedS.contains(tagId))) {
				if (holder.image != null) {
					holder.image.setVisibility(View.VISIBLE);
				}
				holder.name.setTextColor(textBlue1);
			}
		}
		return convertView;
	}

	public void setData(List<?> listBeans) {
		this.listBeans = listBeans;
		notifyDataSetChanged();
	}

	public void setSelectedS(ArrayList<String> selectedS) {
		this.selectedS = selectedS;
		notifyDataSetChanged();
	}

	/**
	 * Does not call notifyDataSetChanged, so visible rows keep their text until the next redraw.
	 */
	public void setType(String type) {
		this.type = type;
	}

	class Holder {
		View image;
		View item1;
		View item2;
		TextView name;
	}

}
