/*
 * On each tap it re-reads the logged-in user into the owning AccountAdapter. If
 * ToolOfSafe.isLoginSUP accepts that user, it is passed to AccountAdapter.gotoApplyDetail;
 * otherwise XBZLoginActivity opens.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.content.Intent;
import android.view.View;

import com.wp.common.common.ToolOfSafe;
import com.norneto.yunxiyaoxie.activity.XBZLoginActivity;

class OrderEntryClickListener implements View.OnClickListener {

    final AccountAdapter owner;

    OrderEntryClickListener(AccountAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // This freshly read user, not the one from bind time, is what gotoApplyDetail receives.
        owner.user = owner.dbManager.queryLoginBean();

        if(ToolOfSafe.isLoginSUP(owner.user)) {
            // 已经登录过
            AccountAdapter.gotoApplyDetail(owner.activity, owner.user);
        } else {
            // 没有登录，跳转到登录页面
            Intent intent = new Intent();
            intent.setClass(owner.activity, XBZLoginActivity.class);
            owner.activity.startActivity(intent);
        }
    }
}
