/*
 * Background service that runs one-off network jobs picked by the int extra "async_key". onCreate
 * prepares the database managers, the two request interfaces, a shared AsyncServiceCallBack that
 * receives every response, and a handler on its own HandlerThread. onStart sends the request
 * directly for keys 1 and 3 to 6. Any other key, including a missing one read as 0, is queued to
 * that handler together with the intent and the start id.
 */
package com.norneto.yunxiyaoxie.services;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.wp.common.common.LogActs;
import com.wp.common.common.ToolOfSafe;
import com.wp.common.common.ToolOfString;
import com.wp.common.database.beans.YXPavilion;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.NormalInterface;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.ShareBean;

import java.io.Serializable;
import java.util.ArrayList;

public class AsyncService extends Service {
    NormalDbManager normalDb;
    UserDbManager userDb;
    private AsyncServiceHandler handler;
    private AsyncServiceCallBack callback = null;
    private NormalInterface normalInterface;
    private UserInterface userInterface;

    protected void handleIntent(Intent intent) {
        if (intent != null) {
            intent.getIntExtra("async_key", 0);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // If loading the managers throws UnsatisfiedLinkError, the trace is printed and both are
        // requested again, user manager first; a second failure is not caught and ends onCreate.
        try {
            normalDb = NormalDbManager.instance(this);
            userDb = UserDbManager.instance(this);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            userDb = UserDbManager.instance(this);
            normalDb = NormalDbManager.instance(this);
        }
        normalInterface = new NormalInterface();
        userInterface = new UserInterface();
        callback = new AsyncServiceCallBack(this, this, null, null);
        HandlerThread thread = new HandlerThread("BackService");
        thread.start();
        // getLooper blocks until the new thread has created its looper, so the handler is bound to
        // a running message queue.
        Looper serviceLooper = thread.getLooper();
        handler = new AsyncServiceHandler(this, serviceLooper);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default implementation forwards to onStart, so all dispatching happens there.
        return super.onStartCommand(intent, flags, startId);

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onStart(Intent intent, int startId) {
        if (intent != null) {
            int e = intent.getIntExtra("async_key", 0);
            LogActs.d("onStart e-->" + e);
            switch (e) {
                // Key 1 reports the app start with the installed version. It then fetches the
                // pavilion list for parent "1", but only when no non-empty copy is cached.
                case 1:
                    String version = ToolOfString.getVersion(this);
                    BasePostBean advPost = new BasePostBean();
                    advPost.setVersionCode(version);
                    normalInterface.requestHttp(this, callback, NormalInterface.TYPE_APPSTART, advPost);

                    //本地没有缓存的列表时才请求
                    String keypharmacyListRequest = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_PAVILIONS, "1");
                    // The lookup key pairs the pavilion query type with parent "1", the same
                    // parent that the request below sends.
                    String pharmacyList = normalDb.querySimpleData(keypharmacyListRequest);
                    ArrayList<BaseResponseBean> pavilionList = YXPavilion.gsonToBeans(new PavilionListType(this).getType(),
                            pharmacyList, null);
                    // A missing cache entry and one that parses to null or to an empty list both
                    // count as no cache and trigger the request.
                    if (pavilionList == null || pavilionList.size() <= 0) {
                        BasePostBean pharmacyPost = new BasePostBean();
                        pharmacyPost.setParentId("1");
                        userInterface.requestHttp(this, callback, UserInterface.TYPE_QUERY_PAVILIONS, pharmacyPost);
                    }

                    break;
                case 3:
                    // Key 3 fetches message info only when ToolOfSafe.isLoginSUP accepts the
                    // stored login bean.
                    YXUserBean user = userDb.queryLoginBean();
                    if (ToolOfSafe.isLoginSUP(user)) {
                        BasePostBean logPost = new BasePostBean();
                        logPost.setUserId(user.getUserId());
                        userInterface.requestHttp(this, callback, UserInterface.TYPE_QUERY_MESSGAE_INFO, logPost);
                    }
                    break;
                case 4:
                    // Key 4 sends the bug text from async_key_data1 as a type "2" report; an empty
                    // or absent text sends nothing.
                    String contents = intent.getStringExtra("async_key_data1");
                    if (!TextUtils.isEmpty(contents)) {
                        BasePostBean serverPost = new BasePostBean();
                        serverPost.setType("2");
                        serverPost.setBugContent(contents);
                        normalInterface.requestHttp(this, callback, NormalInterface.TYPE_REPORT_BUG, serverPost);
                    }
                    break;
                case 5:
                    // Keys 5 and 6 differ only in request type. The extra must be a ShareBean, and
                    // an absent one sends nothing.
                    Serializable ss = intent.getSerializableExtra("async_key_data1");
                    if (ss != null) {
                        ShareBean askShare = (ShareBean) ss;
                        normalInterface.requestHttp(this, callback, NormalInterface.TYPE_ACTION_SAVE, askShare);
                    }
                    break;
                case 6:
                    Serializable s = intent.getSerializableExtra("async_key_data1");
                    if (s != null) {
                        ShareBean share = (ShareBean) s;
                        normalInterface.requestHttp(this, callback, NormalInterface.TYPE_BANNER_SAVE, share);
                    }
                    break;

                default:
                    // Unhandled keys, including 0 when async_key is absent, are passed to the
                    // background handler with the start id in arg1 and the intent in obj.
                    Message msg = handler.obtainMessage();
                    msg.arg1 = startId;
                    msg.obj = intent;
                    handler.sendMessage(msg);

                    break;
            }

        }
    }

}
