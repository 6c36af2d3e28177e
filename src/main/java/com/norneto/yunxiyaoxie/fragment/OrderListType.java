/*
 * Gson TypeToken subclass whose getType() gives ArrayList<YXOrderBean>; it also keeps a reference
 * to its OrdersCallBack owner.
 */
package com.norneto.yunxiyaoxie.fragment;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXOrderBean;

import java.util.ArrayList;

class OrderListType extends TypeToken<ArrayList<YXOrderBean>> {
    final OrdersCallBack owner;

    OrderListType(OrdersCallBack ownerp) {
        this.owner = ownerp;
    }
}
