/*
 * Network callback for XBZLoginActivity1's SMS code and login requests. On a successful login,
 * onBackResult saves the returned hospital value under interfaceKey, and onFinalResult sets
 * isFreshAccount and finishes the activity. A successful SMS request calls updateData(1), and a
 * failed request of either kind shows the server's message in a dialog.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;

import org.json.JSONObject;

class HospitalCallBack extends TokenCallBack {

    private UserDbManager userDbManager;

    public HospitalCallBack(BaseActivity activity,
                            YXUserBean userBean) {
        super(activity, userBean);

        userDbManager = UserDbManager.instance(activity);

        // Adds both request codes to the inherited progressTypes list.
        progressTypes.add(UserInterface.TYPE_SMS_VERIFYCODE);
        progressTypes.add(UserInterface.TYPE_USER_LOGIN);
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
    public void onBackResult(BaseNetBean baseBean, YXUserBean userBean,
                             Object result, int requestCode) {
        switch (requestCode) {
            case UserInterface.TYPE_USER_LOGIN:

                // Success needs both a non-null result and executeResult 1; the result is then
                // cast to JSONObject.
                if (result != null && 1 == baseBean.getExecuteResult()) {

                    JSONObject jObject = (JSONObject) result;

                    String hospital = BaseResponseBean.jsonGetString(jObject, "hospital");

                    // The old entry under interfaceKey is deleted before the new hospital value is
                    // saved.
                    userDbManager
                            .deleteSimpleData(XBZLoginActivity1.interfaceKey);
                    userDbManager.saveSimpleData(XBZLoginActivity1.interfaceKey, hospital);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(Integer errorNo, String strMsg, int requestCode) {
        super.onFailure(errorNo, strMsg, requestCode);

        // requestNum is inherited; a count at or below zero is reset to exactly zero.
        if (requestNum <= 0) {
            requestNum = 0;
        }
    }

    @Override
    public void onFinalResult(BaseNetBean baseBean, Object result, String targetURL,
                              int requestCode, String requestMark) {
        switch (requestCode) {
            case UserInterface.TYPE_USER_LOGIN:

                // Uses the same success test as onBackResult. On failure, getExecuteMessage
                // supplies the dialog text.
                if (result != null
                        && 1 == baseBean.getExecuteResult()) {
                    XBZLoginActivity1.isFreshAccount = true;
                    baseActivity.finish();
                }else {
                    baseActivity.showEnsureDialog(null, null, baseBean.getExecuteMessage());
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

        // Runs after every request code, so the count is clamped whatever the outcome.
        if (requestNum <= 0) {
            requestNum = 0;
        }
    }
}
