/*
 * Gson type token for ArrayList<YXOrderDiliverBean>, used by the delivery-add activity, which it
 * keeps a reference to.
 */
package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXOrderDiliverBean;

import java.util.ArrayList;

class OrderDiliverAddTypeToken extends TypeToken<ArrayList<YXOrderDiliverBean>> {
	final YXOrderDiliverAddActivity activity;

	OrderDiliverAddTypeToken(YXOrderDiliverAddActivity activity) {
		this.activity = activity;
	}
}
