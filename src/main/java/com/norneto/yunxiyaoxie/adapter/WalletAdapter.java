/*
 * Lists wallet records with each one's state, time and amount, showing the state in red when its
 * text contains 成功 and in black otherwise. Every bound row gets a WalletItemClickListener that
 * opens YXWalletDetailActivity for the record shown.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wp.common.database.beans.YXWalletBean;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.adapters.SimpleAdapter;
import com.norneto.yunxiyaoxie.R;

/**
 * 钱包提现记录列表Adapter
 */
public class WalletAdapter extends SimpleAdapter {

    public WalletAdapter(BaseActivity activity) {
        super(activity, null, null, null, null);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WalletHolder holder =null;
        if(convertView!=null){
            holder = (WalletHolder)convertView.getTag();
        }
        // A recycled row is reused only when its tag is a WalletHolder with a bound time view;
        // otherwise the row is inflated again.
        if(convertView==null || holder==null||//
                holder.timeView==null){
            //加载Item
            holder = new WalletHolder(this);
            convertView = inflater.inflate(R.layout.yx_item_wallet, null);
            holder.itemView = convertView.findViewById(R.id.item2);

            holder.timeView = (TextView) convertView.findViewById(R.id.tixianTime);
            holder.amountView = (TextView) convertView.findViewById(R.id.actualDrawAmount);
            holder.stateView = (TextView) convertView.findViewById(R.id.tixianState);
            convertView.setTag(holder);
        }

        YXWalletBean wallet = (YXWalletBean)getItem(position);
        // 提现状态
        String stat = wallet.getTixianState();
        // 成功状态显示为红色
        System.out.println("holder-->"+holder.stateView);
        holder.stateView.setText(stat);

        // The colour is set in both branches so a recycled row that showed a success state does
        // not stay red. A null or empty state is drawn in black.
        if(!TextUtils.isEmpty(stat) && stat.contains("成功")){
            holder.stateView.setTextColor(Color.RED);
        }else{
            holder.stateView.setTextColor(Color.BLACK);
        }

        // 提现时间
        holder.timeView.setText(wallet.getTixianTime());

        // 提现金额
        holder.amountView.setText(wallet.getActualDrawAmount());

        // A new listener on each bind ties the item view to the record now shown, not the one the
        // row first displayed.
        holder.itemView.setOnClickListener(new WalletItemClickListener(this, wallet));

        return convertView;
    }


}
