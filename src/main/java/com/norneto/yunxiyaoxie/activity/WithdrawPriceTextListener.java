/*
 * Recomputes the withdrawal fee and the final amount each time the amount text changes. The fee is
 * the typed amount times cashBean's rate over 100. The final amount is the typed amount plus any
 * selected coupon amount minus that fee, and it is shown only when walletBean is set.
 */
package com.norneto.yunxiyaoxie.activity;

import android.text.TextUtils;

import com.wp.common.common.ToolOfString;
import com.wp.common.common.WatcherPriceText;

import java.math.BigDecimal;

class WithdrawPriceTextListener implements WatcherPriceText.OnTextUpdateListener {

    final YXWithdrawActivity activity;

    WithdrawPriceTextListener(YXWithdrawActivity yxWithdrawActivity) {
        activity = yxWithdrawActivity;
    }

    @Override
    public void onTextChange(Object... objects) {
        // Both outputs are blanked first, so empty or unparsable input leaves them empty rather
        // than showing stale figures.
        activity.serviceCostView.setText(null);
        activity.realCashAmountView.setText(null);
        String cashAmountStr = activity.cashAmountEdit.getText().toString();
        if (!TextUtils.isEmpty(cashAmountStr)) {
            // Any exception, such as a NumberFormatException from input like ".", is swallowed,
            // leaving the views as they were set before the failure.
            try {
                BigDecimal cashAmountDecimal = new BigDecimal(cashAmountStr);
                BigDecimal costDecimal = BigDecimal.ZERO;
                // For example, amount 200 at rate 0.6 gives 200 × 0.6 / 100 = 1.2. Dividing by 100
                // always terminates, so divide without a rounding mode cannot throw here.
                if (activity.cashBean != null && activity.cashBean.getRate() != null) {
                    // rate is a percentage
                    String cost = ToolOfString.getNumberString(cashAmountDecimal.
                            multiply(activity.cashBean.getRate()).
                            divide(new BigDecimal(100)));
                    activity.serviceCostView.setText(cost + "元");
                    // The fee is parsed back from the formatted string, so the final amount
                    // subtracts the same figure that is shown.
                    costDecimal = new BigDecimal(cost);
                }
                if (null != activity.walletBean) {
                    BigDecimal couponDecimal = BigDecimal.ZERO;
                    // The coupon amount counts only when at least one tdId is selected and
                    // selectAmount is non-null; otherwise it stays zero.
                    if (null != activity.walletBean.getTdIds() && activity.walletBean.getTdIds().size() > 0) {
                        if (null != activity.walletBean.getSelectAmount()) {
                            couponDecimal = activity.walletBean.getSelectAmount();
                        }
                    }
                    // For example, 200 plus a coupon of 5 minus the 1.2 fee gives 203.8. Without a
                    // rate the fee stays zero.
                    cashAmountDecimal = cashAmountDecimal.add(couponDecimal).subtract(costDecimal);
                    String cashAmount = ToolOfString.getNumberString(cashAmountDecimal);
                    activity.realCashAmountView.setText(cashAmount + "元");
                }
            } catch (Exception e) {

            }
        }
    }
}
