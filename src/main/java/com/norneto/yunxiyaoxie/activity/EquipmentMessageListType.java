/*
 * Subclassing Gson's TypeToken keeps ArrayList<YXMessageBean> readable at runtime, letting
 * getType() describe a list of message beans.
 */
package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXMessageBean;

import java.util.ArrayList;

class EquipmentMessageListType extends TypeToken<ArrayList<YXMessageBean>> {
    final YXEquipmentActivity activity;

    EquipmentMessageListType(YXEquipmentActivity activity) {
        super();
        this.activity = activity;
    }
}
