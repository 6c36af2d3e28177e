/*
 * Opens the activity class held by one YXIntentBean for an AccountAdapter row, passing the bean's
 * URL along as INTENT_DATA when there is one.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.wp.common.database.beans.YXIntentBean;

class IntentItemClickListener implements View.OnClickListener {

    final AccountAdapter owner;
    private final YXIntentBean intentBean;

    IntentItemClickListener(AccountAdapter owner, YXIntentBean intentBean) {
        this.owner = owner;
        this.intentBean = intentBean;
    }

    @Override
    public void onClick(View v) {
        // 点击页面
        if(intentBean.getCls()!=null){
            // Reached only when the bean names a class; otherwise the tap does nothing.
            Intent intent = new Intent();
            intent.setClass(owner.activity, intentBean.getCls());
            if(!TextUtils.isEmpty(intentBean.getUrl())){
                // A null or empty URL is left out, so the target gets no INTENT_DATA extra at all.
                intent.putExtra("INTENT_DATA", intentBean.getUrl());
            }
            owner.activity.startActivity(intent);
        }
    }
}
