/*
 * Handles four equipment-ordering requests and caches their results for YXEquipmentActivity. The
 * pavilion list keeps only its pavilionsList string, and the selection list keeps the whole
 * response text. Each is stored in NormalDbManager under the static keys keyByType and keyItems.
 * Goods responses are parsed into ResponsePagesData and stored in "yx_search" under keyGoods: a
 * first page replaces the earlier rows, and a load-more page is added without clearing. onFailure
 * and onFinalResult call updateData with a section index: 0 for pavilions, 1 for goods, 2 for the
 * selection list. keyGoods and keyItems are set by EquipmentSlideTaskListener just before the
 * goods requests.
 */
package com.norneto.yunxiyaoxie.activity;

import android.text.TextUtils;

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
 * 器械订购的网络请求接口实现类
 */
class EquipmentCallBack extends TokenCallBack {

    private ISlideView slideView; // 视图切换栏
    /**
     * Key-value store holding the raw JSON text of the pavilion and selection lists.
     */
    private NormalDbManager normalDbManager; // 常用轻量数据库管理器对象

    public EquipmentCallBack(BaseActivity baseActivity, YXUserBean curUser,
                             ISlideView slideView) {
        super(baseActivity, curUser);
        this.slideView = slideView;
        normalDbManager = NormalDbManager.instance(baseActivity);
        // Adds TYPE_POST_FACTORY to the inherited progressTypes; none of the four query types
        // handled below is added here.
        progressTypes.add(UserInterface.TYPE_POST_FACTORY);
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
    public void onBackResult(BaseNetBean netBean, YXUserBean curUser,
                             Object result, int requestType) {
        JSONObject object;
        switch (requestType) {
            case UserInterface.TYPE_QUERY_PAVILIONS:
                if (result != null) {
                    if (1 == netBean.getExecuteResult()) {
                        // Only the pavilionsList member is cached, as a string, so whoever reads
                        // keyByType gets that text rather than the full response.
                        String result_ = BaseResponseBean.jsonGetString(
                                ((JSONObject) result), "pavilionsList");

                        normalDbManager.saveSimpleData(
                                YXEquipmentActivity.keyByType, result_);
                    }
                }
                break;
            case UserInterface.TYPE_QUERY_PAVILION_GOODS:
                // Goods responses are ignored while keyGoods is null or empty, for both first-page
                // and load-more requests.
                if (!TextUtils.isEmpty(YXEquipmentActivity.keyGoods)) {
                    if (result != null) {
                        if (1 == netBean.getExecuteResult()) {
                            object = (JSONObject) result;
                            Type type = new EquipmentGoodsListType(this)
                                    .getType();
                            ResponsePagesData pageDatas = new ResponsePagesData();
                            pageDatas.gsonToBean(object.toString());
                            pageDatas.initItems(object, "goodsList", type);
                            // Clearing first leaves only this first page cached for the selected
                            // pavilion's key.
                            userDbManager.deleteAllPageDatas(
                                    "yx_search",
                                    YXEquipmentActivity.keyGoods);
                            userDbManager.savePageDatas(pageDatas,
                                    "yx_search",
                                    YXEquipmentActivity.keyGoods);
                        }
                    }
                }
                break;
            case UserInterface.TYPE_QUERY_PAVILION_GOODS_ADD:
                if (!TextUtils.isEmpty(YXEquipmentActivity.keyGoods)) {
                    if (result != null) {
                        if (1 == netBean.getExecuteResult()) {
                            object = (JSONObject) result;
                            Type type = new EquipmentGoodsMoreListType(this)
                                    .getType();
                            ResponsePagesData pageDatas = new ResponsePagesData();
                            pageDatas.gsonToBean(object.toString());
                            pageDatas.initItems(object, "goodsList", type);
                            // Rows already cached under keyGoods are not deleted here.
                            userDbManager.savePageDatas(pageDatas,
                                    "yx_search",
                                    YXEquipmentActivity.keyGoods);
                        }
                    }
                }
                break;
            case UserInterface.TYPE_QUERY_EQUIP_SELECTLIST:
                if (result != null) {
                    if (1 == netBean.getExecuteResult()) {

                        // Unlike the pavilion case, the entire response object is stored as text.
                        String result_ = ((JSONObject) result).toString();
                        normalDbManager
                                .saveSimpleData(YXEquipmentActivity.keyItems,
                                        result_);
                    }
                }
                break;
        }

    }

    @Override
    public void onFailure(Integer errorNo, String strMsg, int requestType) {
        super.onFailure(errorNo, strMsg, requestType);
        switch (requestType) {
            case UserInterface.TYPE_QUERY_PAVILIONS:
                // Failure also calls updateData with the section's index, so the activity is told
                // to refresh that section either way.
                baseActivity.updateData(0);
                break;
            case UserInterface.TYPE_QUERY_PAVILION_GOODS:
                baseActivity.updateData(1);
                break;
            case UserInterface.TYPE_QUERY_PAVILION_GOODS_ADD:
                baseActivity.updateData(1);
                break;
            case UserInterface.TYPE_QUERY_EQUIP_SELECTLIST:
                baseActivity.updateData(2);
                break;
        }
        // When requestNum is zero or below it is reset to 0, and the slide view's indicators are
        // cleared.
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
            case UserInterface.TYPE_QUERY_PAVILIONS:
                if (result != null) {
                    if (1 == netBean.getExecuteResult()) {
                        baseActivity.updateData(0);
                    }
                }
                break;
            case UserInterface.TYPE_QUERY_PAVILION_GOODS:
                if (result != null) {
                    if (1 == netBean.getExecuteResult()) {
                        baseActivity.updateData(1);
                    }
                }
                break;
            case UserInterface.TYPE_QUERY_PAVILION_GOODS_ADD:
                if (result != null) {
                    if (1 == netBean.getExecuteResult()) {
                        baseActivity.updateData(1);
                    }
                }
                break;
            case UserInterface.TYPE_QUERY_EQUIP_SELECTLIST:
                // The selection list refreshes section 2 whatever the result, without the null and
                // execute-result checks that the other cases use.
                baseActivity.updateData(2);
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
