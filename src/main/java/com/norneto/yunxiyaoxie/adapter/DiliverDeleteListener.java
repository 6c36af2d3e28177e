/*
 * Removes one delivery row's bean from OrderDiliverAddAdapter's list on click, then refreshes the
 * adapter so the following rows redraw and renumber.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;

import com.wp.common.database.beans.YXOrderDiliverBean;

class DiliverDeleteListener implements View.OnClickListener {

    final OrderDiliverAddAdapter adapter;
    private final YXOrderDiliverBean bean;
    
    DiliverDeleteListener(OrderDiliverAddAdapter theAdapter, YXOrderDiliverBean bean) {
        adapter = theAdapter;
        this.bean = bean;
    }
    
    @Override
    public void onClick(View v) {
        adapter.listBeans.remove(bean);
        adapter.notifyDataSetChanged();
    }

}
