/*
 * Maps numeric request types to fixed HTTPS endpoints and sends one serialized bean per call.
 * requestHttp switches on the type, picks the endpoint constant and hands off to realR. realR
 * turns the single BaseResponseBean argument into JSON and passes it to the inherited request
 * method. Types with no case in the switch send nothing.
 */
package com.wp.common.net.interfaces;

import android.content.Context;

import com.wp.common.common.LogActs;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.IBaseInterface;
import com.wp.common.net.core.http.RequestCallBack;

/**
 * 通用接口
 *
 */

@SuppressWarnings("ALL")
public class NormalInterface extends IBaseInterface {
    private static final String URL_GET_APPSTART = "https://www.app.example:8443/SYS_S/SysApp/AppVersion/GetAppVersion.action";
    private static final String URL_REPORT_BUG = "https://www.app.example:8443/SYS_S/SysApp/Login/SaveBug.action";
    private static final String URL_ACTION_SAVE = "https://www.app.example:8443/SYS_S/SysApp/Common/AddStat.action";
    private static final String URL_BANNER_SAVE = "https://www.app.example:8443/SYS_S/SysApp/Common/ClickBanner.action";
    /**
     * 更新版本
     */
    public static final int TYPE_APPSTART = 0;
    public static final int TYPE_FRESH_VERSION = 1;
    /**
     * 报告bug
     */
    public static final int TYPE_REPORT_BUG = 3;

    //添加统计数据
    public static final int TYPE_ACTION_SAVE = 4;
    //Banner点击
    public static final int TYPE_BANNER_SAVE = 5;

    public static final int TYPE_DOWNLOAD = 3000;



    /**
     * Builds a lookup key by plain concatenation, for example type 3 and other "x" give
     * "NormalInterface3x"; a null other appends "null".
     */
    public static String getInterfaceKey(int type, String other) {
        return "NormalInterface" + type + other;
    }

    /**
     * Sends only when exactly one non-null argument is given; zero, several or a null argument
     * send nothing. The argument must be a BaseResponseBean, or the cast throws
     * ClassCastException.
     */
    private void realR(Context ctx, RequestCallBack act, int type, String url, Object... params) {
        if (params != null && params.length == 1) {
            Object obj = params[0];
            if (obj != null) {
                BaseResponseBean bean = (BaseResponseBean) obj;
                String jsonStr = bean.beanToGson();
                request(ctx, act, type, url, jsonStr, 0);
            }
        }
    }

    @Override
    public void requestHttps(Context ctx, RequestCallBack act, int type, Object... params) {

    }

    @Override
    public void requestHttp(Context ctx, RequestCallBack act, int type, Object... params) {
        LogActs.i("requestHttp type-->>" + type);
        switch (type) {
            case TYPE_APPSTART:
                realR(ctx, act, type, URL_GET_APPSTART, params);
                break;
            case TYPE_REPORT_BUG:
                realR(ctx, act, type, URL_REPORT_BUG, params);
                break;
            case TYPE_ACTION_SAVE:
                realR(ctx, act, type, URL_ACTION_SAVE, params);
                break;
            case TYPE_BANNER_SAVE:
                realR(ctx, act, type, URL_BANNER_SAVE, params);
                break;

            default:
                break;
        }
    }

}
