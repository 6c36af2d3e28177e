/*
 * Gson TypeToken subclass that captures ArrayList<YXOrderDiliverBean>, so the generic element type
 * is kept when a delivery list is deserialized.
 */
package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXOrderDiliverBean;

import java.util.ArrayList;

class OrderDiliverListTypeToken extends TypeToken<ArrayList<YXOrderDiliverBean>> {
    final YXOrderLogistics logistics;

    OrderDiliverListTypeToken(YXOrderLogistics logistics) {
        this.logistics = logistics;
    }
}
