/*
 * Handles replies for the factory application screen and links its two loads. A successful
 * user-by-id reply is stored under interfaceKey104 and triggers head task 1, whose factory info
 * reply is stored under userDataKey before the activity refreshes. A successful factory submit
 * sets static state on YXApplyFactoryActivity, shows the success dialog and starts head task 0 to
 * reload everything. Upload replies pass their file URL to updateData, and each failure shows the
 * server's message.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.ISlideView;
import com.norneto.yunxiyaoxie.R;

import org.json.JSONObject;

/**
 * 申请厂家页面的请求回调
 */
class ApplyFactoryCallBack extends TokenCallBack {
    /**
     * The success branches call startHeadTask on this without a null check, so those paths need it
     * set; the clearHeader paths check for null.
     */
    private ISlideView slideView;

    private UserDbManager userDbManager;

    public ApplyFactoryCallBack(BaseActivity activity, YXUserBean userBean, ISlideView slideView) {
        super(activity, userBean);
        this.slideView = slideView;
        userDbManager = UserDbManager.instance(activity);

        // Both uploads and the factory submit go into the inherited progressTypes, while the
        // queries are left out.
        progressTypes.add(UserInterface.TYPE_UPLOAD_ICON);
        progressTypes.add(UserInterface.TYPE_UPLOAD_ICON1);
        progressTypes.add(UserInterface.TYPE_POST_FACTORY);
    }

    @Override
    public void onStart(int requestWho) {
        super.onStart(requestWho);
    }

    @Override
    public void onLoading(long sumSize, long loadedSize, int requestWho) {

    }

    @Override
    public void onRestart(int requestWho) {

    }

    @Override
    public void onFailure(Integer connectCode, String requestDatas, int requestWho) {
        super.onFailure(connectCode, requestDatas, requestWho);
        // At zero or below, requestNum is reset to zero and only the header is dismissed; this
        // screen's callback never clears a footer.
        if (requestNum <= 0) {// 请求全部完成
            requestNum = 0;

            if (slideView != null) {
                slideView.clearHeader();
            }
        }
    }

    @Override
    public void onBackResult(BaseNetBean netBean, YXUserBean userBean, Object t, int requestWho) {
        switch (requestWho) {

            case UserInterface.TYPE_QUERY_BYID: {
                // Non-null payload plus execute result 1 is the success test used in every case
                // here; the payload is cast to JSONObject.
                if (t != null && 1 == netBean.getExecuteResult()) {
                    String jsonStr = ((JSONObject) t).toString();
                    // Old entry removed before saving, so interfaceKey104 holds only the newest
                    // user JSON.
                    userDbManager.deleteSimpleData(YXApplyFactoryActivity.interfaceKey104);
                    userDbManager.saveSimpleData(YXApplyFactoryActivity.interfaceKey104, jsonStr);
                }

                break;
            }

            case UserInterface.TYPE_QUERY_FACTORYINFO: {
                if (t != null && 1 == netBean.getExecuteResult()) {
                    String jsonStr = ((JSONObject) t).toString();
                    // Factory info gets its own key, userDataKey, so the user record and the
                    // factory data are cached separately.
                    userDbManager.deleteSimpleData(YXApplyFactoryActivity.userDataKey);
                    userDbManager.saveSimpleData(YXApplyFactoryActivity.userDataKey, jsonStr);
                }

                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onFinalResult(BaseNetBean netBean, Object t, String url,
                              int requestWho, String extra) {
        switch (requestWho) {

            case UserInterface.TYPE_QUERY_BYID: {
                if (t != null && 1 == netBean.getExecuteResult()) {
                    // ApplyFactoryTaskListener treats argument 1 as the factory info query, so
                    // this step fetches the second data set right after the user record.
                    slideView.startHeadTask(1);
                } else
                    baseActivity.showMgs(netBean.getExecuteMessage());
                break;
            }

            case UserInterface.TYPE_QUERY_FACTORYINFO:
                if (t != null && 1 == netBean.getExecuteResult()) {
                    baseActivity.updateData();
                } else
                    baseActivity.showMgs(netBean.getExecuteMessage());
                break;

            case UserInterface.TYPE_POST_FACTORY: {
                if (t != null && 1 == netBean.getExecuteResult()) {
                    // Static on YXApplyFactoryActivity, so step 2 and the refresh flag are kept
                    // beyond this callback and this activity instance.
                    YXApplyFactoryActivity.isFreshAccount = true;
                    YXApplyFactoryActivity.step = 2;
                    baseActivity.showEnsureDialog(null, null, R.string.act_applysuccess);
                    // Argument 0 begins the chain again with the user-by-id query, which in turn
                    // leads to a factory info reload.
                    slideView.startHeadTask(0);
                } else
                    baseActivity.showEnsureDialog(null, null, netBean.getExecuteMessage());
                break;
            }

            case UserInterface.TYPE_UPLOAD_ICON1: {
                if (t != null && 1 == netBean.getExecuteResult()) {
                    // Slot 1 belongs to TYPE_UPLOAD_ICON1 and slot 0 to TYPE_UPLOAD_ICON below;
                    // both pass netBean.getFileUrl() to the activity.
                    String fileUrl = netBean.getFileUrl();
                    baseActivity.updateData(1, fileUrl);
                } else
                    baseActivity.showMgs(netBean.getExecuteMessage());
                break;
            }

            case UserInterface.TYPE_UPLOAD_ICON: {
                if (t != null && 1 == netBean.getExecuteResult()) {
                    String fileUrl = netBean.getFileUrl();
                    baseActivity.updateData(0, fileUrl);
                } else
                    baseActivity.showMgs(netBean.getExecuteMessage());
                break;
            }

            default:
                break;
        }

        // Shared end step for every request type, whether the reply succeeded or not.
        if (requestNum <= 0) {// 请求全部完成
            requestNum = 0;

            if (slideView != null) {
                slideView.clearHeader();
            }
        }
    }

}
