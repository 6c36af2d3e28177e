/*
 * Handles the first-page and appended-page responses of the wallet list. onBackResult parses the
 * "tixianList" array into YXWalletBean pages stored under "yx_wallet". onFinalResult refreshes the
 * activity on success or shows the server's message otherwise. Both onFinalResult and onFailure
 * clear the slide view's header and footer once the inherited requestNum is zero or below.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.beans.ResponsePagesData;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.ISlideView;

import java.lang.reflect.Type;

import org.json.JSONObject;

class WalletListCallBack extends TokenCallBack {

    private UserDbManager dbManager;
    private ISlideView slideView;


    public WalletListCallBack(BaseActivity mContext, YXUserBean userBean, ISlideView slideView) {
        super(mContext, userBean);
        this.slideView = slideView;
        // Unlike the cash and coupon callbacks, this constructor adds nothing to progressTypes.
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


        switch (s1) {

            case UserInterface.TYPE_QUERY_WALLETS:
            case UserInterface.TYPE_QUERY_WALLETS_ADD:

                // Both list types share this branch. A null payload or any result other than 1
                // shows getExecuteMessage through showMgs.
                if (o != null && 1 == baseNetBean.getExecuteResult()) {
                    baseActivity.updateData();
                } else {
                    baseActivity.showMgs(baseNetBean.getExecuteMessage());
                }
                break;
        }
        // This runs after the switch for every type, whether matched or not.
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
            case UserInterface.TYPE_QUERY_WALLETS:
                if (null != o) {
                    if (1 == baseNetBean.getExecuteResult()) {
                        JSONObject jsonObject = (JSONObject) o;
                        // WalletListTypeB and WalletListTypeA give the same
                        // ArrayList<YXWalletBean> type. gsonToBean reads the paging fields from
                        // the whole response.
                        Type dramaList = new WalletListTypeB(this).getType();
                        ResponsePagesData pagesData = new ResponsePagesData();
                        pagesData.gsonToBean(jsonObject.toString());
                        pagesData.initItems(jsonObject, "tixianList", dramaList);
                        // A first page replaces the stored wallet pages: the old "yx_wallet" data
                        // is deleted before the new page is saved.
                        dbManager.deleteAllPageDatas("yx_wallet");
                        dbManager.savePageDatas(pagesData, "yx_wallet", null);
                    }
                }
                break;
            case UserInterface.TYPE_QUERY_WALLETS_ADD:
                if (null != o) {
                    if (1 == baseNetBean.getExecuteResult()) {
                        JSONObject jsonObject = (JSONObject) o;
                        Type dramaList = new WalletListTypeA(this).getType();
                        ResponsePagesData pagesData = new ResponsePagesData();
                        pagesData.gsonToBean(jsonObject.toString());
                        pagesData.initItems(jsonObject, "tixianList", dramaList);
                        // An appended page is saved without deleting, so it extends the stored
                        // list.
                        dbManager.savePageDatas(pagesData, "yx_wallet", null);
                    }
                }
                break;
        }
    }


    @Override
    public void onRestart(int s) {

    }
}
