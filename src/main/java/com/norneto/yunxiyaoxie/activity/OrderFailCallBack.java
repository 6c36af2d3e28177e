/*
 * Network callback for the order-failure screen. A successful TYPE_QUERY_ORDER_DETAIL reply is
 * cached whole as JSON text under the activity's static failCacheKey and then triggers updateData.
 * A TYPE_POST_ORDEREXCEPTION reply calls updateData(1) or shows the server message. A
 * TYPE_QUERY_GETKUAIDIMSG reply sets the static isFreshAccount flag and refreshes. The slide
 * view's refresh indicators are cleared once the inherited requestNum is not positive.
 */
package com.norneto.yunxiyaoxie.activity;

import android.text.TextUtils;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.ISlideView;

import org.json.JSONObject;

class OrderFailCallBack extends TokenCallBack {
    private UserDbManager dbManager;
    private ISlideView slideView;

    public OrderFailCallBack(BaseActivity baseActivity, YXUserBean userBean, ISlideView slideView) {
        super(baseActivity, userBean);
        this.slideView = slideView;
        dbManager = UserDbManager.instance(baseActivity);
        // Only TYPE_POST_ORDEREXCEPTION is added to the inherited progressTypes collection; the
        // other handled types are not.
        progressTypes.add(UserInterface.TYPE_POST_ORDEREXCEPTION);
    }

    @Override
    public void onBackResult(BaseNetBean netBean, YXUserBean userBean, Object obj, int type) {
        switch (type) {
            case UserInterface.TYPE_QUERY_ORDER_DETAIL: {
                // Caching is skipped when failCacheKey is null or empty, so nothing is written
                // under a blank key; the updateData call in onFinalResult does not check the key
                // and still runs.
                if (obj != null && 1 == netBean.getExecuteResult() && !TextUtils.isEmpty(YXOrderFailActivity.failCacheKey)) {
                    JSONObject json = (JSONObject) obj;
                    // The whole reply object is stored as text, not a single field.
                    String cacheUserStr = json.toString();
                    dbManager.deleteSimpleData(YXOrderFailActivity.failCacheKey);
                    dbManager.saveSimpleData(YXOrderFailActivity.failCacheKey, cacheUserStr);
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
            case UserInterface.TYPE_QUERY_ORDER_DETAIL: {
                // A failed detail query shows no message, unlike the two other types handled here.
                if (obj != null && 1 == netBean.getExecuteResult()) {
                    baseActivity.updateData();
                }
                break;
            }
            case UserInterface.TYPE_POST_ORDEREXCEPTION: {
                if (obj != null && 1 == netBean.getExecuteResult()) {
                    baseActivity.updateData(1);
                } else {
                    baseActivity.showMgs(netBean.getExecuteMessage());
                }
                break;
            }
            case UserInterface.TYPE_QUERY_GETKUAIDIMSG: {
                if (obj != null && 1 == netBean.getExecuteResult()) {
                    YXOrderFailActivity.isFreshAccount = true;
                    baseActivity.updateData();
                } else {
                    baseActivity.showMgs(netBean.getExecuteMessage());
                }
                break;
            }
        }
        // Same zero check as onFailure, run after every reply type.
        if (requestNum <= 0) {
            requestNum = 0;
            if (slideView != null) {
                slideView.clearHeader();
                slideView.clearFooter();
            }
        }
    }
}
