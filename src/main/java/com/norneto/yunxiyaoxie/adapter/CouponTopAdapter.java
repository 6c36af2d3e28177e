/*
 * Lists coupon money records (time, amount and order number) under a header row that shows two
 * totals. The constructor inflates the header and adds it to the ListView when one is given;
 * bindHeader fills it in later from a bean. getView shows line0 and adds top padding only on the
 * first row, and shows line1 and adds bottom padding only on the last row.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wp.common.common.ToolOfString;
import com.wp.common.database.beans.YXCouponBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.core.async.SyncBitmap;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.adapters.SimpleAdapter;
import com.wp.common.ui.views.slidviews.ISlideView;
import com.norneto.yunxiyaoxie.R;

/**
 * 优惠券金额明细列表Adapter，带金额汇总的头部
 */
public class CouponTopAdapter extends SimpleAdapter {

    private ISlideView slideView;
    private ListView listView;

    private View headerView;
    private TextView fundMoneyView;
    private TextView ableMoneyView;

    private UserDbManager dbManager;
    private SyncBitmap imageLoader;

    public CouponTopAdapter(BaseActivity activity, ListView listView, ISlideView slideView) {
        super(activity, null, null, null, null);

        this.slideView = slideView;
        this.listView = listView;

        imageLoader = SyncBitmap.create(activity);

        dbManager = UserDbManager.instance(activity);

       // Without a ListView no header is built and the header text fields stay null, so bindHeader
       // may be called only on adapters constructed with a ListView.
       if(listView != null){
            // header view
            headerView = inflater.inflate(R.layout.yx_item_coupontop, null);

            fundMoneyView = (TextView) headerView.findViewById(R.id.fundMoney);
            ableMoneyView = (TextView) headerView.findViewById(R.id.ableMoney);

            // Once a header is added, ListView wraps this adapter, but getView still receives
            // positions counted from the first data row.
            this.listView.addHeaderView(headerView);
       }

    }


    /**
     * Both totals are formatted with ToolOfString.getNumberString; the bean must be non-null.
     */
    public void bindHeader(YXCouponBean bean){
        fundMoneyView.setText(ToolOfString.getNumberString(bean.getFundMoney()));
        ableMoneyView.setText(ToolOfString.getNumberString(bean.getAbleMoney()));
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponTopHolder holder = null;
        if(convertView!=null){
            holder = (CouponTopHolder)convertView.getTag();
        }

        if(convertView==null || holder==null ||//
                holder.timeView==null){

            holder = new CouponTopHolder(this);

            convertView = inflater.inflate(R.layout.yx_item_couponnew, null);

            holder.line0View = convertView.findViewById(R.id.line0);
            holder.line1View = convertView.findViewById(R.id.line1);
            holder.line2View = convertView.findViewById(R.id.line2);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.moneyView = (TextView) convertView.findViewById(R.id.money);
            holder.orderNumView = (TextView) convertView.findViewById(R.id.baoDanNum);

            convertView.setTag(holder);
        }

        //绑定 时间 金额 订单号数据
        Object one = getItem(position);
        // A null item leaves a recycled row's old texts in place; only the line and padding logic
        // below runs for it.
        if(one!=null) {
            YXCouponBean two = (YXCouponBean) one;
            holder.timeView.setText(two.getTime());
            holder.moneyView.setText("¥"+ToolOfString.getNumberString(two.getMoney()));
            holder.orderNumView.setText("订单号："+two.getBaoDanNum());
        }
        // Horizontal padding comes from the layout. Vertical padding is recomputed on every bind
        // and reuses the right padding value as its size.
        int right = convertView.getPaddingRight();
        int left = convertView.getPaddingLeft();
        int top = 0;
        int bottom = 0;

        if(position == 0){
            holder.line0View.setVisibility(View.VISIBLE);
            // Example: with a right padding of 12px, row 0 gets a top padding of 12 and shows
            // line0, while middle rows get 0 at top and bottom.
            top = right;
        }else{
            holder.line0View.setVisibility(View.GONE);
        }

        // In a one-row list position 0 is also the last, so that row shows line0 and line1, hides
        // line2 and is padded on both sides.
        if(position == getCount() - 1){
            holder.line1View.setVisibility(View.VISIBLE);
            holder.line2View.setVisibility(View.GONE);
            bottom = right;
        }else{
            holder.line1View.setVisibility(View.GONE);
            holder.line2View.setVisibility(View.VISIBLE);
        }
        // Padding is applied on every bind so a recycled row that was first or last loses its
        // extra space.
        convertView.setPadding(left,top,right,bottom);

        return convertView;
    }

}
