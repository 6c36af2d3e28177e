/*
 * Shows pavilions as a grid of image-and-name cells and highlights the name whose id matches the
 * selection held by selector. The constructor installs a PavilionClickListener on the grid; that
 * listener changes the selection through selector and reloads through callback, which is why both
 * fields are package-visible. getCount reads the inherited listBeans list directly.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.wp.common.database.beans.YXPavilion;
import com.wp.common.net.core.async.SyncBitmap;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.adapters.SimpleAdapter;
import com.norneto.yunxiyaoxie.R;

public class PavilionGridAdapter extends SimpleAdapter
{
	private SyncBitmap imageLoader;
	private int grayColor;
	private int blueColor;
	EquipmentAdapter selector;
	EquipmentPagerAdapter callback;

	public PavilionGridAdapter(BaseActivity activity,EquipmentAdapter selector
			,EquipmentPagerAdapter callback,GridView grid)
	{
		super(activity,null,null,null,null);
		this.selector = selector;
		this.callback = callback;
		
		// Both highlight colours are resolved once from resources instead of on every bind.
		blueColor = resouce.getColor(R.color.text_blue1);
		grayColor = resouce.getColor(R.color.text_gray3);
		imageLoader = SyncBitmap.create(activity);
		grid.setOnItemClickListener(new PavilionClickListener(this));
	}

	@Override
	public int getCount()
	{
		return listBeans.size();
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		PavilionViewHolder holder = null;
		if (convertView != null)
			holder = (PavilionViewHolder) convertView.getTag();

		if (convertView == null || holder == null || holder.container == null)
		{
			holder = new PavilionViewHolder(this);
			convertView = inflater.inflate(R.layout.yx_item_equipmentgrid,null);
			holder.container = convertView.findViewById(R.id.item1);
			holder.nameText = (TextView) convertView.findViewById(R.id.text0);
			holder.imageView = (TextView) convertView.findViewById(R.id.pavilionImg);
			convertView.setTag(holder);
		}
		final YXPavilion item = (YXPavilion) getItem(position);
		holder.nameText.setText(item.getPavilionName());
		imageLoader.display(holder.imageView,item.getPavilionImgUrl(),true);
		// A cell with an empty id is always gray, and so is any id that differs from the
		// selection. For example, with "12" selected, cell "12" is blue and cell "7" is gray.
		if(TextUtils.isEmpty(item.getPavilionId()) 
				|| !item.getPavilionId().equals(selector.getSelectedId()))
			holder.nameText.setTextColor(grayColor);
		else holder.nameText.setTextColor(blueColor);
		return convertView;
	}


}
