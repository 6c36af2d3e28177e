/*
 * Caches the results of the equipment keyword search and tells the owning screen to redraw. A
 * successful first-page response is parsed into a ResponsePagesData whose goodsList items become
 * YXGoodBean objects. It then replaces whatever the "yx_search" table holds under a key built from
 * YXEquipSearchActivity's static keyword and pavilionId. A load-more response is stored under the
 * same key without that clearing step. onFinalResult applies the same success test and calls
 * updateData() on the activity, and both onFailure and onFinalResult clear the slide view's header
 * and footer when the inherited requestNum counter is zero or below.
 */
package com.norneto.yunxiyaoxie.activity;

import android.text.TextUtils;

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
 * 器械订购搜索主栏目的网络请求回调接口实现类
 * <p>
 */
class EquipSearchCallBack extends TokenCallBack {

    /**
     * Pull container whose header and footer indicators are cleared by this callback; it may be
     * null, and then clearing is skipped.
     */
    private ISlideView slideView; //视图切换栏

    public EquipSearchCallBack(BaseActivity baseActivity, YXUserBean user,
                               ISlideView slideView) {
        super(baseActivity, user);
        this.slideView = slideView;
        // Sets the inherited userDbManager that onBackResult writes pages through, so it is ready
        // before any response is handled.
        userDbManager = UserDbManager.instance(baseActivity);
        // Only the first-page search type is added to the inherited progressTypes; the load-more
        // type is not.
        progressTypes.add(UserInterface.TYPE_QUERY_EQUIPSEARCH);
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
        // The key is read from static fields when the response arrives, not when the request was
        // sent. For example, keyword "mask" and pavilionId "12" give "mask12", and a null
        // pavilionId is appended as the text "null".
        String pageCode = YXEquipSearchActivity.keyword + YXEquipSearchActivity.pavilionId;
        JSONObject object;
        Type type;
        ResponsePagesData pageDatas;
        switch (requestType) {
            case UserInterface.TYPE_QUERY_EQUIPSEARCH:
                // Responses are dropped while the keyword is null or empty, so a cleared search
                // leaves the cache untouched.
                if (!TextUtils.isEmpty(YXEquipSearchActivity.keyword)) {
                    if (result != null
                            && 1 == netBean.getExecuteResult()) {
                        object = (JSONObject) result;

                        type = new SearchGoodsListType(this).getType();
                        pageDatas = new ResponsePagesData();
                        // The object returned by gsonToBean is the one kept; the fresh instance
                        // above only serves to make the call.
                        pageDatas = (ResponsePagesData) pageDatas
                                .gsonToBean(result.toString());
                        pageDatas.initItems(object, "goodsList", type);
                        // Deleting first leaves only this response's first page cached under the
                        // key.
                        userDbManager.deleteAllPageDatas("yx_search",
                                pageCode);
                        userDbManager.savePageDatas(pageDatas,
                                "yx_search", pageCode);
                    }
                }
                break;
            case UserInterface.TYPE_QUERY_EQUIPSEARCH_ADD:
                if (!TextUtils.isEmpty(YXEquipSearchActivity.keyword)) {
                    if (result != null
                            && 1 == netBean.getExecuteResult()) {
                        object = (JSONObject) result;

                        type = new SearchGoodsMoreListType(this).getType();
                        pageDatas = new ResponsePagesData();
                        pageDatas = (ResponsePagesData) pageDatas
                                .gsonToBean(result.toString());
                        pageDatas.initItems(object, "goodsList", type);
                        // No delete here, so rows already cached under the key are not removed by
                        // this step.
                        userDbManager.savePageDatas(pageDatas,
                                "yx_search", pageCode);
                    }
                }
                break;
        }

    }

    @Override
    public void onFailure(Integer errorNo, String strMsg, int requestType) {
        super.onFailure(errorNo, strMsg, requestType);
        // Negative counts are pulled back to zero before the indicators are cleared.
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
            case UserInterface.TYPE_QUERY_EQUIPSEARCH:
                // Both search types end in the same updateData() call with no section index.
                if (result != null) {
                    if (1 == netBean.getExecuteResult()) {
                        baseActivity.updateData();
                    }
                }
                break;
            case UserInterface.TYPE_QUERY_EQUIPSEARCH_ADD:
                if (result != null) {
                    if (1 == netBean.getExecuteResult()) {
                        baseActivity.updateData();
                    }
                }
                break;
        }
        if (requestNum <= 0) {
            requestNum = 0;
            if (slideView != null) {
                slideView.clearHeader();
                slideView.clearFooter();
            }
        }
    }

}
