/*
 * Caches the child views of a coupon row so CouponAdapter.getView can rebind recycled rows without
 * repeating the lookups.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.widget.TextView;

class CouponHolder {

    final CouponAdapter adapter;

    View itemView;
    View itemRightView;
    View checkView;
    TextView cashAmountView;
    TextView validityView;
    TextView statusView;
    TextView nameView;

    CouponHolder(CouponAdapter adapter){
        this.adapter = adapter;
    }
}
