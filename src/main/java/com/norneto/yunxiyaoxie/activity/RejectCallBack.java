/*
 * Network callback for the review-action screen. The three posted review types are registered in
 * the inherited progressTypes collection and share one result path. On success it sets both static
 * refresh flags on YXOrderRejectActivity, shows the success string, returns result code 11 and
 * finishes; otherwise it shows the server message. onBackResult is empty, so nothing is cached.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.ISlideView;
import com.norneto.yunxiyaoxie.R;

class RejectCallBack extends TokenCallBack {
    private ISlideView slideView;

    public RejectCallBack(BaseActivity baseActivity, YXUserBean userBean, ISlideView slideView) {
        super(baseActivity, userBean);
        this.slideView = slideView;
        progressTypes.add(UserInterface.TYPE_POST_ORDERAPPLYREVIEW);
        progressTypes.add(UserInterface.TYPE_POST_ORDERCANCELREVIEW);
        progressTypes.add(UserInterface.TYPE_POST_ORDERCOMPLETEREVIEW);
    }

    @Override
    public void onBackResult(BaseNetBean netBean, YXUserBean userBean, Object obj, int type) {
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
            case UserInterface.TYPE_POST_ORDERAPPLYREVIEW:
            case UserInterface.TYPE_POST_ORDERCOMPLETEREVIEW:
            case UserInterface.TYPE_POST_ORDERCANCELREVIEW: {
                if (obj != null && 1 == netBean.getExecuteResult()) {
                    // Both flags are static, so they stay set after this activity has finished.
                    YXOrderRejectActivity.isFreshOrders = true;
                    YXOrderRejectActivity.isFreshOrderDetail = true;
                    baseActivity.showMgs(R.string.net_success);
                    // Result code 11 with no Intent; setResult comes before finish so the result
                    // is delivered.
                    baseActivity.setResult(11, null);
                    baseActivity.finish();
                } else {
                    baseActivity.showMgs(netBean.getExecuteMessage());
                }
                break;
            }
        }
        // The slide view's indicators are cleared only when requestNum is not positive; this runs
        // after every type.
        if (requestNum <= 0) {
            requestNum = 0;
            if (slideView != null) {
                slideView.clearHeader();
                slideView.clearFooter();
            }
        }
    }
}
