/*
 * Renders coupon rows and, when the hosting YXCouponsActivity has intent data, lets the user tick
 * coupons and hand that choice back. Ticks are kept as coupon ids in selectedIds: setSelectedIds
 * seeds the list, CouponToggleClickListener flips entries in it, and getView reads it to draw each
 * check mark. confirmSelection then filters that list against the loaded rows, sums their cash
 * amounts and finishes the activity with both as its result.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wp.common.common.ToolOfString;
import com.wp.common.database.beans.YXCouponBean;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.adapters.SimpleAdapter;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.activity.YXCouponsActivity;
import com.norneto.yunxiyaoxie.fragment.BaseListFragment;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 优惠券列表Adapter
 */
public class CouponAdapter extends SimpleAdapter {

    private YXCouponsActivity activity;
    /**
     * Package-visible so CouponToggleClickListener can add and remove ids. It may hold ids that
     * match no loaded coupon until confirmSelection prunes them.
     */
    ArrayList<String> selectedIds = new ArrayList<>();

    public CouponAdapter(BaseActivity activity, BaseListFragment listView) {
        super(activity, null, null, null, listView);

        // The cast means this adapter works only when hosted by YXCouponsActivity; any other
        // BaseActivity throws ClassCastException here.
        this.activity = (YXCouponsActivity)activity;
    }


    /**
     * Rebuilds the selection in list order, keeping only ids of loaded, non-null coupons that have
     * a non-null cash amount. Example: selectedIds [B, X] with rows A(5) and B(10) yields ids [B]
     * and a sum of 10, since X matches no row.
     */
    public void confirmSelection(){
        int count = listBeans.size();
        BigDecimal sum = BigDecimal.ZERO;
        ArrayList<String> tmp = new ArrayList<>();

        for(int i=0; i<count; i++){
            Object temp = listBeans.get(i);
            if(temp==null){
                continue;
            }

            YXCouponBean coupon = (YXCouponBean)temp;
            String id = coupon.getCouponsId();
            BigDecimal amount = coupon.getCashAmount();
            // A coupon without an amount is dropped from the result even when it was ticked.
            if(amount==null){
                continue;
            }
            if(selectedIds.contains(id)){
                sum = sum.add(amount);
                tmp.add(id);
            }
        }

        // Replacing the field drops stale ids before they are returned.
        selectedIds = tmp;
        // 返回选中的优惠券及总金额
        Intent intent = new Intent();
        // The caller must read result code 10, with the id list under INTENT_DATA and the
        // BigDecimal total under INTENT_DATA1.
        intent.putExtra("INTENT_DATA", selectedIds);
        intent.putExtra("INTENT_DATA1", sum);
        activity.setResult(10, intent);
        activity.finish();
    }

    /**
     * A null argument keeps the current list. A non-null one is stored by reference, so later
     * toggles also change the caller's list.
     */
    public void setSelectedIds(ArrayList<String> selectedIds) {
        if(selectedIds!=null){
            this.selectedIds = selectedIds;
        }
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponHolder holder = null;
        if(convertView!=null){
            holder = (CouponHolder)convertView.getTag();
        }

        // A recycled view is reused only when its tag is a CouponHolder with bound views;
        // otherwise a fresh row is inflated.
        if(convertView==null || holder==null ||//
                holder.cashAmountView==null){

            holder = new CouponHolder(this);

            convertView = inflater.inflate(R.layout.yx_item_coupons, null);

            holder.itemView = convertView.findViewById(R.id.item);
            holder.itemRightView = convertView.findViewById(R.id.item1);
            holder.checkView = convertView.findViewById(R.id.check);
            holder.cashAmountView = (TextView) convertView.findViewById(R.id.cashAmount);
            holder.validityView = (TextView) convertView.findViewById(R.id.couponsYouXiaoQi);
            holder.statusView = (TextView) convertView.findViewById(R.id.isActivated);
            holder.nameView = (TextView) convertView.findViewById(R.id.ticketName);

            convertView.setTag(holder);
        }

        YXCouponBean coupon = (YXCouponBean)getItem(position);
        holder.nameView.setText(coupon.getTicketName());
        holder.validityView.setText(coupon.getStartTime());

        holder.cashAmountView.setText(ToolOfString.toSimple(ToolOfString
                .getNumberString(coupon.getCashAmount()), false));

        // Cleared first so a recycled row does not keep the previous coupon's label when the state
        // is 2 or unrecognised.
        holder.statusView.setText(null);

        String isActive = coupon.getIsActivated();
        // States 0 and 1 get both a label and a background; 2 and any other value get only a
        // background.
        if("0".equals(isActive)){
            holder.statusView.setText("未激活");
            holder.itemView.setBackgroundResource(R.drawable.yx_coupon0);
        }else if("1".equals(isActive)){
            holder.statusView.setText("可使用");
            holder.itemView.setBackgroundResource(R.drawable.yx_coupon1);
        }else if("2".equals(isActive)){
            holder.itemView.setBackgroundResource(R.drawable.yx_coupon2);
        }else{
            holder.itemView.setBackgroundResource(R.drawable.yx_coupon3);
        }

        // With empty intent data the list is view-only, so the check mark is hidden and no click
        // listeners are attached.
        if(TextUtils.isEmpty(activity.getIntentData())){
            holder.checkView.setVisibility(View.GONE);
        }

        else{
            holder.checkView.setVisibility(View.VISIBLE);

            String cid = coupon.getCouponsId();
            if(selectedIds.contains(cid)){
                holder.checkView.setBackgroundResource(R.drawable.radio_check);
            }else{
                holder.checkView.setBackgroundResource(R.drawable.radio_uncheck);
            }

            // A new listener is made on every bind so it toggles the coupon now shown in this
            // recycled row. The right-hand area and the check mark share it.
            CouponToggleClickListener listener = new CouponToggleClickListener(this, coupon);
            holder.itemRightView.setOnClickListener(listener);
            holder.checkView.setOnClickListener(listener);
        }

        return convertView;
    }

}
