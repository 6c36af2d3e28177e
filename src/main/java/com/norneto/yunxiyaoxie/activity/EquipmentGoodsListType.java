/*
 * Captures ArrayList<YXGoodBean> so that EquipmentCallBack can parse a first page of goodsList
 * items with Gson.
 */
package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXGoodBean;

import java.util.ArrayList;

class EquipmentGoodsListType extends TypeToken<ArrayList<YXGoodBean>> {
    final EquipmentCallBack owner;

    EquipmentGoodsListType(EquipmentCallBack owner) {
        super();
        this.owner = owner;
    }
}
