/*
 * Gson TypeToken for ArrayList<YXQuestionBean>, used by FeedBackListCallBack to parse load-more
 * pages of feedbackList items.
 */
package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXQuestionBean;

import java.util.ArrayList;

class FeedBackListQuestionType extends
        TypeToken<ArrayList<YXQuestionBean>> {
    final FeedBackListCallBack owner;

    FeedBackListQuestionType(FeedBackListCallBack owner) {
        super();
        this.owner = owner;
    }
}
