/*
 * Click handler for the account entry. On each tap it re-reads the logged-in user from the owning
 * AccountAdapter's database manager and opens YXAcountSelectActivity when ToolOfSafe.isLoginSUP
 * accepts that user, otherwise XBZLoginActivity.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.content.Intent;
import android.view.View;

import com.wp.common.common.ToolOfSafe;
import com.norneto.yunxiyaoxie.activity.XBZLoginActivity;
import com.norneto.yunxiyaoxie.activity.YXAcountSelectActivity;

class AccountSelectClickListener implements View.OnClickListener {

    final AccountAdapter owner;

    AccountSelectClickListener(AccountAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The user is read at tap time, not at bind time, so a login or logout made after the row
        // was drawn is honoured. The result is also left in the shared adapter field.
        owner.user = owner.dbManager.queryLoginBean();

        if(ToolOfSafe.isLoginSUP(owner.user)){
            // 已经登录
            Intent intent = new Intent();
            intent.setClass(owner.activity, YXAcountSelectActivity.class);
            owner.activity.startActivity(intent);
        }else{
            // 没有登录，跳转到login界面
            Intent intent = new Intent();
            intent.setClass(owner.activity, XBZLoginActivity.class);
            owner.activity.startActivity(intent);
        }

    }
}
