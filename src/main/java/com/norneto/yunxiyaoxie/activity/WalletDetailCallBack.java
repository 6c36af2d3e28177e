/*
 * Handles the single detail query of the wallet detail screen. onBackResult stores a successful
 * response as raw JSON under YXWalletDetailActivity.detailDataKey. onFinalResult either refreshes
 * the activity or shows the server's message. Both onFinalResult and onFailure clear the slide
 * view's header and footer once the inherited requestNum is zero or below.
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

class WalletDetailCallBack extends TokenCallBack {

    private UserDbManager dbManager;
    private ISlideView slideView;


    public WalletDetailCallBack(BaseActivity mContext, YXUserBean userBean, ISlideView slideView) {
        super(mContext, userBean);
        this.slideView = slideView;
        dbManager = UserDbManager.instance(mContext);
        progressTypes.add(UserInterface.TYPE_QUERY_WALLETS);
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
        // requestNum. A negative count is reset to zero.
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


        switch (s1) {

            case UserInterface.TYPE_QUERY_WALLET_DETAIL:

                // A null payload or any execute result other than 1 falls to the else branch,
                // which shows getExecuteMessage through showMgs.
                if (o != null && 1 == baseNetBean.getExecuteResult()) {
                    baseActivity.updateData();
                } else {
                    baseActivity.showMgs(baseNetBean.getExecuteMessage());
                }
                break;
        }
        // This runs after the switch for every type, whether or not it matched the detail query.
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
            case UserInterface.TYPE_QUERY_WALLET_DETAIL:
                if (null != o) {
                    if (1 == baseNetBean.getExecuteResult()) {
                        String jVal = ((JSONObject) o).toString();
                        // The payload is cast to JSONObject. The earlier stored detail is deleted
                        // before the new JSON string is saved.
                        dbManager.deleteSimpleData(YXWalletDetailActivity.detailDataKey);
                        dbManager.saveSimpleData(YXWalletDetailActivity.detailDataKey, jVal);
                    }
                }
                break;
        }
    }


    @Override
    public void onRestart(int s) {

    }
}
