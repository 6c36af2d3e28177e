package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View references for one AccountAdapter row, kept with its adapter. Only the fields the binding
 * code fills are set; the rest stay null.
 */
class ProfileHolder {

    final AccountAdapter adapter;
    View footerView;

    View topDividerView;
    View bottomDividerView;
    ImageView avatarView;
    public TextView nameView;
    public TextView phoneView;
    View badgeView;
    View arrowView;

    View middleDividerView;
    TextView firstLineView;
    TextView secondLineView;
    TextView thirdLineView;
    TextView fourthLineView;
    TextView fifthLineView;
    TextView sixthLineView;

    View buttonView;
    View extraView;

    public View rootView;

    public TextView emailView;

    public TextView addressView;


    ProfileHolder(AccountAdapter adapter){
        this.adapter = adapter;
    }
}
