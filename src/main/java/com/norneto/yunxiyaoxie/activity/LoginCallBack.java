/*
 * Network callback for XBZLoginActivity's SMS code and login requests. A successful login is
 * parsed into a YXUserBean and stored as JSON under interfaceKey, then isFreshAccount is set and
 * updateData is called. A failed login, or any transport failure, overwrites the keyLogIn entry in
 * the normal database. SMS results either call updateData(1) or show the server's message.
 */
package com.norneto.yunxiyaoxie.activity;

import android.text.TextUtils;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;

import org.json.JSONObject;

class LoginCallBack extends TokenCallBack {

    private UserDbManager userDbManager;

    private NormalDbManager normalDbManager;

    public LoginCallBack(BaseActivity activity, YXUserBean userBean) {
        super(activity, userBean);

        userDbManager = UserDbManager.instance(activity);

        normalDbManager = NormalDbManager.instance(activity);

        // Registers both request codes in the inherited progressTypes list.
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
    public void onBackResult(BaseNetBean baseBean, YXUserBean userBean, Object result,
                                    int requestCode) {
        switch (requestCode) {
            case UserInterface.TYPE_USER_LOGIN:

                if (result != null
                        && 1 == baseBean.getExecuteResult()) {
                    // The whole login JSON is mapped onto a YXUserBean through gsonToBean; if the
                    // text is empty, the blank bean is kept.
                    String backResult = ((JSONObject) result).toString();
                    YXUserBean user = new YXUserBean();

                    if (!TextUtils.isEmpty(backResult)) {
                        user = (YXUserBean) user
                                .gsonToBean(backResult);
                    }

                    // When the response carries no password, XBZLoginActivity.lastPassword is
                    // stored instead. For example, a reply without a password field still yields a
                    // bean with lastPassword set.
                    if (TextUtils.isEmpty(user.getPassWord())) {
                        user.setPassWord(XBZLoginActivity.lastPassword);
                    }

                    // Any previous entry is deleted, then the bean is saved back as JSON under the
                    // same key.
                    userDbManager.deleteSimpleData(XBZLoginActivity.interfaceKey);
                    userDbManager
                            .saveSimpleData(
                                    XBZLoginActivity.interfaceKey,
                                    user.beanToGson());

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(Integer errorNo, String strMsg, int requestCode) {
        super.onFailure(errorNo, strMsg, requestCode);
        // Failures overwrite keyLogIn in NormalDbManager, the same entry written when the server
        // rejects a login.
        normalDbManager.saveSimpleData("keyLogIn",
                "");

        if (requestNum <= 0) {
            requestNum = 0;
        }
    }


    @Override
    public void onFinalResult(BaseNetBean baseBean, Object result, String targetURL,
                           int requestCode, String requestMark) {
        switch (requestCode) {
            case UserInterface.TYPE_USER_LOGIN:

                // Login success calls updateData() and SMS success calls updateData(1); both
                // require a non-null result and executeResult 1.
                if (result != null
                        && 1 == baseBean.getExecuteResult()) {
                    XBZLoginActivity.isFreshAccount = true;
                    baseActivity.updateData();
                }else{
                    normalDbManager.saveSimpleData("keyLogIn",
                            "");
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

        // The inherited requestNum is clamped to zero after every result.
        if (requestNum <= 0) {
            requestNum = 0;
        }
    }
}
