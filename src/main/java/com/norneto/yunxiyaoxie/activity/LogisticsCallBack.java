/*
 * Network callback for one embedded YXOrderLogistics page and its TYPE_QUERY_DELIVERYDETAI
 * request. On success, onBackResult caches the reply's data text under the page's own cacheKey,
 * and onFinalResult asks the page to updateData. A failed reply shows the server message instead.
 * After failures and after final results, the list's refresh header and footer are cleared once
 * the inherited requestNum is zero or below.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.SlidListView;

import org.json.JSONObject;

class LogisticsCallBack extends TokenCallBack {
    private UserDbManager dbManager;
    private SlidListView listView;

    public LogisticsCallBack(BaseActivity baseActivity, YXUserBean userBean, SlidListView listView) {
        super(baseActivity, userBean);
        this.listView = listView;
        dbManager = UserDbManager.instance(baseActivity);
    }

    @Override
    public void onBackResult(BaseNetBean netBean, YXUserBean userBean, Object obj, int type) {
        switch (type) {
            case UserInterface.TYPE_QUERY_DELIVERYDETAI: {
                // Success needs a non-null body and executeResult 1.
                if (obj != null && 1 == netBean.getExecuteResult()) {
                    JSONObject json = (JSONObject) obj;
                    String result = BaseResponseBean.jsonGetString(json, "data");
                    // Delete then save replaces the text under this page's cacheKey; a failed reply
                    // keeps the last cached value.
                    String cacheKey = ((YXOrderLogistics) baseActivity).cacheKey;
                    dbManager.deleteSimpleData(cacheKey);
                    dbManager.saveSimpleData(cacheKey, result);
                }
                break;
            }
        }
    }

    @Override
    public void onLoading(long count, long current, int type) {
    }

    @Override
    public void onStart(int type) {
        super.onStart(type);
    }

    @Override
    public void onRestart(int type) {
    }

    @Override
    public void onFailure(Integer code, String msg, int type) {
        super.onFailure(code, msg, type);
        // requestNum is reset to 0 and the list's indicators are cleared only when it is not
        // positive; a positive count leaves them showing.
        if (requestNum <= 0) {
            requestNum = 0;
            if (listView != null) {
                listView.clearHeader();
                listView.clearFooter();
            }
        }
    }

    @Override
    public void onFinalResult(BaseNetBean netBean, Object obj, String msg, int type, String prompt) {
        switch (type) {
            case UserInterface.TYPE_QUERY_DELIVERYDETAI: {
                // A null body or any executeResult other than 1 goes to the else branch and shows
                // getExecuteMessage.
                if (obj != null && 1 == netBean.getExecuteResult()) {
                    baseActivity.updateData();
                } else {
                    baseActivity.showMgs(netBean.getExecuteMessage());
                }
                break;
            }
        }
        // This runs for every type, including types not matched above.
        if (requestNum <= 0) {
            requestNum = 0;
            if (listView != null) {
                listView.clearHeader();
                listView.clearFooter();
            }
        }
    }
}
