/*
 * Subclassing Gson's TypeToken fixes ArrayList<YXQuestionBean> as a runtime type, which getType()
 * returns for parsing common-question lists.
 */
package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXQuestionBean;

import java.util.ArrayList;

class FeedBackCommonQuestionType extends
        TypeToken<ArrayList<YXQuestionBean>> {
    final YXFeedBackCommonActivity activity;

    FeedBackCommonQuestionType(YXFeedBackCommonActivity activity) {
        super();
        this.activity = activity;
    }
}
