/*
 * Caches the account page's user-by-id reply and drives its pull indicators. onBackResult writes a
 * successful reply as JSON text into the user database under YXAcountActivity.accountKey.
 * onFinalResult asks the activity to refresh through updateData. Both onFinalResult and onFailure
 * dismiss the pull header and footer once requestNum shows that nothing is outstanding.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.ISlideView;

import org.json.JSONObject;

/**
 * 账户页数据请求回调，缓存返回的账户数据
 */
class AccountInfoCallBack extends TokenCallBack {

    /**
     * May be null; each use below checks it before clearing the header and footer.
     */
    private ISlideView slideView;

    private UserDbManager userDbManager;
    private NormalDbManager normalDbManager;

    /**
     * Both database managers are resolved once from the activity here, so the result callbacks
     * reuse them instead of looking them up on every reply.
     */
    public AccountInfoCallBack(BaseActivity activity, YXUserBean userBean, ISlideView slideView) {
        super(activity, userBean);
        this.slideView = slideView;
        userDbManager = UserDbManager.instance(activity);
        normalDbManager = NormalDbManager.instance(activity);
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
        // requestNum is inherited from the base class and counts outstanding requests. At zero or
        // below the indicators are dismissed, and a negative count is pulled back to zero before
        // any later check.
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
                // A reply counts as a success only when the payload is non-null and the execute
                // result is exactly 1. The payload is cast to JSONObject, so a payload of another
                // type would throw ClassCastException.
                if (t != null && 1 == netBean.getExecuteResult()) {
                    String jsonStr = ((JSONObject) t).toString();
                    // Deleting first removes any earlier entry for the key, so the newly saved
                    // JSON replaces it.
                    userDbManager.deleteSimpleData(YXAcountActivity.accountKey);
                    userDbManager.saveSimpleData(YXAcountActivity.accountKey, jsonStr);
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
                // Uses the same success test as onBackResult; on failure the activity is not
                // refreshed.
                if (t != null && 1 == netBean.getExecuteResult())
                    baseActivity.updateData();
                break;

            default:
                break;
        }

        if (requestNum <= 0) {// 请求全部完成
            requestNum = 0;

            if (slideView != null) {
                slideView.clearHeader();
                slideView.clearFooter();
            }
        }
    }

}
