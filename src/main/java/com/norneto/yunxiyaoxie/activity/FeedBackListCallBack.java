/*
 * Handles the feedback list and new-feedback posts for YXFeedBackListActivity. A successful
 * first-page query parses feedbackList into question beans and replaces the rows in "table0" under
 * the static listKey. A load-more page is saved under the same key without clearing. onFinalResult
 * calls updateData(1) after a post, updateData() after a first page and updateData(2) after more,
 * and otherwise shows the server's execute message. Both onFailure and onFinalResult clear the
 * slide view's header and footer once requestNum is zero or below.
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

/**
 * 反馈意见栏目的网络请求回调接口
 * <p>
 */
class FeedBackListCallBack extends TokenCallBack {

    private ISlideView slideView; // 视图切换栏
    /**
     * Being declared here, this private field hides any inherited field of the same name; this
     * class's methods use this one, set in the constructor.
     */
    private UserDbManager userDbManager; //用户数据库管理器对象

    /**
     * 构造方法，传入所需的数据
     *
     * @param baseActivity 上下文管理器
     * @param user         用户数据
     * @param slideView    上下切换栏控件
     */
    public FeedBackListCallBack(BaseActivity baseActivity,
                                YXUserBean user, ISlideView slideView) {
        super(baseActivity, user);
        this.slideView = slideView;
        userDbManager = UserDbManager.instance(baseActivity);
        progressTypes.add(UserInterface.TYPE_POST_FEEDBACK_NEW);
        // The post and the first-page query are added to progressTypes; the load-more query is
        // not.
        progressTypes.add(UserInterface.TYPE_QUERY_FEEDBACKLIST);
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
        JSONObject object;
        Type type;
        ResponsePagesData pageDatas;
        switch (requestType) {
            case UserInterface.TYPE_QUERY_FEEDBACKLIST:
                if (result != null) {
                    if (1 == netBean.getExecuteResult()) {
                        object = (JSONObject) result;
                        // 171 uses FeedBackListQueryQuestionType and 172 uses
                        // FeedBackListQuestionType. Both describe the same list type.
                        type = new FeedBackListQueryQuestionType(this).getType();
                        pageDatas = new ResponsePagesData();
                        pageDatas.gsonToBean(object.toString());
                        pageDatas.initItems(object, "feedbackList", type);
                        // Clearing first leaves only this first page cached under listKey.
                        userDbManager.deleteAllPageDatas(
                                "table0",
                                YXFeedBackListActivity.listKey);
                        userDbManager.savePageDatas(pageDatas,
                                "table0",
                                YXFeedBackListActivity.listKey);
                    }
                }
                break;
            case UserInterface.TYPE_QUERY_FEEDBACKLIST_ADD:
                if (result != null) {
                    if (1 == netBean.getExecuteResult()) {
                        object = (JSONObject) result;
                        type = new FeedBackListQuestionType(this).getType();
                        pageDatas = new ResponsePagesData();
                        pageDatas.gsonToBean(object.toString());
                        pageDatas.initItems(object, "feedbackList", type);
                        // Rows cached for earlier pages are not deleted here.
                        userDbManager.savePageDatas(pageDatas,
                                "table0",
                                YXFeedBackListActivity.listKey);
                    }
                }
                break;
        }

    }

    @Override
    public void onFailure(Integer errorNo, String strMsg, int requestType) {
        super.onFailure(errorNo, strMsg, requestType);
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
            case UserInterface.TYPE_POST_FEEDBACK_NEW:
                // 成功，刷新界面
                if (result != null && 1 == netBean.getExecuteResult()) {
                    // A successful post refreshes section 1 only when a slide view was supplied;
                    // with null, nothing is refreshed.
                    if (slideView != null) {
                        baseActivity.updateData(1);
                    }
                } else {
                    // A failed post shows a confirm dialog with the server message, while failed
                    // list queries show a plain message.
                    baseActivity.showEnsureDialog(null, null,
                            netBean.getExecuteMessage());
                }
                break;
            case UserInterface.TYPE_QUERY_FEEDBACKLIST:
                // 取得反馈意见列表信息的回调
                if (result != null && 1 == netBean.getExecuteResult()) {
                    baseActivity.updateData();
                } else {
                    baseActivity.showMgs(netBean.getExecuteMessage());
                }
                break;
            case UserInterface.TYPE_QUERY_FEEDBACKLIST_ADD:
                // 取得更多反馈意见列表信息的回调
                if (result != null && 1 == netBean.getExecuteResult()) {
                    baseActivity.updateData(2);
                } else {
                    baseActivity.showMgs(netBean.getExecuteMessage());
                }
                break;
        }
        // Negative counts are reset to 0 before the pull indicators are cleared.
        if (requestNum <= 0) {
            requestNum = 0;
            if (slideView != null) {
                slideView.clearHeader();
                slideView.clearFooter();
            }
        }
    }

}
