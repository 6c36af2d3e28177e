/*
 * A Gson type token for parsing a JSON array into YXMessageBean objects. It holds the
 * YXMessageActivity that created it.
 */
package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXMessageBean;

import java.util.ArrayList;

/**
 * Subclassing TypeToken keeps ArrayList<YXMessageBean> readable at runtime through getType().
 */
class MessageCentreListTypeToken extends TypeToken<ArrayList<YXMessageBean>> {
	final YXMessageActivity activity;

	MessageCentreListTypeToken(YXMessageActivity activity) {
		this.activity = activity;
	}
}
