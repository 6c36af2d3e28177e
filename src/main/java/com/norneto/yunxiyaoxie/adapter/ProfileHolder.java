/*
 * Holds an AccountAdapter profile row's child views so they are looked up once: the image,
 * nickname and phone, the order, deal and total-amount counters with their D variants, and the
 * hide and line views.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ProfileHolder {

    final AccountAdapter adapter;
    View item1;

    View item2;
    View gotoPerson;
    ImageView img;
    public TextView nickName;
    public TextView phone;
    View hide0;
    View hide1;

    View hide2;
    TextView lable;
    TextView headImg;
    TextView orderNum;
    TextView dealNum;
    TextView totalAmoumnt;
    TextView orderNumD;

    View hide3;
    View hide4;

    public View lineBottom;

    public TextView dealNumD;

    public TextView totalAmoumntD;


    ProfileHolder(AccountAdapter adapter){
        this.adapter = adapter;
    }
}
