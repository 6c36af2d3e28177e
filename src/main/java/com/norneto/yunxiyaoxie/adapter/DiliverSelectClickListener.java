/*
 * On click, opens YXOrderDiliverSelectActivity for a result with request code 1, passing the
 * clicked row's position under "INTENT_DATA" so the result can be tied to that row.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.content.Intent;
import android.view.View;

import com.norneto.yunxiyaoxie.activity.YXOrderDiliverSelectActivity;

class DiliverSelectClickListener implements View.OnClickListener {

    final OrderDiliverAddAdapter adapter;
    private final int position; 
    
    DiliverSelectClickListener(OrderDiliverAddAdapter theAdapter, int position) {
        adapter = theAdapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_DATA", position);
        intent.setClass(adapter.activity, YXOrderDiliverSelectActivity.class);
        adapter.activity.startActivityForResult(intent, 1);
    }

}
