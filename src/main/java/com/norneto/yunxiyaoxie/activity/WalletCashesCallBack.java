/*
 * Handles the responses of three requests on the cash list screen: the first-page cash list, an
 * appended cash-list page and the cash query. onBackResult writes each successful payload to the
 * local store through UserDbManager, with list pages under "yx_wallet_money" and the cash query as
 * raw JSON under YXWalletCashesActivity.cashesDataKey. onFinalResult asks the owning activity to
 * refresh on success. Both onFinalResult and onFailure check the inherited requestNum count and
 * clear the slide view's header and footer once it is zero or below.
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

class WalletCashesCallBack extends TokenCallBack {

    private UserDbManager dbManager;
    private ISlideView slideView;


    public WalletCashesCallBack(BaseActivity mContext, YXUserBean userBean, ISlideView slideView) {
        super(mContext, userBean);
        this.slideView = slideView;
        dbManager = UserDbManager.instance(mContext);
        // Only the cash query type is added to the inherited progressTypes; the two list query
        // types are not.
        progressTypes.add(UserInterface.TYPE_QUERY_CASH);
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
        // requestNum. A negative count is pinned back to zero before the header and footer are
        // cleared.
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


        // Every handled type needs a non-null payload and an execute result of 1 before it calls
        // updateData; otherwise nothing is shown.
        switch (s1) {

            case UserInterface.TYPE_QUERY_WALLET_CASH:
            case UserInterface.TYPE_QUERY_WALLET_CASH_ADD:

                if (o != null) {
                    if (1 == baseNetBean.getExecuteResult()) {
                        baseActivity.updateData();
                    }
                }
                break;
            case UserInterface.TYPE_QUERY_CASH:
                if (o != null) {
                    if (1 == baseNetBean.getExecuteResult()) {
                        baseActivity.updateData();
                    }
                }
                break;
        }
        // This runs after the switch for every type, including types the switch does not match.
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
        // The payload is cast to JSONObject, so a successful response must carry one.
        switch (s) {
            case UserInterface.TYPE_QUERY_WALLET_CASH:
                if (null != o) {
                    if (1 == baseNetBean.getExecuteResult()) {
                        JSONObject jsonObject = (JSONObject) o;
                        // gsonToBean reads the paging fields from the whole response, and
                        // initItems turns its "cashList" array into YXCashTicketBean items.
                        Type dramaList = new CashTicketListTypeA(this).getType();
                        ResponsePagesData pagesData = new ResponsePagesData();
                        pagesData.gsonToBean(jsonObject.toString());
                        pagesData.initItems(jsonObject, "cashList", dramaList);
                        // A first page replaces the stored data: the old "yx_wallet_money" pages
                        // are deleted before the new page is saved.
                        dbManager.deleteAllPageDatas("yx_wallet_money", null);
                        dbManager.savePageDatas(pagesData, "yx_wallet_money", null);
                    }
                }
                break;
            case UserInterface.TYPE_QUERY_WALLET_CASH_ADD:
                if (null != o) {
                    if (1 == baseNetBean.getExecuteResult()) {
                        JSONObject jsonObject = (JSONObject) o;
                        Type dramaList = new CashTicketListTypeB(this).getType();
                        ResponsePagesData pagesData = new ResponsePagesData();
                        pagesData.gsonToBean(jsonObject.toString());
                        pagesData.initItems(jsonObject, "cashList", dramaList);
                        // An appended page is saved without deleting, so it joins the pages
                        // already stored from the first query.
                        dbManager.savePageDatas(pagesData, "yx_wallet_money", null);
                    }
                }
                break;
            case UserInterface.TYPE_QUERY_CASH:
                if (null != o) {
                    if (1 == baseNetBean.getExecuteResult()) {
                        String jVal = ((JSONObject) o).toString();
                        // The old value under the key is deleted before the full response string
                        // is saved in its place.
                        dbManager.deleteSimpleData(YXWalletCashesActivity.cashesDataKey);
                        dbManager.saveSimpleData(YXWalletCashesActivity.cashesDataKey, jVal);
                    }
                }
                break;
        }
    }


    @Override
    public void onRestart(int s) {

    }
}
