/*
 * Handles the cash query for YXWalletActivity. A successful response is stored as raw JSON under
 * YXWalletActivity.cashDataKey, and the activity is asked to refresh. Both onFinalResult and
 * onFailure clear the slide view's header and footer once the inherited requestNum is zero or
 * below.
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

class WalletInfoCallBack extends TokenCallBack {
    private UserDbManager dbManager;
    private ISlideView slideView;


    public WalletInfoCallBack(BaseActivity mContext, YXUserBean userBean, ISlideView slideView) {
        super(mContext, userBean);
        this.slideView = slideView;
        // Unlike the cash, coupon and detail callbacks, this constructor adds nothing to
        // progressTypes.
        dbManager = UserDbManager.instance(mContext);

    }

    @Override
    public void onStart(int s) {
        super.onStart(s);

    }

    @Override
    public void onLoading(long l, long l1, int s) {

    }

    @Override
    public void onFailure(Integer integer, String s, int s1) {
        super.onFailure(integer, s, s1);
        // super.onFailure runs first, so this check sees any change the base class makes to
        // requestNum. A negative count is pinned at zero.
        if (requestNum <= 0) {
            requestNum = 0;
            if (slideView != null) {
                slideView.clearHeader();
                slideView.clearFooter();
            }
        }
    }

    @Override
    public void onFinalResult(BaseNetBean baseNetBean, Object o, String s, int s1, String oldUrl) {


        // updateData runs only for a non-null payload with execute result 1; a failed cash query
        // shows nothing here.
        switch (s1) {
            case UserInterface.TYPE_QUERY_CASH:
                if (o != null) {
                    if (1 == baseNetBean.getExecuteResult()) {
                        baseActivity.updateData();
                    }
                }
                break;
        }
        // This runs for every request type, matched or not.
        if (requestNum <= 0) {
            requestNum = 0;
            if (slideView != null) {
                slideView.clearHeader();
                slideView.clearFooter();
            }
        }
    }

    @Override
    public void onBackResult(BaseNetBean baseNetBean, YXUserBean userBean, Object o, int s) {
        switch (s) {
            case UserInterface.TYPE_QUERY_CASH:
                if (null != o) {
                    if (1 == baseNetBean.getExecuteResult()) {
                        String jVal = ((JSONObject) o).toString();
                        // The payload must be a JSONObject. The old cash JSON is deleted, then the
                        // new string is saved under the same key.
                        dbManager.deleteSimpleData(YXWalletActivity.cashDataKey);
                        dbManager.saveSimpleData(YXWalletActivity.cashDataKey, jVal);
                    }
                }
                break;
        }
    }


    @Override
    public void onRestart(int s) {

    }
}
