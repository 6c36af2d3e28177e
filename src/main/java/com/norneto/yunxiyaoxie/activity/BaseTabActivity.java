/*
 * Base for tab activities that send order review requests. onCreate builds the UserInterface, the
 * user database manager and one shared OrderReviewCallBack; requestByType then puts the current
 * user id on a post bean and sends it through that callback.
 */
package com.norneto.yunxiyaoxie.activity;

import android.os.Bundle;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;

public abstract class BaseTabActivity extends BaseActivity{

    private UserDbManager userDbManager;
    private UserInterface userInterface;
    private OrderReviewCallBack callBack = null;
    private YXUserBean userBean;

    /**
     * Requires onCreate to have run. The login bean is read again on each call, so the latest user
     * id is used. Types "1", "2", "3" and "100" select apply review, cancel review, complete
     * review and trade success; any other type sends nothing.
     */
    public void requestByType(BasePostBean postBean, String type) {
        userBean = userDbManager.queryLoginBean();
        postBean.setUserId(userBean.getUserId());
        if("1".equals(type)){
            userInterface.requestHttp(BaseTabActivity.this, callBack, UserInterface.TYPE_POST_ORDERAPPLYREVIEW,
                    postBean);
        }else if("2".equals(type)){
            userInterface.requestHttp(BaseTabActivity.this, callBack, UserInterface.TYPE_POST_ORDERCANCELREVIEW,
                    postBean);
        }else if("3".equals(type)){
            userInterface.requestHttp(BaseTabActivity.this, callBack, UserInterface.TYPE_POST_ORDERCOMPLETEREVIEW,
                    postBean);
        }else if("100".equals(type)){
            userInterface.requestHttp(BaseTabActivity.this, callBack, UserInterface.TYPE_POST_ORDERTRADESUCCESS,
                    postBean);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userInterface = new UserInterface();
        userDbManager = UserDbManager.instance(this);
        userBean = userDbManager.queryLoginBean();
        callBack = new OrderReviewCallBack(this,userBean,null);
    }
}
