/*
 * A Gson TypeToken subclass that keeps the generic type ArrayList<YXPavilion> through erasure, so
 * a JSON array can be read into that list type. It also holds the activity it was made for.
 */
package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXPavilion;

import java.util.ArrayList;

class DepartmentTypeToken extends TypeToken<ArrayList<YXPavilion>> {

	final YXSelectDepartmentActivity activity;

	DepartmentTypeToken(YXSelectDepartmentActivity activity) {
		this.activity = activity;
	}

}
