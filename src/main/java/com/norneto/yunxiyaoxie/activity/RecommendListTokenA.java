/*
 * Gson TypeToken subclass that captures ArrayList<YXTuijianBean>, so its type can drive parsing a
 * JSON array into that list.
 */
package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXTuijianBean;

import java.util.ArrayList;

class RecommendListTokenA extends TypeToken<ArrayList<YXTuijianBean>> {
	final YXAFirstActivity activity;

	RecommendListTokenA(YXAFirstActivity activity) {
		this.activity = activity;
	}
}
