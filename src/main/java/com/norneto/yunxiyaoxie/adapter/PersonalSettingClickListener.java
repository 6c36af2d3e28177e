/*
 * On each tap it re-reads the logged-in user from the owning AccountAdapter's database manager and
 * stores it in the adapter. It then opens YXSettingPersonalActivity when ToolOfSafe.isLoginSUP
 * accepts that user, otherwise XBZLoginActivity. Reading at tap time picks up any login made after
 * the row was drawn.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.content.Intent;
import android.view.View;

import com.wp.common.common.ToolOfSafe;
import com.norneto.yunxiyaoxie.activity.XBZLoginActivity;
import com.norneto.yunxiyaoxie.activity.YXSettingPersonalActivity;

class PersonalSettingClickListener implements View.OnClickListener {

    final AccountAdapter owner;

    PersonalSettingClickListener(AccountAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        // 判断是否已经登录过了
        owner.user = owner.dbManager.queryLoginBean();

        // 如果已经登录，个人中心界面
        if(ToolOfSafe.isLoginSUP(owner.user)){
            // 已经登录
            Intent intent = new Intent();
            intent.setClass(owner.activity, YXSettingPersonalActivity.class);
            owner.activity.startActivity(intent);
        }else{
            // 没有登录，跳转到login界面
            Intent intent = new Intent();
            intent.setClass(owner.activity, XBZLoginActivity.class);
            owner.activity.startActivity(intent);
        }

    }
}
