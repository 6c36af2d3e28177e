/*
 * Caches the home page data from two requests and tells the activity which part to redraw. For the
 * recommendation query it stores the RecommendBitList JSON, a YXTuijianBean form of the reply and
 * a page of banner items parsed from bannerList into table0. For the pavilion switch query it
 * stores pavilionsList. onFinalResult then calls updateData(1) or updateData(0), and clears the
 * header and footer once requestNum reaches zero.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.database.beans.YXTuijianBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.beans.ResponsePagesData;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.ISlideView;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 首页数据缓存管理类
 */
class HomeDataCallBack extends TokenCallBack {
    /**
     * Holds the simple key-value cache used by this screen; the banner page rows are written
     * through userDbManager instead.
     */
    private NormalDbManager normalDbManager;
    private ISlideView slideView;

    public HomeDataCallBack(BaseActivity activity, YXUserBean userBean, ISlideView slideView) {
        super(activity, userBean);
        this.slideView = slideView;
        normalDbManager = NormalDbManager.instance(activity);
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
        if (requestNum <= 0) {// 请求全部完成
            requestNum = 0;

            if (slideView != null) {
                slideView.clearHeader();
                slideView.clearFooter();
            }
        }
    }

    @Override
    public void onBackResult(BaseNetBean netBean, YXUserBean userBean, Object t, int requestWho) {
        // Both cases cache data only for a non-null reply with execute result 1.
        switch (requestWho) {
            case UserInterface.TYPE_QUERY_TUIJIAN:
                if (t != null && 1 == netBean.getExecuteResult()) {
                    JSONObject jsonObject = (JSONObject) t;

                    String fields = "RecommendBitList";
                    // jsonGetString extracts only the RecommendBitList field, so recommendKey
                    // holds that fragment rather than the whole reply.
                    String jsonStr = BaseResponseBean.jsonGetString(jsonObject, fields);
                    normalDbManager.deleteSimpleData(YXAFirstActivity.recommendKey);
                    normalDbManager.saveSimpleData(YXAFirstActivity.recommendKey, jsonStr);

                    YXTuijianBean tuijianBean = new YXTuijianBean();
                    // The value returned by gsonToBean, cast to YXTuijianBean, replaces the empty
                    // instance. beanToGson then stores the bean's own serialised form, not the raw
                    // reply, under recommendKey + "1".
                    tuijianBean = (YXTuijianBean) tuijianBean.gsonToBean(jsonObject.toString());
                    normalDbManager.deleteSimpleData(YXAFirstActivity.recommendKey + "1");
                    normalDbManager.saveSimpleData(YXAFirstActivity.recommendKey + "1", tuijianBean.beanToGson());

                    // A plain class literal cannot carry the list's element type, so the TypeToken
                    // subclass supplies ArrayList<DbXBBannerBean> for initItems to parse
                    // bannerList.
                    Type type = new BannerTypeToken(this).getType();
                    ResponsePagesData responsePagesData = new ResponsePagesData();
                    responsePagesData.gsonToBean(jsonObject.toString());

                    String initBannerListStr = "bannerList";
                    responsePagesData.initItems(jsonObject, initBannerListStr, type);

                    // Page data under searchKey + "1" and searchKey + "2" in table0 is removed
                    // before the new page is saved with searchKey as its key.
                    userDbManager.deleteAllPageDatas("table0", YXAFirstActivity.searchKey + "1");
                    userDbManager.deleteAllPageDatas("table0", YXAFirstActivity.searchKey + "2");
                    userDbManager.savePageDatas(responsePagesData, "table0", YXAFirstActivity.searchKey);
                }

                break;

            case UserInterface.TYPE_QUERY_PAVILION_SWITCH:
                if (t != null && 1 == netBean.getExecuteResult()) {
                    JSONObject jsonObject = (JSONObject) t;

                    String fields = "pavilionsList";
                    // pavilionsList is stored under bannerKey, while the banner items parsed above
                    // go to table0.
                    String jsonStr = BaseResponseBean.jsonGetString(jsonObject, fields);
                    normalDbManager.deleteSimpleData(YXAFirstActivity.bannerKey);
                    normalDbManager.saveSimpleData(YXAFirstActivity.bannerKey, jsonStr);

                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onFinalResult(BaseNetBean netBean, Object t, String url, int requestWho, String extra) {
        switch (requestWho) {
            case UserInterface.TYPE_QUERY_TUIJIAN:
                if (t != null && 1 == netBean.getExecuteResult()) {
                    // Argument 1 tells the activity that the recommendation data changed; argument
                    // 0 below signals that the pavilion list changed.
                    baseActivity.updateData(1);
                }

                break;

            case UserInterface.TYPE_QUERY_PAVILION_SWITCH:
                if (t != null && 1 == netBean.getExecuteResult()) {
                    baseActivity.updateData(0);
                }

                break;
            default:
                break;
        }

        // Runs after both request types and any other type; negative counts are reset to zero
        // before the indicators are cleared.
        if (requestNum <= 0) {// 请求全部完成
            requestNum = 0;

            if (slideView != null) {
                slideView.clearHeader();
                slideView.clearFooter();
            }
        }
    }

}
