/*
 * Gson TypeToken subclass that keeps the generic type ArrayList of YXSelectHospitalBean at
 * runtime, so a JSON hospital list can be parsed into it; it also holds the activity passed in.
 */
package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXSelectHospitalBean;

import java.util.ArrayList;

/**
 * 医院列表
 * @Package com.norneto.yunxiyaoxie.activity 
 * @ClassName: HospitalListTypeToken 
 */
class HospitalListTypeToken extends TypeToken<ArrayList<YXSelectHospitalBean>> {
	final YXApplyOrderActivity activity;
	
	HospitalListTypeToken(YXApplyOrderActivity activity) {
		this.activity = activity;
	}
}
