/*
 * Caches one CouponTopAdapter row's texts and the three separator lines that getView shows or
 * hides by position.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.widget.TextView;

class CouponTopHolder {

    final CouponTopAdapter adapter;

    View line0View;
    View line1View;
    View line2View;
    TextView timeView;
    TextView moneyView;
    TextView orderNumView;
    CouponTopHolder(CouponTopAdapter adapter){
        this.adapter = adapter;
    }
}
