/*
 * Caches the account selection screen's user-by-id reply and manages its pull indicators.
 * onBackResult stores a successful reply as JSON text in the user database under
 * YXAcountSelectActivity.accountKey. onFinalResult calls updateData on the activity when the same
 * success test passes. onFailure and onFinalResult both clear the header and footer once
 * requestNum is zero or below.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.ISlideView;

import org.json.JSONObject;

/**
 * 账户选择页数据请求回调，缓存返回的账户数据
 */
class AccountSelectCallBack extends TokenCallBack {

    /**
     * Optional; every access is guarded by a null check.
     */
    private ISlideView slideView;

    private UserDbManager userDbManager;

    public AccountSelectCallBack(BaseActivity activity, YXUserBean userBean, ISlideView slideView) {
        super(activity, userBean);
        this.slideView = slideView;
        userDbManager = UserDbManager.instance(activity);
    }

    @Override
    public void onStart(int requestWho) {
        super.onStart(requestWho);
    }

    @Override
    public void onLoading(long sumSize, long loadedSize, int requestWho) {

    }

    @Override
    public void onRestart(int requestWho) {

    }

    @Override
    public void onFailure(Integer connectCode, String requestDatas, int requestWho) {
        super.onFailure(connectCode, requestDatas, requestWho);
        // An inherited requestNum at or below zero means no requests remain. It is reset to zero
        // so that a negative count does not carry over to the next batch.
        if (requestNum <= 0) {// 请求全部完成
            requestNum = 0;

            if (slideView != null) {
                slideView.clearHeader();
                slideView.clearFooter();
            }
        }
    }

    @Override
    public void onBackResult(BaseNetBean netBean, YXUserBean userBean, Object t, int requestWho) {
        switch (requestWho) {

            case UserInterface.TYPE_QUERY_BYID: {
                // The reply is cached only when it is non-null and netBean reports execute result
                // 1; t is cast to JSONObject at this point.
                if (t != null && 1 == netBean.getExecuteResult()) {
                    String jsonStr = ((JSONObject) t).toString();
                    // Delete, then save, so that the key holds only the latest reply.
                    userDbManager.deleteSimpleData(YXAcountSelectActivity.accountKey);
                    userDbManager.saveSimpleData(YXAcountSelectActivity.accountKey, jsonStr);
                }

                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onFinalResult(BaseNetBean netBean, Object t, String url,
                              int requestWho, String extra) {
        switch (requestWho) {

            case UserInterface.TYPE_QUERY_BYID:
                if (t != null && 1 == netBean.getExecuteResult())
                    baseActivity.updateData();
                break;

            default:
                break;
        }

        // Runs for every request type after the switch, whether or not the result succeeded, so
        // the indicators stop even on an unknown type.
        if (requestNum <= 0) {// 请求全部完成
            requestNum = 0;

            if (slideView != null) {
                slideView.clearHeader();
                slideView.clearFooter();
            }
        }
    }

}
