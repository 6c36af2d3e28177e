package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXGoodBean;

import java.util.ArrayList;

/**
 * Same list type as above, used for goodsList in 141 responses.
 */
class SearchGoodsListType2 extends TypeToken<ArrayList<YXGoodBean>> {
    final EquipSearchCallBack owner;

    SearchGoodsListType2(EquipSearchCallBack owner) {
        super();
        this.owner = owner;
    }
}
