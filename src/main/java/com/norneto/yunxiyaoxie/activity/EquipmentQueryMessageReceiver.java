/*
 * Receives broadcasts and, only when the intent's action equals the message-query action string,
 * calls refreshMessagePoint() on the owning YXEquipmentActivity. Null intents and any other action
 * are ignored.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 异步查询消息广播接收器
 * <p>
 */
class EquipmentQueryMessageReceiver extends BroadcastReceiver {

    final YXEquipmentActivity activity;

    /**
     * 构造方法，传入拥有者
     *
     * @param activity 拥有者
     */
    EquipmentQueryMessageReceiver(YXEquipmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if ("com.norneto.yunxiyaoxie.ACTION_ASYNC_KEY_QUERY_MESSAGE".equals(action)) { //刷新消息数量显示
                activity.refreshMessagePoint();
            }
        }
    }
}
