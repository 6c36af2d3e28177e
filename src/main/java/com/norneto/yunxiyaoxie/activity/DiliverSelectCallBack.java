/*
 * Network callback for the delivery-selection screen's TYPE_QUERY_GETKUAIDIMSG request. When a
 * reply succeeds, onBackResult stores its kuaiDiMsg text in the local cache under the activity's
 * static listCacheKey. onFinalResult then sets the activity's static isFreshAccount flag and asks
 * the activity to updateData. Both the failure path and the final path clear the pull-to-refresh
 * header and footer once the inherited requestNum is zero or below.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.ISlideView;

import org.json.JSONObject;

class DiliverSelectCallBack extends TokenCallBack {
    private UserDbManager dbManager;
    private ISlideView slideView;

    public DiliverSelectCallBack(BaseActivity baseActivity, YXUserBean userBean, ISlideView slideView) {
        super(baseActivity, userBean);
        this.slideView = slideView;
        dbManager = UserDbManager.instance(baseActivity);
        progressTypes.add(UserInterface.TYPE_DELETE_MESSAGE);
    }

    @Override
    public void onBackResult(BaseNetBean netBean, YXUserBean userBean, Object obj, int type) {
        switch (type) {
            case UserInterface.TYPE_QUERY_GETKUAIDIMSG: {
                // Success means a non-null body and executeResult 1; any other reply writes
                // nothing, so the last cached text stays.
                if (obj != null && 1 == netBean.getExecuteResult()) {
                    JSONObject json = (JSONObject) obj;
                    String kuaiDaiMsg = BaseResponseBean.jsonGetString(json, "kuaiDiMsg");
                    // The old entry under listCacheKey is deleted first, then the new text is
                    // saved under the same key.
                    dbManager.deleteSimpleData(YXOrderDiliverSelectActivity.listCacheKey);
                    dbManager.saveSimpleData(YXOrderDiliverSelectActivity.listCacheKey, kuaiDaiMsg);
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
        // When the inherited requestNum is zero or negative it is reset to 0 and the slide view's
        // header and footer are cleared; while it is above zero they are left as they are.
        if (requestNum <= 0) {
            requestNum = 0;
            if (slideView != null) {
                slideView.clearHeader();
                slideView.clearFooter();
            }
        }
    }

    @Override
    public void onFinalResult(BaseNetBean netBean, Object obj, String msg, int type, String prompt) {
        switch (type) {
            case UserInterface.TYPE_QUERY_GETKUAIDIMSG: {
                if (obj != null && 1 == netBean.getExecuteResult()) {
                    // The flag is static, so it is still set after this callback is gone;
                    // updateData then redraws the activity.
                    YXOrderDiliverSelectActivity.isFreshAccount = true;
                    baseActivity.updateData();
                } else {
                    // A null body or any executeResult other than 1 shows the server's execute
                    // message.
                    baseActivity.showMgs(netBean.getExecuteMessage());
                }
                break;
            }
        }
        // This runs after every reply type, matched above or not, with the same zero check as
        // onFailure.
        if (requestNum <= 0) {
            requestNum = 0;
            if (slideView != null) {
                slideView.clearHeader();
                slideView.clearFooter();
            }
        }
    }
}
