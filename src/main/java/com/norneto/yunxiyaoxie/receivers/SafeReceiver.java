/*
 * Broadcast receiver that forwards every broadcast it gets to the ToolOfSafe instance passed to
 * its constructor, which does all the handling.
 */
package com.norneto.yunxiyaoxie.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wp.common.common.ToolOfSafe;
import com.wp.common.ui.BaseActivity;

public class SafeReceiver extends BroadcastReceiver {

    private ToolOfSafe safeTool = null;

    public SafeReceiver(BaseActivity activity, ToolOfSafe tool) {
        super();
        safeTool = tool;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        safeTool.onReceive(context, intent);
    }
}
