/*
 * Turns a tap on a delivery row into this activity's result: the tapped bean comes from the
 * activity's adapter and is returned with the activity's selectedType and the row index, then the
 * activity finishes.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.wp.common.database.beans.YXOrderDiliverBean;

class DiliverItemClickListener implements AdapterView.OnItemClickListener {
    final YXOrderDiliverSelectActivity activity;

    DiliverItemClickListener(YXOrderDiliverSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position - 1 skips the list header
        Object obj = activity.adapter.getItem(position - 1);
        if (obj != null) {
            YXOrderDiliverBean orderDiliverBean = (YXOrderDiliverBean) obj;
            Intent intent = new Intent();
            intent.putExtra("INTENT_DATA", activity.selectedType);
            intent.putExtra("INTENT_DATA1", position - 1);
            intent.putExtra("INTENT_DATA2", orderDiliverBean);
            // Example: tapping list position 3 returns index 2 under INTENT_DATA1, with result
            // code 10.
            activity.setResult(10, intent);
            activity.finish();
        }
    }
}
