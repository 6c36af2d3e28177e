/*
 * A Gson TypeToken subclass whose getType() yields ArrayList<YXQuestionBean> at runtime, so a JSON
 * array can be parsed into question beans. It keeps the FeedBackListCallBack that created it.
 */
package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXQuestionBean;

import java.util.ArrayList;

/**
 * Same list type as FeedBackListQuestionType, used for feedbackList in 171 responses.
 */
class FeedBackListQueryQuestionType extends TypeToken<ArrayList<YXQuestionBean>> {
    final FeedBackListCallBack owner;

    FeedBackListQueryQuestionType(FeedBackListCallBack owner) {
        super();
        this.owner = owner;
    }
}
