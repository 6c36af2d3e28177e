/*
 * Recomputes the order amounts after every edit. The unit price times the quantity fills the
 * numeric total and its price2CN text, and the unit price alone fills its own price2CN text.
 */
package com.norneto.yunxiyaoxie.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.wp.common.common.ToolOfPrice;
import com.wp.common.common.ToolOfString;

import java.math.BigDecimal;

class PriceTextWatcher implements TextWatcher {
	final YXApplyOrderCompleteActivity activity;
	
	PriceTextWatcher(YXApplyOrderCompleteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
	
	@Override
	public void afterTextChanged(Editable s) {
		String inputSmall = activity.dealPriceSmallInput.getText().toString().trim();
		String inputNumber = activity.dealNumInput.getText().toString().trim();
		BigDecimal priceSmall = null;
		BigDecimal priceBig = null;
		// total stays null unless both fields are non-empty, so with an empty quantity both total
		// views receive null. For example, a unit price of 2.5 and a quantity of 4 give 10.0. Text
		// that is not a number makes new BigDecimal throw.
		BigDecimal total = null;
		if (!TextUtils.isEmpty(inputSmall)) {
			priceSmall = new BigDecimal(inputSmall);
			if (!TextUtils.isEmpty(inputNumber)) {
				priceBig = new BigDecimal(inputNumber);
				//计算金额
				total = priceSmall.multiply(priceBig);
			}
		}
		activity.baodanPriceSmallText.setText(ToolOfString.getNumberString(total));
		activity.baodanPriceBigText.setText(ToolOfPrice.price2CN(total));
		activity.dealPriceBigText.setText(ToolOfPrice.price2CN(priceSmall));
	}
}
