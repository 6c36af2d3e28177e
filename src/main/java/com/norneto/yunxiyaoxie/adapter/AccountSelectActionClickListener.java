/*
 * Handles clicks on one row of AccountSelectAdapter. It maps the row's position to an apply
 * screen, shifting positions from 1 upward by one when the adapter has a filter, and starts that
 * screen from the adapter's activity. getView creates a new listener each time it binds a row.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.norneto.yunxiyaoxie.activity.YXApplyDealerActivity;
import com.norneto.yunxiyaoxie.activity.YXApplyFactoryActivity;
import com.norneto.yunxiyaoxie.activity.YXApplyHospitalActivity;
import com.norneto.yunxiyaoxie.activity.YXApplySalesmanActivity;

class AccountSelectActionClickListener implements View.OnClickListener{

    final AccountSelectAdapter owner;
    /**
     * This is the position when the row was bound; rebinding creates a new listener, so recycled
     * rows never keep an old position.
     */
    private final int position;

    AccountSelectActionClickListener(AccountSelectAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    @Override// 跳转到对应的申请页面
    public void onClick(View view) {

        //位置
        int posNew = this.position;

        //转换position
        if(!TextUtils.isEmpty(owner.filter) && posNew>=1){
            // With a filter set, rows from 1 up skip case 1: row 1 opens the dealer screen, row 2
            // the salesman screen. Row 0 stays hospital.
            posNew++;
        }

        // Positions past 3 after the shift match no case, so the click does nothing.
        switch (posNew){

            // For example, without a filter position 2 stays 2 and opens YXApplyDealerActivity.
            // With a filter it becomes 3 and opens YXApplySalesmanActivity.
            case 0:
                //医院申请
                Intent intent = new Intent();
                // Each case builds an explicit Intent with no extras and starts it from the
                // adapter's activity.
                intent.setClass(owner.activity, YXApplyHospitalActivity.class);
                owner.activity.startActivity(intent);
                break;
            // Reached only without a filter, since a filter moves position 1 to 2.
            case 1:
                //生产厂申请
                Intent intent2 = new Intent();
                intent2.setClass(owner.activity, YXApplyFactoryActivity.class);
                owner.activity.startActivity(intent2);
                break;
            case 2:
                //经销商申请
                Intent intent3 = new Intent();
                intent3.setClass(owner.activity, YXApplyDealerActivity.class);
                owner.activity.startActivity(intent3);
                break;
            case 3:
                //业务员申请
                Intent intent4 = new Intent();
                intent4.setClass(owner.activity, YXApplySalesmanActivity.class);
                owner.activity.startActivity(intent4);
                break;
        }
    }
}
