/*
 * Caches the results of three background requests (app-start data, the pavilions list and message
 * info) in AsyncService's key/value stores, and broadcasts an action so listeners learn that a
 * request has ended. Each storage key is computed once in the constructor and reused for every
 * response. onBackResult writes the data, onFinalResult broadcasts for all three request types,
 * and onFailure broadcasts for the first two. The callback writes to the owning service's normalDb
 * and userDb fields, so those must be set before any response arrives.
 */
package com.norneto.yunxiyaoxie.services;

import android.content.Context;
import android.content.Intent;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.NormalInterface;
import com.wp.common.net.interfaces.UserInterface;

import org.json.JSONObject;

class AsyncServiceCallBack extends TokenCallBack {
    
    /**
     * Storage keys, built once with null parameters and used as the entry names in onBackResult.
     */
    private String appStartKey;
    private String pavilionsKey;
    private String messageKey;
    
    final AsyncService asyncService;
    
    public AsyncServiceCallBack(AsyncService asyncService, Context context, YXUserBean userBean, UserInterface userInterface) {
        super(null, userBean);
        this.asyncService = asyncService;
        appStartKey = NormalInterface.getInterfaceKey(NormalInterface.TYPE_APPSTART, null);
        pavilionsKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_PAVILIONS, null);
        messageKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_MESSGAE_INFO, null);
    }

    @Override
    public void onBackResult(BaseNetBean netBean, YXUserBean userBean,
            Object object, int requestCode) {
        // The request code selects the storage target; a code outside these three cases does
        // nothing.
        switch (requestCode) {
        case NormalInterface.TYPE_APPSTART:
            // Stores data only when a body is present and getExecuteResult returns exactly 1;
            // otherwise the previously cached value is left as it is.
            if (object == null || 1 != netBean.getExecuteResult()) {
                return;
            }
            JSONObject appstartObj = (JSONObject) object;
            String appstart = appstartObj.toString();
            // Deleting and then saving replaces the old entry, and the whole response object is
            // stored as its JSON text.
            asyncService.normalDb.deleteSimpleData(appStartKey);
            asyncService.normalDb.saveSimpleData(appStartKey, appstart);
            break;
        case UserInterface.TYPE_QUERY_PAVILIONS:
            if (object == null || 1 != netBean.getExecuteResult()) {
                return;
            }
            JSONObject pavObj = (JSONObject) object;
            // Only the pavilionsList field is kept, and it is saved without the delete step that
            // the other two cases use.
            String pavilions = BaseResponseBean.jsonGetString(pavObj, "pavilionsList");
            asyncService.normalDb.saveSimpleData(pavilionsKey, pavilions);
            break;
        case UserInterface.TYPE_QUERY_MESSGAE_INFO:
            if (object == null || 1 != netBean.getExecuteResult()) {
                return;
            }
            JSONObject message = (JSONObject) object;
            String messageStr = BaseResponseBean.jsonGetString(message, "messageList");
            // Message data goes to userDb, while the other two cases write to normalDb.
            asyncService.userDb.deleteSimpleData(messageKey);
            asyncService.userDb.saveSimpleData(messageKey, messageStr);
            break;
        }
    }

    @Override
    public void onFailure(Integer code, String content, int requestCode) {
        // TokenCallBack's own failure handling runs first; a failed message-info request sends no
        // broadcast here.
        super.onFailure(code, content, requestCode);
        Intent intent = null;
        switch (requestCode) {
        case NormalInterface.TYPE_APPSTART:
            intent = new Intent();
            intent.setAction("com.norneto.yunxiyaoxie.ACTION_ASYNC_KEY_APPSTART");
            asyncService.sendBroadcast(intent);
            break;
        case UserInterface.TYPE_QUERY_PAVILIONS:
            intent = new Intent();
            intent.setAction("com.norneto.yunxiyaoxie.ACTION_ASYNC_KEY_QUERY_ALLCATEGORY");
            asyncService.sendBroadcast(intent);
            break;
        }
    }

    @Override
    public void onFinalResult(BaseNetBean netBean, Object object, String type, int requestCode, String params) {
        Intent intent = null;
        // Uses the same action strings as onFailure for app-start and pavilions, so a listener
        // cannot tell from the action alone which path sent it.
        switch (requestCode) {
        case NormalInterface.TYPE_APPSTART:
            intent = new Intent();
            intent.setAction("com.norneto.yunxiyaoxie.ACTION_ASYNC_KEY_APPSTART");
            asyncService.sendBroadcast(intent);
            break;
        case UserInterface.TYPE_QUERY_PAVILIONS:
            intent = new Intent();
            intent.setAction("com.norneto.yunxiyaoxie.ACTION_ASYNC_KEY_QUERY_ALLCATEGORY");
            asyncService.sendBroadcast(intent);
            break;
        case UserInterface.TYPE_QUERY_MESSGAE_INFO:
            intent = new Intent();
            intent.setAction("com.norneto.yunxiyaoxie.ACTION_ASYNC_KEY_QUERY_MESSAGE");
            asyncService.sendBroadcast(intent);
            break;
        }
    }

    @Override
    public void onLoading(long count, long current, int requestCode) {
        
    }

    @Override
    public void onRestart(int requestCode) {
        
    }

    @Override
    public void onStart(int requestCode) {
        // Only onStart passes through to TokenCallBack; onLoading and onRestart do nothing.
        super.onStart(requestCode);
    }
}
