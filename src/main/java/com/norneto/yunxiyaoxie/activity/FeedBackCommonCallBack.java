/*
 * Caches the common-questions list and refreshes YXFeedBackCommonActivity. On success, the
 * commonProblemList member is read from the response as a string. The old value under the static
 * interfaceKey is deleted, and the new one is saved in NormalDbManager. onFinalResult then calls
 * updateData(), or shows the server's execute message when the success test fails; both it and
 * onFailure clear the slide view's header and footer once requestNum is zero or below.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.ISlideView;

import org.json.JSONObject;

/**
 * 常用问题栏目的网络请求回调接口实现类
 * <p>
 */
class FeedBackCommonCallBack extends TokenCallBack {

    /**
     * Pull container cleared when requests finish; null is allowed and skips clearing.
     */
    private ISlideView slideView; //视图切换栏
    private NormalDbManager normalDbManager; //常用轻量数据库管理器对象


    /**
     * 构造方法，传入所需的数据对象
     *
     * @param baseActivity 上下文管理器
     * @param user         用户数据
     * @param slideView    上下切换的切换栏
     */
    public FeedBackCommonCallBack(BaseActivity baseActivity, YXUserBean user,
                                  ISlideView slideView) {
        super(baseActivity, user);
        this.slideView = slideView;
        // Unlike the other callbacks, this one adds no request types to progressTypes.
        normalDbManager = NormalDbManager.instance(baseActivity);
    }

    @Override
    public void onStart(int requestType) {
        super.onStart(requestType);
    }

    @Override
    public void onRestart(int requestType) {

    }

    @Override
    public void onLoading(long count, long current, int requestType) {

    }

    @Override
    public void onBackResult(BaseNetBean netBean, YXUserBean user,
                             Object result, int requestType) {
        String result_;
        switch (requestType) {
            case UserInterface.TYPE_QUERY_FEEDBACKCOMMON:
                if (result != null) {
                    if (1 == netBean.getExecuteResult()) {
                        result_ = BaseResponseBean.jsonGetString(
                                ((JSONObject) result), "commonProblemList");

                        normalDbManager.deleteSimpleData(YXFeedBackCommonActivity.interfaceKey);
                        normalDbManager
                                .saveSimpleData(YXFeedBackCommonActivity.interfaceKey, result_);
                    }
                }
                break;

        }

    }

    @Override
    public void onFailure(Integer errorNo, String strMsg, int requestType) {
        super.onFailure(errorNo, strMsg, requestType);
        // Negative counts are reset to 0 before the pull indicators are cleared.
        if (requestNum <= 0) {
            requestNum = 0;
            if (slideView != null) {
                slideView.clearHeader();
                slideView.clearFooter();
            }
        }
    }

    @Override
    public void onFinalResult(BaseNetBean netBean, Object result,
                              String strMsg, int requestType, String key) {
        switch (requestType) {
            case UserInterface.TYPE_QUERY_FEEDBACKCOMMON: // 成功，刷新界面
                if (result != null && 1 == netBean.getExecuteResult()) {
                    baseActivity.updateData();
                } else {
                    baseActivity.showMgs(netBean.getExecuteMessage());
                }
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
