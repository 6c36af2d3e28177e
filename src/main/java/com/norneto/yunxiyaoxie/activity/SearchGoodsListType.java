/*
 * Captures ArrayList<YXGoodBean> so that EquipSearchCallBack can parse a first page of goodsList
 * search results with Gson.
 */
package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXGoodBean;

import java.util.ArrayList;

class SearchGoodsListType extends TypeToken<ArrayList<YXGoodBean>> {
    final EquipSearchCallBack owner;

    SearchGoodsListType(EquipSearchCallBack owner) {
        super();
        this.owner = owner;
    }
}
