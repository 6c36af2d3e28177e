/*
 * Gson type token capturing ArrayList<YXMessageBean>; it is built with a YXAcountActivity
 * reference so that a message list's full generic type can be passed to parsing code.
 */
package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXMessageBean;

import java.util.ArrayList;

class MessageListTypeToken extends TypeToken<ArrayList<YXMessageBean>> {
    final YXAcountActivity activity;


    MessageListTypeToken(YXAcountActivity activity) {
        this.activity = activity;
    }
}
