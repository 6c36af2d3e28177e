/*
 * A token-aware network callback for four order actions: apply review, cancel review, complete
 * review and trade success. A reply counts as successful when its result is non-null and its
 * executeResult is 1; success asks the activity to reload with code 100, and failure shows the
 * server's message. After any final result or failure, once no requests remain pending, it clears
 * the slide view's header and footer so the pull state ends.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.ISlideView;

class OrderReviewCallBack extends TokenCallBack {

    /**
     * This may be null, and every use is null-checked. Its header and footer are cleared only when
     * requestNum is at or below zero.
     */
    private ISlideView slideView;

    public OrderReviewCallBack(BaseActivity activity, YXUserBean userBean,
                          ISlideView slideView) {
        super(activity, userBean);

        this.slideView = slideView;

        // These four request codes are added to the inherited progressTypes, and onFinalResult
        // handles the same four.
        progressTypes.add(UserInterface.TYPE_POST_ORDERAPPLYREVIEW);
        progressTypes.add(UserInterface.TYPE_POST_ORDERCANCELREVIEW);
        progressTypes.add(UserInterface.TYPE_POST_ORDERCOMPLETEREVIEW);
        progressTypes.add(UserInterface.TYPE_POST_ORDERTRADESUCCESS);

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
    public void onBackResult(BaseNetBean baseBean, YXUserBean user, Object result,
                          int requestCode) {
        switch (requestCode) {
            case UserInterface.TYPE_POST_ORDERAPPLYREVIEW:
                if (result != null
                        && 1 == baseBean.getExecuteResult()) {
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(Integer errorNo, String strMsg, int requestCode) {
        super.onFailure(errorNo, strMsg, requestCode);

        // requestNum is inherited. A value at or below zero is clamped to 0 before the header and
        // footer are cleared, so a failure also ends the pull state.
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
            case UserInterface.TYPE_POST_ORDERAPPLYREVIEW:
            case UserInterface.TYPE_POST_ORDERCOMPLETEREVIEW:
            case UserInterface.TYPE_POST_ORDERCANCELREVIEW:
            case UserInterface.TYPE_POST_ORDERTRADESUCCESS:
                // Success needs both a non-null result and executeResult 1. For example, a result
                // with executeResult 0 shows getExecuteMessage instead of reloading.
                if (result != null
                        && 1 == baseBean.getExecuteResult()) {
                    // This calls the hosting activity's updateData with 100 as its first argument.
                    baseActivity.updateData(100);
                }else{
                    baseActivity.showMgs(baseBean.getExecuteMessage());
                }
                break;
            default:
                break;
        }

        // This is the same cleanup as in onFailure, and it runs for every request code, including
        // codes the switch does not handle.
        if (requestNum <= 0) {
            requestNum = 0;

            if (slideView != null) {
                slideView.clearHeader();
                slideView.clearFooter();
            }
        }
    }

}
