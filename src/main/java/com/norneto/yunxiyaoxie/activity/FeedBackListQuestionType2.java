package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXQuestionBean;

import java.util.ArrayList;

/**
 * Same list type as above, used for feedbackList in 171 responses.
 */
class FeedBackListQuestionType2 extends TypeToken<ArrayList<YXQuestionBean>> {
    final FeedBackListCallBack owner;

    FeedBackListQuestionType2(FeedBackListCallBack owner) {
        super();
        this.owner = owner;
    }
}
