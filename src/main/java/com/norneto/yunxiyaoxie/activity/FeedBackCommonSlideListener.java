/*
 * Pull handler for the common-questions list. A head pull requests page 1 for the current user,
 * while a foot pull only clears the footer and loads nothing.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView;

/**
 * 常见问题界面的上下拉回调接口实现类
 * <p>
 */
class FeedBackCommonSlideListener implements ISlideView.OnStartTaskListener {

    final YXFeedBackCommonActivity activity;

    /**
     * 构造方法，传入拥有者
     *
     * @param activity 拥有者
     */
    FeedBackCommonSlideListener(YXFeedBackCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartFootTask(Object... objects) {
        activity.slidLayout.clearFooter();
    }

    @Override
    public void onStartHeadTask(Object... objects) {
        BasePostBean basePostBean = new BasePostBean();
        basePostBean.setUserId(activity.user.getUserId());
        // With one page of 1000 items there is no load-more step, and questions beyond the first
        // 1000 are not requested.
        basePostBean.setPageSize(1000);
        basePostBean.setPagePos(1);
        activity.userInterface
                .requestHttp(activity, activity.loader,
                        UserInterface.TYPE_QUERY_FEEDBACKCOMMON, basePostBean);

    }

}
