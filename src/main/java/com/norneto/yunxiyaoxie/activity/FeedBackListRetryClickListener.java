/*
 * Confirm-button handler of the feedback dialog. It dismisses the info dialog, then sends the
 * BasePostBean given at construction again as a new-feedback post through the activity's pullTask
 * callback, so each click resends that same bean.
 */
package com.norneto.yunxiyaoxie.activity;

import android.view.View;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;

/**
 * 反馈意见界面对话框确认按钮的单击回调接口实现类
 * <p>
 */
class FeedBackListRetryClickListener implements View.OnClickListener {

    final YXFeedBackListActivity activity; // 拥有者
    private final BasePostBean bean; // 请求数据实体

    /**
     * 构造方法，传入拥有者
     *
     * @param activity 拥有者
     */
    FeedBackListRetryClickListener(YXFeedBackListActivity activity, BasePostBean basePostBean) {
        this.activity = activity;
        this.bean = basePostBean;
    }

    @Override
    public void onClick(View view) {
        activity.dismissInfoDialog();
        activity.userInterface
                .requestHttp(activity, activity.pullTask,
                        UserInterface.TYPE_POST_FEEDBACK_NEW, bean);
    }
}
