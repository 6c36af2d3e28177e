/*
 * Gson type token for ArrayList<YXOrderDiliverBean>, used by the delivery-select activity, which
 * it keeps a reference to.
 */
package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXOrderDiliverBean;

import java.util.ArrayList;

class OrderDiliverSelectTypeToken extends TypeToken<ArrayList<YXOrderDiliverBean>> {
	final YXOrderDiliverSelectActivity activity;

	OrderDiliverSelectTypeToken(YXOrderDiliverSelectActivity activity) {
		this.activity = activity;
	}
}
