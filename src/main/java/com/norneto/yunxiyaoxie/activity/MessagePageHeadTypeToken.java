/*
 * Gson type token for ArrayList<YXMessageBean>, used when parsing a first page of messages; it
 * keeps the callback that created it.
 */
package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXMessageBean;

import java.util.ArrayList;

class MessagePageHeadTypeToken extends TypeToken<ArrayList<YXMessageBean>> {
	final MessagePageCallBack callBack;

	MessagePageHeadTypeToken(MessagePageCallBack callBack) {
		this.callBack = callBack;
	}
}
