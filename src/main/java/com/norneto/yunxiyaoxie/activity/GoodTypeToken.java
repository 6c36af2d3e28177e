/*
 * A Gson TypeToken subclass that keeps ArrayList<YXGoodBean> as the target type when reading JSON,
 * and holds the activity it was made for.
 */
package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXGoodBean;

import java.util.ArrayList;

class GoodTypeToken extends TypeToken<ArrayList<YXGoodBean>> {

	final YXSelectListActivity activity;

	GoodTypeToken(YXSelectListActivity activity) {
		this.activity = activity;
	}

}
