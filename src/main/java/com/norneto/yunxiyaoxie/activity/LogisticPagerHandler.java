/*
 * Runs on the pager's handler. Message 0 sizes the tab grid through ToolOfViews.setGridViewValue,
 * using the dataList size and the arguments 3 and 1; any other what value is ignored.
 */
package com.norneto.yunxiyaoxie.activity;

import android.os.Handler;
import android.os.Message;

import com.wp.common.common.ToolOfViews;

class LogisticPagerHandler extends Handler {
    final YXOrderLogisticPager pager;

    LogisticPagerHandler(YXOrderLogisticPager pager) {
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // adjust gridView properties
                ToolOfViews.setGridViewValue(pager.gridView, pager.dataList.size(), 3, 1);
                break;
        }
    }
}
