/*
 * Gson TypeToken whose getType yields ArrayList<YXOrderBean> at runtime; it also holds its
 * creating callback.
 */
package com.norneto.yunxiyaoxie.fragment;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXOrderBean;

import java.util.ArrayList;

class OrdersTypeToken extends TypeToken<ArrayList<YXOrderBean>> {
	final OrdersCallBack	callBack;

	OrdersTypeToken(OrdersCallBack callBack) {
		this.callBack = callBack;
	}
}
