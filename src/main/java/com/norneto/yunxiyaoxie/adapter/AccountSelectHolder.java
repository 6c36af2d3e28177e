/*
 * Holds the row views that AccountSelectAdapter looks up once per inflated row. It is stored as
 * the row's tag and filled field by field in getView.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View references for one message row; iconView being set marks the holder as complete.
 */
class AccountSelectHolder {

    final AccountSelectAdapter adapter;
    View lineTopView;
    View lineBottom0View;
    View lineBottom1View;
    View actionOutView;
    View cancelView;


    AccountSelectHolder(AccountSelectAdapter adapter){
        this.adapter = adapter;
    }

    ImageView iconView;

    TextView contentView;

    TextView titleView;

}
