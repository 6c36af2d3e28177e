/*
 * Toggles one coupon's id in the owning CouponAdapter's selectedIds, then redraws the list so that
 * row's check mark updates.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;

import com.wp.common.database.beans.YXCouponBean;

class CouponToggleClickListener implements View.OnClickListener {

    final CouponAdapter owner;
    private final YXCouponBean coupon;

    CouponToggleClickListener(CouponAdapter owner, YXCouponBean coupon) {
        this.owner = owner;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View view) {
        String id = coupon.getCouponsId();
        // The contains check keeps an id from being added twice. remove(Object) drops only the
        // first match.
        if(owner.selectedIds.contains(id)){
            owner.selectedIds.remove(id);
        }else{
            owner.selectedIds.add(id);
        }

        owner.notifyDataSetChanged();

    }


}
