/*
 * Opens YXWalletDetailActivity through the adapter's activity, passing the wallet record's
 * getTianxianId value under INTENT_DATA. The record is captured when the row is bound, so a tap
 * always acts on that row's record.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.content.Intent;
import android.view.View;

import com.wp.common.database.beans.YXWalletBean;
import com.norneto.yunxiyaoxie.activity.YXWalletDetailActivity;

/**
 * 点击提现记录，跳转到提现详情
 */
class WalletItemClickListener implements View.OnClickListener {

    final WalletAdapter adapter;
    private final YXWalletBean wallet;

    WalletItemClickListener(WalletAdapter adapter, YXWalletBean wallet) {
        this.adapter = adapter;
        this.wallet = wallet;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.activity, YXWalletDetailActivity.class);
        intent.putExtra("INTENT_DATA", wallet.getTianxianId());
        adapter.activity.startActivity(intent);
    }
}
