/*
 * Network callback for YXWithdrawActivity. A successful cash query is stored as raw JSON under
 * cashBeanKey and then triggers updateData(). A successful withdrawal sets isFreshAccount, removes
 * the walletBeanKey entry and shows a success dialog that closes the activity on dismiss. SMS
 * results call updateData(1) or show the server's message. Whenever requestNum is at or below
 * zero, the slide view's header and footer are cleared.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.ISlideView;

import org.json.JSONObject;

class WithdrawCallBack extends TokenCallBack {

    private ISlideView slideView;

    public WithdrawCallBack(BaseActivity activity, YXUserBean userBean,
                        ISlideView slideView) {
        super(activity, userBean);

        this.slideView = slideView;

        // Only the withdrawal request is added to the inherited progressTypes list; cash queries
        // and SMS requests are not.
        progressTypes.add(UserInterface.TYPE_POST_WITHDRAW);
    }

    @Override
    public void onStart(int requestCode) {
        super.onStart(requestCode);


    }

    @Override
    public void onRestart(int requestCode) {
    }

    @Override
    public void onLoading(long total, long current, int requestCode) {
    }

    @Override
    public void onBackResult(BaseNetBean baseBean, YXUserBean userBean, Object result,
                                    int requestCode) {
        switch (requestCode) {
            case UserInterface.TYPE_QUERY_CASH:

                if (result != null
                        && 1 == baseBean.getExecuteResult()) {

                    // The JSON text replaces any earlier entry: the key is deleted and then saved
                    // again.
                    String backResult = ((JSONObject) result).toString();
                    userDbManager.deleteSimpleData(YXWithdrawActivity.cashBeanKey);
                    userDbManager
                            .saveSimpleData(
                                    YXWithdrawActivity.cashBeanKey,
                                    backResult);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(Integer errorNo, String strMsg, int requestCode) {
        super.onFailure(errorNo, strMsg, requestCode);

        // At zero or below, the count is clamped and the slide view's header and footer are reset;
        // a null slideView is skipped.
        if (requestNum <= 0) {
            requestNum = 0;

            if (slideView != null) {
                slideView.clearHeader();
                slideView.clearFooter();
            }
        }
    }


    @Override
    public void onFinalResult(BaseNetBean baseBean, Object result, String targetURL,
                                       int requestCode, String requestMark) {
        switch (requestCode) {
            case UserInterface.TYPE_POST_WITHDRAW:

                if (result != null
                        && 1 == baseBean.getExecuteResult()) {
                    YXWithdrawActivity.isFreshAccount = true;
                    // Only the wallet entry is removed here; the cashBeanKey entry is left as
                    // stored.
                    userDbManager.deleteSimpleData(YXWithdrawActivity.walletBeanKey);

                    // The listener finishes baseActivity when the dialog is dismissed, so the
                    // success message is the last thing shown.
                    WithdrawDismissListener listener = new WithdrawDismissListener(this);

                    baseActivity.showEnsureDialog(listener, null, null, "提现申请成功");
                }else{
                    baseActivity.showEnsureDialog(null, null, baseBean.getExecuteMessage());
                }

                break;
            case UserInterface.TYPE_QUERY_CASH:

                // A failed cash query shows no dialog, unlike the other two request codes.
                if (result != null
                        && 1 == baseBean.getExecuteResult()) {
                    baseActivity.updateData();
                }

                break;
            case UserInterface.TYPE_SMS_VERIFYCODE:
                if (result != null
                        && 1 == baseBean.getExecuteResult()) {

                    baseActivity.updateData(1);

                }else{

                    baseActivity.showEnsureDialog(null, null, baseBean.getExecuteMessage());

                }
                break;
            default:
                break;
        }

        // Applies the same clamp and reset as onFailure, after every result.
        if (requestNum <= 0) {
            requestNum = 0;

            if (slideView != null) {
                slideView.clearHeader();
                slideView.clearFooter();
            }
        }
    }

}
