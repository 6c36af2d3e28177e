/*
 * Gson type token capturing ArrayList<DbXBBannerBean>, so HomeDataCallBack can hand the banner
 * list's full generic type to initItems.
 */
package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.DbXBBannerBean;

import java.util.ArrayList;

class BannerTypeToken extends TypeToken<ArrayList<DbXBBannerBean>> {
    final HomeDataCallBack callBack;

    BannerTypeToken(HomeDataCallBack callBack) {
        this.callBack = callBack;
    }
}
