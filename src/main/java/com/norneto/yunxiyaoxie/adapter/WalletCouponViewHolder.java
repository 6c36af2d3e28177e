/*
 * Caches one wallet record row's views; WalletCouponsAdapter fills in time, title and amount, and
 * shows lineBottom only on the last row.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.widget.TextView;

class WalletCouponViewHolder
{
	final WalletCouponsAdapter owner;

	View item2;
	View lineBottom;
	TextView timeText;
	TextView titleText;
	TextView moneyText;

	WalletCouponViewHolder(WalletCouponsAdapter owner)
	{
		this.owner = owner;
	}

}
