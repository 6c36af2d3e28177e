/*
 * Lists search suggestions that are either plain Strings or YXGoodBean goods. setItems swaps the
 * whole list and refreshes the view. getView shows a String as it is, and shows a bean's name,
 * brand or model depending on whether dataKey is INTENT_DATA1, INTENT_DATA2 or INTENT_DATA3.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wp.common.database.beans.YXGoodBean;
import com.wp.common.ui.BaseActivity;
import com.norneto.yunxiyaoxie.R;

import java.util.List;

public class SearchAdapter extends BaseAdapter
{
	private String dataKey;
	protected LayoutInflater layoutInflater;
	protected Resources resources;
	protected BaseActivity activity;
	protected List<?> items;

	public SearchAdapter(BaseActivity activity)
	{
	
		this.activity = activity;
		layoutInflater = LayoutInflater.from(activity);
		resources = activity.getResources();
	}

	/**
	 * Stores the given list itself, not a copy, and calls notifyDataSetChanged; a null list shows
	 * no rows.
	 */
	public void setItems(List<?> items)
	{
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		// A null list counts as zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position)
	{
		// With a null list the position itself is returned; since getCount is then zero, the list
		// does not normally ask.
		return items == null ? position : items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		SearchViewHolder holder = null;

		if (convertView != null)
		{
			holder = (SearchViewHolder) convertView.getTag();
		}

		// Reuse needs a tagged SearchViewHolder whose layoutTwo was found; otherwise the row is
		// inflated again.
		if (convertView != null && holder != null && holder.layoutTwo != null)
		{
		}
		else
		{
			holder = new SearchViewHolder(this);

			convertView = layoutInflater.inflate(R.layout.yx_item_search, null);

			holder.layoutOne = convertView.findViewById(R.id.item1);
			holder.layoutTwo = convertView.findViewById(R.id.item2);

			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		}
		Object item = getItem(position);

		// Other item types leave whatever text the recycled row already had; a bean with an
		// unmatched dataKey shows its name.
		if(item instanceof String)
		{
			String str=(String)item;
			holder.nameText.setText(str);
		}else if(item instanceof YXGoodBean)
		{
			YXGoodBean bean=(YXGoodBean)item;
			// INTENT_DATA1 and the fallback both show the goods name.
			if("INTENT_DATA1".equals(dataKey))
			{
				holder.nameText.setText(bean.getGoodsName());
			}else if("INTENT_DATA2".equals(dataKey))
			{
				holder.nameText.setText(bean.getGoodsBrand());

			}else if("INTENT_DATA3".equals(dataKey))
			{//规格型号
				holder.nameText.setText(bean.getGoodsModel());

			}else
			{
				holder.nameText.setText(bean.getGoodsName());
			}
		}

		return convertView;
	}

}
