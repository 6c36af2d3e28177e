package com.norneto.yunxiyaoxie.activity;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.ISlideView;

class OrderReviewCallBack extends TokenCallBack {

    private ISlideView slideView;

    public OrderReviewCallBack(BaseActivity activity, YXUserBean userBean,
                          ISlideView slideView) {
        super(activity, userBean);

        this.slideView = slideView;

        progressTypes.add(158);
        progressTypes.add(161);
        progressTypes.add(159);
        progressTypes.add(162);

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
            case 158:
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
            case 158:
            case 159:
            case 161:
            case 162:
                if (result != null
                        && 1 == baseBean.getExecuteResult()) {
                    baseActivity.updateData(100);
                }else{
                    baseActivity.showMgs(baseBean.getExecuteMessage());
                }
                break;
            default:
                break;
        }

        if (requestNum <= 0) {
            requestNum = 0;

            if (slideView != null) {
                slideView.clearHeader();
                slideView.clearFooter();
            }
        }
    }

}
