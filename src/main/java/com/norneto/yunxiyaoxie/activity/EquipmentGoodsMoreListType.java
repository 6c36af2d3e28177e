/*
 * A Gson TypeToken subclass whose getType() yields ArrayList<YXGoodBean> at runtime, so a JSON
 * array can be parsed into goods beans. It keeps the EquipmentCallBack that created it.
 */
package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXGoodBean;

import java.util.ArrayList;

/**
 * Same list type as EquipmentGoodsListType, used for goodsList in 152 responses.
 */
class EquipmentGoodsMoreListType extends TypeToken<ArrayList<YXGoodBean>> {
    final EquipmentCallBack owner;

    EquipmentGoodsMoreListType(EquipmentCallBack owner) {
        super();
        this.owner = owner;
    }
}
