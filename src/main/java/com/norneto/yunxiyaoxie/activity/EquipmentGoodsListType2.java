package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXGoodBean;

import java.util.ArrayList;

/**
 * Same list type as above, used for goodsList in 152 responses.
 */
class EquipmentGoodsListType2 extends TypeToken<ArrayList<YXGoodBean>> {
    final EquipmentCallBack owner;

    EquipmentGoodsListType2(EquipmentCallBack owner) {
        super();
        this.owner = owner;
    }
}
