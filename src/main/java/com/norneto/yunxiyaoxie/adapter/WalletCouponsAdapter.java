/*
 * Fills a wallet screen: a summary area of amounts above a list of cash and ticket records. The
 * constructor looks up the summary views once in the activity's own layout. bindCashBean later
 * shows either the item0 or the item1 block, chosen by type, and writes four amounts into the
 * summary. getView binds each YXCashTicketBean row, greying the order-number suffix of the title
 * and signing and colouring the amount by record type.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wp.common.common.ToolOfString;
import com.wp.common.database.beans.YXCashBean;
import com.wp.common.database.beans.YXCashTicketBean;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.adapters.SimpleAdapter;
import com.norneto.yunxiyaoxie.R;

public class WalletCouponsAdapter extends SimpleAdapter
{
private View layoutItem0;
private View layoutItem1;
private TextView ticketAmountView;
private TextView ableMoneyView;
private TextView ticketWaitView;
private TextView cashAmountView;
/**
 * Only 1 shows item0; any other value, null included, shows item1.
 */
private String type;
private YXCashBean cashBean;
/**
 * The activity's content view must already hold these ids, since the views are fetched once here
 * and bindCashBean writes to them without null checks.
 */
public WalletCouponsAdapter(BaseActivity activity,String type)
{
	super(activity, null, null, null, null);
	this.type=type;
	layoutItem0=activity.findViewById(R.id.item0);
	layoutItem1=activity.findViewById(R.id.item1);
	ticketAmountView=(TextView)activity.findViewById(R.id.ticketAmount);
	ableMoneyView=(TextView)activity.findViewById(R.id.ableMoney);
	ticketWaitView=(TextView)activity.findViewById(R.id.ticketWaitAmount);
	cashAmountView=(TextView)activity.findViewById(R.id.cashAmount);
}
/**
 * Can be called again with new data; a null bean clears all four amounts but still applies the
 * type's block visibility.
 */
public void bindCashBean(YXCashBean cashBean)
{
	this.cashBean=cashBean;
	if("1".equals(this.type))
	{
		layoutItem0.setVisibility(View.VISIBLE);
		layoutItem1.setVisibility(View.GONE);
	}else
	{
		layoutItem0.setVisibility(View.GONE);
		layoutItem1.setVisibility(View.VISIBLE);

	}
	if(cashBean!=null)
	{
	this.cashAmountView.setText(ToolOfString.getNumberString(cashBean.getCashAmount()));
	this.ableMoneyView.setText(ToolOfString.getNumberString(cashBean.getAbleMoney()));
	this.ticketAmountView.setText(ToolOfString.getNumberString(cashBean.getTicketAmount()));
	this.ticketWaitView.setText(ToolOfString.getNumberString(cashBean.getTicketWaitAmount()));
	}else
	{
		this.cashAmountView.setText(null);
		this.ableMoneyView.setText(null);
		this.ticketAmountView.setText(null);
		this.ticketWaitView.setText(null);
	}
}
	@Override
	public int getCount()
	{
		return super.getCount();
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		WalletCouponViewHolder holder = null;

		if (convertView != null)
		{
			holder = (WalletCouponViewHolder) convertView.getTag();
		}

		if (convertView != null && holder != null && holder.timeText != null)
		{
		}
		else
		{
			holder = new WalletCouponViewHolder(this);

			convertView = inflater.inflate(R.layout.yx_item_walletcoupons, null);

			holder.item2 = convertView.findViewById(R.id.item2);
			holder.lineBottom = convertView.findViewById(R.id.lineBottom);

			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			holder.titleText = (TextView) convertView.findViewById(R.id.title);
			holder.moneyText = (TextView) convertView.findViewById(R.id.money);

			convertView.setTag(holder);
		}

		// Only the last row shows its bottom divider.
		if (position == getCount()-1)
		{
			holder.lineBottom.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.lineBottom.setVisibility(View.GONE);
		}

		YXCashTicketBean bean=(YXCashTicketBean)getItem(position);

		holder.timeText.setText(bean.getTime());

		String num=bean.getBaoDanNum();
		// With title Refund and order number A1, the suffix is eight characters and temp has 14.
		// Both spans then cover characters 6 to 14, greying and shrinking only the suffix. A null
		// title prints as null before it.
		if(!TextUtils.isEmpty(num))
		{
			String extra="(订单号:"+num+")";
			String temp=bean.getTitle()+extra;
			SpannableString span=new SpannableString(temp);
			//字体变色
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.GRAY);   
			span.setSpan(colorSpan, temp.length()-extra.length(), temp.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
			//字体变小
			RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.95f);   
			span.setSpan(sizeSpan, temp.length()-extra.length(), temp.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.titleText.setText(span);

		}else
		{
			holder.titleText.setText(bean.getTitle());
		}
		String money=bean.getMoney();
		// An empty amount clears the text but leaves whatever colour the recycled row had.
		if(TextUtils.isEmpty(money))
		{
			holder.moneyText.setText(null);
		}else
		{
			// Types 0, 1 and 2 show red with a plus sign. Type 3 shows black with a minus, so 12.5
			// becomes -12.5. Any other type is grey with no sign.
			String type=bean.getType();
			if("0".equals(type))
			{
				holder.moneyText.setText("+"+money);
				holder.moneyText.setTextColor(Color.RED);

			}else if("1".equals(type))
			{
				holder.moneyText.setText("+"+money);
				holder.moneyText.setTextColor(Color.RED);

			}else if("2".equals(type))
			{
				holder.moneyText.setText("+"+money);
				holder.moneyText.setTextColor(Color.RED);

			}else if("3".equals(type))
			{
				holder.moneyText.setText("-"+money);
				holder.moneyText.setTextColor(Color.BLACK);

			}else
			{
				holder.moneyText.setText(""+money);
				holder.moneyText.setTextColor(Color.GRAY);
			}
		}

		return convertView;
	}
}
