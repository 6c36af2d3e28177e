/*
 * When the deal-price field loses focus, this compares its text with the order's market price and
 * shows a dialog if the entered price is lower.
 */
package com.norneto.yunxiyaoxie.activity;

import android.text.TextUtils;
import android.view.View;

import java.math.BigDecimal;

class MarketPriceFocusListener implements View.OnFocusChangeListener {
	final YXApplyOrderCompleteActivity activity;

	MarketPriceFocusListener(YXApplyOrderCompleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		//正常单价情况，不能比市场价低
		BigDecimal marketPrice = activity.order.getMarketPrice();
		// The check is skipped when the market price is null, zero or negative. For example, a
		// market price of 12.50 with input 12 gives compareTo 1, so the dialog shows, while 12.50
		// passes; text that is not a number makes new BigDecimal throw.
		if (!hasFocus && marketPrice != null && 
				marketPrice.compareTo(new BigDecimal(0)) > 0) {
			String dealPrice = activity.dealPriceSmallInput.getText().toString().trim();
			if (!TextUtils.isEmpty(dealPrice)) {
				if (marketPrice.compareTo(new BigDecimal(dealPrice)) > 0) {
					activity.showEnsureDialog(null, null, "单价不能低于市场价");
				}
			}
		}
	}
}
