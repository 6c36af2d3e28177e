/*
 * A Gson TypeToken subclass whose getType() yields ArrayList<YXGoodBean> at runtime for parsing
 * search results. It keeps the EquipSearchCallBack that created it.
 */
package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXGoodBean;

import java.util.ArrayList;

/**
 * Same list type as SearchGoodsListType, used for goodsList in 141 responses.
 */
class SearchGoodsMoreListType extends TypeToken<ArrayList<YXGoodBean>> {
    final EquipSearchCallBack owner;

    SearchGoodsMoreListType(EquipSearchCallBack owner) {
        super();
        this.owner = owner;
    }
}
