/*
 * Gson TypeToken subclass that captures ArrayList<YXMessageBean>, so its type can drive parsing a
 * JSON array into that list.
 */
package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXMessageBean;

import java.util.ArrayList;

class MessageListToken extends TypeToken<ArrayList<YXMessageBean>> {
	final YXAFirstActivity activity;

	MessageListToken(YXAFirstActivity activity) {
		this.activity = activity;
	}
}
