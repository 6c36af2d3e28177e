/*
 * Recomputes the order total whenever the watched text changes. It multiplies the deal price by
 * the quantity and writes the total as a plain number and through ToolOfPrice.price2CN. It also
 * writes the deal price through price2CN.
 */
package com.norneto.yunxiyaoxie.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.wp.common.common.ToolOfPrice;
import com.wp.common.common.ToolOfString;

import java.math.BigDecimal;

class OrderTotalTextWatcher implements TextWatcher {
	final YXOrderDetailActivity activity;

	OrderTotalTextWatcher(YXOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		BigDecimal dealPrice = null;
		String dealPriceSt = activity.dealPriceSmallView.getText().toString().trim();
		String dealNumSt = activity.dealNumView.getText().toString().trim();
		BigDecimal baodanPrice = null;
		// An empty price leaves both values null, and an empty quantity leaves only the total
		// null. For example, 12.5 and 4 give a total of 50.0. Non-numeric text makes the
		// BigDecimal constructor throw NumberFormatException.
		if (!(TextUtils.isEmpty(dealPriceSt))) {
			dealPrice = new BigDecimal(dealPriceSt);
			if (!(TextUtils.isEmpty(dealNumSt))) {
				BigDecimal dealNum = new BigDecimal(dealNumSt);
				baodanPrice = dealPrice.multiply(dealNum);
			}
		}

		activity.baodanPriceSmallView.setText(ToolOfString.getNumberString(baodanPrice));
		activity.baodanPriceBigView.setText(ToolOfPrice.price2CN(baodanPrice));
		activity.dealPriceBigView.setText(ToolOfPrice.price2CN(dealPrice));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
