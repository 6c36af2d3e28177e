/*
 * Starts feedback list requests from pull gestures. A foot pull always reloads page 1 and clears
 * the footer. A head pull works out the next page from the items already held and asks for either
 * a first page or a load-more page.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView;

/**
 * 反馈意见栏目的上下拉回调接口实现类
 * <p>
 */
class FeedBackListSlideListener implements ISlideView.OnStartTaskListener {

    final YXFeedBackListActivity activity;

    /**
     * 构造方法，传入拥有者
     *
     * @param activity 拥有者
     */
    FeedBackListSlideListener(YXFeedBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartFootTask(Object... objects) {
        activity.pageNum = 1;
        BasePostBean basePostBean = new BasePostBean();
        basePostBean.setPageSize(activity.pageSize);
        basePostBean.setPagePos(activity.pageNum);
        basePostBean.setUserId(activity.loginUser.getUserId());
        activity.userInterface
                .requestHttp(activity, activity.pullTask,
                        UserInterface.TYPE_QUERY_FEEDBACKLIST, basePostBean);
        // 清除上拉
        activity.slidLayout.clearFooter();
    }

    @Override
    public void onStartHeadTask(Object... objects) {
        activity.pageCount = activity.datas.size();
        activity.pageNum = activity.pageCount / activity.pageSize;
        // With pageSize 10, an empty list gives 0/10+1 = 1 and a first-page request, while 15
        // items give 15/10+1 = 2 and a load-more request. A pageSize of 0 would throw
        // ArithmeticException.
        activity.pageNum += 1;
        BasePostBean basePostBean = new BasePostBean();
        basePostBean.setPageSize(activity.pageSize);
        basePostBean.setPagePos(activity.pageNum);
        basePostBean.setUserId(activity.loginUser.getUserId());
        if (activity.pageNum == 1) {
            activity.userInterface
                    .requestHttp(activity, activity.pullTask,
                            UserInterface.TYPE_QUERY_FEEDBACKLIST, basePostBean);
            // 清除上拉
            activity.slidLayout.clearFooter();
        } else {
            activity.userInterface
                    .requestHttp(activity, activity.pullTask,
                            UserInterface.TYPE_QUERY_FEEDBACKLIST_ADD, basePostBean);
        }
    }

}
