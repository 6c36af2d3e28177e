/*
 * Shows one order per row and can hand a coupon selection back to its screen. getView fills in the
 * order's number, time, hospital, factory and goods. It attaches an OrderClickListener to the row
 * body and leaves the action buttons to ToolOfOrder.initButtons. confirmSelection totals the cash
 * amounts of the selected coupons, returns the ids and total to YXOrdersActivity as result code
 * 10, then finishes the activity.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wp.common.common.ToolOfOrder;
import com.wp.common.database.beans.YXCouponBean;
import com.wp.common.database.beans.YXOrderBean;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.adapters.SimpleAdapter;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.activity.YXOrdersActivity;
import com.norneto.yunxiyaoxie.fragment.BaseListFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class OrdersAdapter extends SimpleAdapter
{
	private ToolOfOrder orderTool;
	private YXOrdersActivity ordersActivity;
	private int color;

	/**
	 * The activity must be a YXOrdersActivity because it is cast here; any other activity throws
	 * ClassCastException.
	 */
	public OrdersAdapter(BaseActivity activity, BaseListFragment baseListFragment)
	{
		super(activity, null, null, null, baseListFragment);
		this.ordersActivity = (YXOrdersActivity) activity;
		this.color = resouce.getColor(R.color.red);
		orderTool = new ToolOfOrder();
	}

	/**
	 * Ids chosen by the caller; confirmSelection sends this list as INTENT_DATA.
	 */
	private ArrayList<String> selectedIds = new ArrayList<String>();

	private HashMap<String, YXCouponBean> coupons = new HashMap<String, YXCouponBean>();

	/**
	 * Missing ids and beans without a cash amount add nothing. For ids a and b where only a maps
	 * to 5.00, the total is 5.00, and an empty selection sends zero.
	 */
	public void confirmSelection()
	{
		BigDecimal bigDecimal = BigDecimal.ZERO;
		for (int i = 0; i < selectedIds.size(); i++)
		{
			String id = selectedIds.get(i);
			YXCouponBean bean = coupons.get(id);
			if (bean != null)
			{
				BigDecimal money = bean.getCashAmount();
				if (money != null)
				{
					bigDecimal = bigDecimal.add(money);
				}
			}
		}
		Intent intent = new Intent();
		intent.putExtra("INTENT_DATA", selectedIds);
		intent.putExtra("INTENT_DATA1", bigDecimal);
		this.ordersActivity.setResult(10, intent);
		this.ordersActivity.finish();
	}

	/**
	 * A null argument keeps the current list. Otherwise the caller's own list is stored, so later
	 * changes to it reach confirmSelection.
	 */
	public void setSelectedIds(ArrayList<String> ids)
	{
		if (ids != null)
		{
			this.selectedIds = ids;
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		OrderViewHolder holder = null;

		if (convertView != null)
		{
			holder = (OrderViewHolder) convertView.getTag();
		}

		// Reuse needs a tagged OrderViewHolder whose layoutItem was found; anything else is
		// inflated again.
		if (convertView != null && holder != null && holder.layoutItem != null)
		{
		}
		else
		{
			holder = new OrderViewHolder();

			convertView = inflater.inflate(R.layout.yx_item_orders, null);

			holder.layoutItem1 = convertView.findViewById(R.id.item1);

			holder.layoutItem = convertView.findViewById(R.id.item);

			holder.applyButton = (TextView) convertView.findViewById(R.id.btnAplly);
			holder.cancelButton = (TextView) convertView.findViewById(R.id.btnCancel);
			holder.completeButton = (TextView) convertView.findViewById(R.id.btnComplete);

			holder.hideLine = convertView.findViewById(R.id.hideLine);
			holder.baoDanNumView = (TextView) convertView.findViewById(R.id.baoDanNum);
			holder.stateText = (TextView) convertView.findViewById(R.id.baoDanState);
			holder.baoDanTimeView = (TextView) convertView.findViewById(R.id.baoDanTime);
			holder.hospitalNameView = (TextView) convertView.findViewById(R.id.hospitalName);
			holder.factoryNameView = (TextView) convertView.findViewById(R.id.factoryName);
			holder.goodsNameView = (TextView) convertView.findViewById(R.id.goodsName);

			// These holder fields all point at the single apply and complete buttons, so whichever
			// field initButtons uses acts on the same view.
			holder.applyButton2 = holder.applyButton;
			holder.applyButton1 = holder.applyButton;
			// The button bar and its apply button are what initButtons shows for a reorder.
			holder.actionLayout = holder.layoutItem;
			holder.reorderButton = holder.applyButton;
			holder.completeButton2 = holder.completeButton;
			holder.completeButton1 = holder.completeButton;

			convertView.setTag(holder);
		}

		YXOrderBean bean = (YXOrderBean) getItem(position);

		holder.baoDanNumView.setText(bean.getBaoDanNum());
		holder.baoDanTimeView.setText(bean.getBaoDanTime());
		holder.hospitalNameView.setText(bean.getHospitalName());
		holder.factoryNameView.setText(bean.getFactoryName());
		holder.goodsNameView.setText(bean.getGoodsName());

		//item click
		View.OnClickListener itemListener = new OrderClickListener(this, bean);
		// Only layoutItem1 opens the detail screen. The listener is rebuilt on each bind, so a
		// recycled row opens its current order.
		holder.layoutItem1.setOnClickListener(itemListener);

		// Runs on every bind with the current bean and a null last argument, after the text fields
		// are set.
		orderTool.initButtons(ordersActivity, holder, bean, null);
		return convertView;
	}
}
