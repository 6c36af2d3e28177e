/*
 * Gson TypeToken whose getType yields ArrayList<YXCouponBean> at runtime; it also holds its
 * creating callback.
 */
package com.norneto.yunxiyaoxie.fragment;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXCouponBean;

import java.util.ArrayList;

class CouponsHeadTypeToken extends TypeToken<ArrayList<YXCouponBean>> {
	final CouponsCallBack	callBack;

	CouponsHeadTypeToken(CouponsCallBack callBack) {
		this.callBack = callBack;
	}
}
