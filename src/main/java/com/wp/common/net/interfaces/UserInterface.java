/*
 * Maps integer request-type codes to backend endpoint URLs and sends each request through the
 * inherited request method. A caller passes a type code and varargs params to requestHttp. The
 * switch picks the URL, then one of three private helpers turns a single bean argument into a JSON
 * string with beanToGson and calls request. Image-upload codes take a separate branch that expects
 * a bean plus a file path and passes the path to request in an extra map. Several codes share one
 * URL, and the code itself is still handed to request, so paired codes differ only in that value.
 * When the code is unknown or params have the wrong shape, requestHttp sends nothing and makes no
 * call on the callback.
 */
package com.wp.common.net.interfaces;

import android.content.Context;

import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.IBaseInterface;
import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.core.http.RequestCallBack;

import java.util.HashMap;

/**
 * Holds no instance fields; all routing data is in the static constants at the bottom, so one
 * instance can serve any number of requestHttp calls as far as this class is concerned.
 */
public class UserInterface extends IBaseInterface {
    /**
     * Builds a lookup key by plain string concatenation of a fixed prefix, the type code and the
     * URL, with no separator; for example type 102 and url "u" give "UserInterface102u". The
     * method does not consult requestHttp's switch, so any URL string is accepted.
     */
    public static String getInterfaceKey(int type, String url) {
        return "UserInterface" + type + url;
    }

    /**
     * Serialises the single body bean to JSON and forwards it to request with the given type and
     * URL. Precondition: params holds exactly one element, and that element is a BaseResponseBean.
     * Zero params, two or more params, a null array or a null element all make the method return
     * without sending anything.
     */
    private void realR(Context context, RequestCallBack callBack, int requestType, String url, Object... params) {
        // The length check is exact, so an extra trailing argument, such as a file path meant for
        // the upload branch, silently drops the whole request instead of ignoring the extra value.
        if (params != null && params.length == 1) {
            Object body = params[0];
            if (body != null) {
                // The cast is unchecked at compile time; passing any other object type throws
                // ClassCastException here, before request is reached.
                String json = ((BaseResponseBean) body).beanToGson();
                // The trailing 0 is passed unchanged on every call from this helper; requestHttp
                // offers no way for a caller to change it.
                request(context, callBack, requestType, url, json, 0);
            }
        }
    }

    /**
     * Performs the same steps as realR, with the same one-element, non-null, BaseResponseBean
     * preconditions; requestHttp picks this helper for the register, SMS code, login, profile,
     * recommendation, pavilion, pavilion goods, order-complete query and order-detail codes.
     */
    private void realR2(Context context, RequestCallBack callBack, int requestType, String url, Object... params) {
        // Same exact-length guard as in realR: anything other than one argument means no request.
        if (params != null && params.length == 1) {
            Object body = params[0];
            if (body != null) {
                // Same unchecked cast as realR; a non-BaseResponseBean body throws
                // ClassCastException.
                String json = ((BaseResponseBean) body).beanToGson();
                request(context, callBack, requestType, url, json, 0);
            }
        }
    }

    /**
     * Performs the same steps as realR, with the same preconditions; within requestHttp it is
     * reached only by the two application-submit codes, TYPE_POST_SALER and TYPE_POST_FACTORY.
     */
    private void realR3(Context context, RequestCallBack callBack, int requestType, String url, Object... params) {
        if (params != null && params.length == 1) {
            Object body = params[0];
            if (body != null) {
                // Unchecked cast, so a wrong body type fails here with ClassCastException.
                String json = ((BaseResponseBean) body).beanToGson();
                request(context, callBack, requestType, url, json, 0);
            }
        }
    }

    /**
     * Main entry point: each case assigns the endpoint constant for the code and delegates to a
     * helper, which does the serialisation and the send. Every case ends in break, and grouped
     * case labels are the only fall-through, so each code triggers at most one request. Because
     * these are switch labels, two TYPE constants with the same value could not both appear here
     * without a compile error.
     */
    @Override
    public void requestHttp(Context context, RequestCallBack callBack, int requestType, Object... params) {
        // Stays null for the upload branch and the default branch; only the helper branches read
        // it, and each of them assigns a URL first.
        String url = null;
        // Each case label is a compile-time constant defined below; a new code must get a new case
        // here, or it falls to default and sends nothing.
        switch (requestType) {//具体接口配置
            case TYPE_USER_REGISTER:
                url = URL_USER_REGISTER;
                realR2(context, callBack, requestType, url, params);
                break;
            case TYPE_SMS_VERIFYCODE:
                url = URL_SMS_VERIFYCODE;
                realR2(context, callBack, requestType, url, params);
                break;
            // Auto login (-1) and manual login (102) send to the same login endpoint with the same
            // helper; only the type value passed to request tells them apart.
            case TYPE_USER_LOGIN:
            case TYPE_AUTO_LOGIN:
                url = URL_USER_LOGIN;
                realR2(context, callBack, requestType, url, params);
                break;
            case TYPE_CHANGE_PASSWD:
                url = URL_CHANGE_PASSWD;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_BYID:
                url = URL_QUERY_BYID;
                realR2(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_TUIJIAN:
                url = URL_QUERY_TUIJIAN;
                realR2(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_PAVILION_SWITCH:
                url = URL_QUERY_PAVILION_SWITCH;
                realR2(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_SALERINFO:
                url = URL_QUERY_SALERINFO;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_PAVILIONS:
                url = URL_QUERY_PAVILIONS;
                realR2(context, callBack, requestType, url, params);
                break;
            // Initial load and its refresh/load-more variant share one URL; the variant code 152
            // is not next to 110 in the numbering, so grouping is by label, not by range.
            case TYPE_QUERY_PAVILION_GOODS:
            case TYPE_QUERY_PAVILION_GOODS_ADD:
                url = URL_QUERY_PAVILIONS_GOODS;
                realR2(context, callBack, requestType, url, params);
                break;
            // Both application types reach this block; the inner if picks the URL by comparing
            // requestType, so TYPE_POST_FACTORY gets the factory endpoint and TYPE_POST_SALER gets
            // the saler endpoint.
            case TYPE_POST_SALER:
            case TYPE_POST_FACTORY:
                // Resets url even though it is already null at this point; the if/else that
                // follows assigns it on every path, so the null is never sent.
                url = null;
                if (requestType == TYPE_POST_FACTORY) {
                    url = URL_POST_FACTORY;
                } else {
                    url = URL_POST_SALER;
                }
                // The only call site of realR3 in this class; the body bean must still be a single
                // BaseResponseBean.
                realR3(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_UNITTYPE:
                url = URL_QUERY_UNITTYPE;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_POST_ORDER:
                url = URL_POST_ORDER;
                realR(context, callBack, requestType, url, params);
                break;
            // Like every *_ADD pairing below, the refresh/load-more code reuses the base URL and
            // helper unchanged, so any difference in handling depends only on the type value given
            // to request.
            case TYPE_QUERY_WALLETS:
            case TYPE_QUERY_WALLETS_ADD:
                url = URL_QUERY_WALLETS;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_WALLET_DETAIL:
                url = URL_QUERY_WALLET_DETAIL;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_CASH:
                url = URL_QUERY_CASH;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_POST_WITHDRAW:
                url = URL_WITHDRAW;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_COUPON:
            case TYPE_QUERY_COUPON_ADD:
                url = URL_QUERY_COUPON;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_ORDERS:
            case TYPE_QUERY_ORDERS_ADD:
                url = URL_QUERY_ORDERS;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_CANCEL_ORDER:
                url = URL_CANCEL_ORDER;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_HOSPITAL_LIST:
                url = URL_QUERY_HOSPITAL_LIST;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_MESSGAE_INFO:
                url = URL_QUERY_MESSGAE_INFO;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_WALLET_CASH:
            case TYPE_QUERY_WALLET_CASH_ADD:
                url = URL_QUERY_WALLET_CASH;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_WALLET_TICKET:
            case TYPE_QUERY_WALLET_TICKET_ADD:
                url = URL_QUERY_WALLET_TICKET;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_ORDER_COMPLETE:
                url = URL_QUERY_ORDER_COMPLETE;
                realR2(context, callBack, requestType, url, params);
                break;
            case TYPE_POST_ORDER_COMPLETE:
                url = URL_POST_ORDER_COMPLETE;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_GOODSNAME:
                url = URL_QUERY_GOODSNAME;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_GOODSBRAND:
                url = URL_QUERY_GOODSBRAND;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_GOODSMODEL:
                url = URL_QUERY_GOODSMODEL;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_MESSAGELIST:
            case TYPE_QUERY_MESSAGELIST_ADD:
                url = URL_QUERY_MESSAGELIST;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_READ_MESSGAE:
                url = URL_READ_MESSGAE;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_ORDER_DETAIL:
                url = URL_QUERY_ORDER_DETAIL;
                realR2(context, callBack, requestType, url, params);
                break;
            case TYPE_POST_COLLECT:
                url = URL_POST_COLLECT;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_COLLETS:
            case TYPE_QUERY_COLLETS_ADD:
                url = URL_QUERY_COLLETS;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_EQUIPSEARCH:
            case TYPE_QUERY_EQUIPSEARCH_ADD:
                url = URL_QUERY_EQUIPSEARCH;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_POST_FEEDBACK:
                url = URL_POST_FEEDBACK;
                realR(context, callBack, requestType, url, params);
                break;
            // Five upload codes (2110 to 2114) share this branch and one upload URL; unlike the
            // other cases it neither sets url nor uses a helper, and it casts the body to
            // BasePostBean rather than BaseResponseBean.
            case TYPE_UPLOAD_ICON:
            case TYPE_UPLOAD_ICON1:
            case TYPE_UPLOAD_ICON2:
            case TYPE_UPLOAD_ICON3:
            case TYPE_UPLOAD_ICON4:
                // 上传图片
                if (params != null && params.length == 2) {
                    Object body = params[0];
                    Object pathFile = params[1];
                    // Both values must be non-null; a null path skips the upload entirely instead
                    // of sending the bean without a file.
                    if (body != null && pathFile != null) {
                        // The regex "\\\\/" matches a backslash followed by a slash, so each
                        // escaped "\/" in the JSON becomes "/"; for example a value serialised as
                        // "img\/a.png" is sent as "img/a.png". A body that is not a BasePostBean
                        // throws ClassCastException here.
                        String json = ((BasePostBean) body).beanToGson().replaceAll("\\\\/", "/");
                        // The path object is converted with toString, so any type is accepted; the
                        // same backslash-slash replacement is applied, turning "dir\/f.jpg" into
                        // "dir/f.jpg".
                        String pathString = pathFile.toString().replaceAll("\\\\/", "/");
                        // A new map is built per call and carries only the file path; the body
                        // JSON goes separately as the fifth argument.
                        HashMap<String, String> extra = new HashMap<String, String>();
                        // The key "uploadFilePath" is the only extra entry; request receives the
                        // path under that exact name.
                        extra.put("uploadFilePath", pathString);
                        // Uses the seven-argument overload of request, the only place here that
                        // passes an extra map; the other branches all use the six-argument form
                        // through a helper.
                        request(context, callBack, requestType, URL_UPLOAD_PIC, json, 0, extra);
                    }
                }
                break;
            case TYPE_POST_USERINFO:
                url = URL_POST_USERINFO;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_GOODSINFO:
                url = URL_QUERY_GOODSINFO;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_POST_FEEDBACK_NEW:
                url = URL_POST_FEEDBACK_NEW;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_FACTORYINFO:
                url = URL_QUERY_FACTORYINFO;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_CHANGE_PASSWD_OLD:
                url = URL_CHANGE_PASSWD_OLD;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_CHANGE_PHONE_OLD:
                url = URL_CHANGE_PHONE_OLD;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_CHANGE_PHONE_NEW:
                url = URL_CHANGE_PHONE_NEW;
                realR(context, callBack, requestType, url, params);
                break;

            case TYPE_DELETE_MESSAGE:
                //删除消息
                url = URL_DELETE_MESSAGE;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_EQUIP_SELECTLIST:
                //筛选标签列表
                url = URL_QUERY_EQUIP_SELECTLIST;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_ISCOLLECT:
                //查询商品是否收藏
                url = URL_QUERY_ISCOLLECT;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_PAVILIONLIST:
                //查询馆列表
                url = URL_QUERY_PAVILIONLIST;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_EQUIPQUEST:
            case TYPE_QUERY_EQUIPQUEST_ADD:
                //技术问答
                url = URL_QUERY_EQUIPQUEST;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_EQUIPQUESTDETAIL:
            case TYPE_QUERY_EQUIPQUESTDETAIL_ADD:
                //技术问答详情
                url = URL_QUERY_EQUIPQUESTDETAIL;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_EQUIPQUEST_NEW:
                //新增问答
                url = URL_QUERY_EQUIPQUEST_NEW;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_FEEDBACKLIST:
            case TYPE_QUERY_FEEDBACKLIST_ADD:
                //查询反馈消息列表
                url = URL_QUERY_FEEDBACKLIST;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_FEEDBACKCOMMON:
                //查询反馈常见问题
                url = URL_QUERY_FEEDBACKCOMMON;
                realR(context, callBack, requestType, url, params);
                break;
            // Two codes (153 and 154) target the same duplicate-order check endpoint, per their
            // comments so the same check can be run as a separate action; the body and URL are
            // identical, only requestType differs.
            case TYPE_POST_ORDER_SAME:
            case TYPE_POST_ORDER_SAME1:
                //查询预约重复保单
                url = URL_POST_ORDER_SAME;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_POST_ORDER_REMIND:
                //预约保单提醒
                url = URL_POST_ORDER_REMIND;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_POST_SALERCARD:
                //完善销售名片
                url = URL_POST_SALERCARD;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_BANNER:
                //获取banner列表
                url = URL_QUERY_BANNER;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_POST_ORDERAPPLYREVIEW:
                //预约申请审核
                url = URL_POST_ORDERAPPLYREVIEW;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_POST_ORDERCOMPLETEREVIEW:
                //预约完善审核
                url = URL_POST_ORDERCOMPLETEREVIEW;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_POST_ORDEREXCEPTION:
                //预约上门异常申报
                url = URL_POST_ORDEREXCEPTION;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_POST_ORDERCANCELREVIEW:
                //预约取消审核
                url = URL_POST_ORDERCANCELREVIEW;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_POST_ORDERTRADESUCCESS:
                //标记已成交
                url = URL_POST_ORDERTRADESUCCESS;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_POST_ORDERDELIVER:
                //填写物流
                url = URL_POST_ORDERDELIVER;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_GETKUAIDIMSG:
                //获取物流
                url = URL_QUERY_GETKUAIDIMSG;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_DELIVERYDETAI:
                //获取物流信息
                url = URL_QUERY_DELIVERYDETAI;
                realR(context, callBack, requestType, url, params);
                break;
            case TYPE_QUERY_SALESFUND:
            case TYPE_QUERY_SALESFUND_ADD:
                //查询资金流水
                url = URL_QUERY_SALESFUND;
                realR(context, callBack, requestType, url, params);
                break;
            // Unknown codes, including any value defined elsewhere but not listed above, fall here
            // and return without a request or any callback call in this method.
            default:
                break;
        }
    }

    @Override
    public void requestHttps(Context context, RequestCallBack callBack, int requestType, Object... params) {
    }


    /**
     * Codes 100 to 179 each appear once in this block, and each appears as a case label in
     * requestHttp. Values are not listed in numeric order everywhere;
     * TYPE_QUERY_PAVILION_GOODS_ADD, for example, is 152 while its base code is 110.
     */
    public static final int TYPE_USER_REGISTER = 100;//用户注册
    public static final int TYPE_SMS_VERIFYCODE = 101;//用户注册，获取短信验证码
    public static final int TYPE_USER_LOGIN = 102;//用户登录请求
    public static final int TYPE_CHANGE_PASSWD = 103;//修改密码
    public static final int TYPE_QUERY_BYID = 104;//查询用户信息
    public static final int TYPE_QUERY_TUIJIAN = 105;//查询推荐位
    public static final int TYPE_QUERY_PAVILION_SWITCH = 106;//查询场馆切换列表
    public static final int TYPE_QUERY_SALERINFO = 107;//查询代理申请(销售)
    public static final int TYPE_QUERY_PAVILIONS = 108;//销售获取场馆列表
    public static final int TYPE_POST_SALER = 109;//申请代理(销售)
    public static final int TYPE_QUERY_PAVILION_GOODS = 110;//获取场馆商品列表
    public static final int TYPE_QUERY_GOODSNAME = 111;//查询物品名称
    public static final int TYPE_QUERY_GOODSBRAND = 112;//查询物品品牌
    public static final int TYPE_QUERY_GOODSMODEL = 113;//查询物品型号
    public static final int TYPE_POST_ORDER = 114;//销售提交保单
    public static final int TYPE_QUERY_CASH = 115;//销售获取累计提现
    public static final int TYPE_POST_WITHDRAW = 116;//销售申请提现
    public static final int TYPE_QUERY_COUPON = 117;//销售查询优惠券
    public static final int TYPE_QUERY_COUPON_ADD = 118;//销售查询优惠券（刷新,加载更多）
    public static final int TYPE_QUERY_ORDERS = 119;//销售查询所有保单列表
    public static final int TYPE_QUERY_ORDERS_ADD = 120;//销售查询所有保单列表（刷新,加载更多）
    public static final int TYPE_QUERY_HOSPITAL_LIST = 121;//获取医院列表
    public static final int TYPE_CANCEL_ORDER = 122;//取消保单
    public static final int TYPE_QUERY_MESSGAE_INFO = 123;//获取未读消息条数
    /**
     * Base and _ADD codes are always consecutive in this range except for the pavilion goods pair
     * (110 and 152).
     */
    public static final int TYPE_QUERY_MESSAGELIST = 124;//获取消息列表
    public static final int TYPE_QUERY_MESSAGELIST_ADD = 125;//获取消息列表(刷新,加载更多)
    public static final int TYPE_READ_MESSGAE = 126;//修改消息已读
    public static final int TYPE_QUERY_WALLETS = 127;//销售钱包提现记录
    public static final int TYPE_QUERY_WALLETS_ADD = 128;//销售钱包提现记录(刷新,加载更多)
    public static final int TYPE_QUERY_WALLET_DETAIL = 129;//提现详情
    public static final int TYPE_QUERY_ORDER_COMPLETE = 130;//完善保单信息查看
    public static final int TYPE_POST_ORDER_COMPLETE = 131;//完善保单信息提交
    public static final int TYPE_QUERY_WALLET_TICKET = 132;//优惠券列表
    public static final int TYPE_QUERY_WALLET_TICKET_ADD = 133;//优惠券列表(刷新,加载更多)
    public static final int TYPE_QUERY_WALLET_CASH = 134;//现金列表
    public static final int TYPE_QUERY_WALLET_CASH_ADD = 135;//现金列表(刷新,加载更多)
    public static final int TYPE_QUERY_ISCOLLECT = 136;//商品是否收藏
    public static final int TYPE_POST_COLLECT = 137;//收藏商品
    public static final int TYPE_QUERY_COLLETS = 138;//我的收藏记录
    public static final int TYPE_QUERY_COLLETS_ADD = 139;//我的收藏记录(刷新,加载更多)
    public static final int TYPE_QUERY_EQUIPSEARCH = 140;//查询器械
    public static final int TYPE_QUERY_EQUIPSEARCH_ADD = 141;//查询器械(刷新,加载更多)
    public static final int TYPE_POST_FEEDBACK = 142;//意见反馈
    public static final int TYPE_QUERY_GOODSINFO = 143;//查询产品详情
    public static final int TYPE_POST_USERINFO = 144;//修改个人信息，头像
    public static final int TYPE_QUERY_FACTORYINFO = 145;//查询厂商申请信息
    public static final int TYPE_POST_FACTORY = 146;//申请成为厂商
    public static final int TYPE_CHANGE_PASSWD_OLD = 147;//旧手机号修改密码
    public static final int TYPE_CHANGE_PHONE_OLD = 148;//旧手机号校验
    public static final int TYPE_CHANGE_PHONE_NEW = 149;//新手机号校验
    public static final int TYPE_QUERY_ORDER_DETAIL = 150;//查看保单详情
    public static final int TYPE_DELETE_MESSAGE = 151;//删除消息
    /**
     * Declared out of sequence next to 151; its value is what requestHttp matches, not its
     * position here.
     */
    public static final int TYPE_QUERY_PAVILION_GOODS_ADD = 152;//获取场馆商品列表（刷新,加载更多）
    public static final int TYPE_POST_ORDER_SAME = 153;//预约，查询是否重复保单
    /**
     * Shares URL_POST_ORDER_SAME with code 153 in requestHttp.
     */
    public static final int TYPE_POST_ORDER_SAME1 = 154;//预约，查询是否重复保单的重复action
    public static final int TYPE_POST_ORDER_REMIND = 155;//预约保单提醒
    public static final int TYPE_POST_SALERCARD = 156;//完善销售名片
    public static final int TYPE_QUERY_BANNER = 157;//获取banner
    public static final int TYPE_POST_ORDERAPPLYREVIEW = 158;//预约申请审核
    public static final int TYPE_POST_ORDERCOMPLETEREVIEW = 159;//预约完善审核
    public static final int TYPE_POST_ORDEREXCEPTION = 160;//预约上门异常申报
    public static final int TYPE_POST_ORDERCANCELREVIEW = 161;//预约取消审核
    public static final int TYPE_POST_ORDERTRADESUCCESS = 162;//标记已成交
    public static final int TYPE_POST_ORDERDELIVER = 163;//填写物流
    public static final int TYPE_QUERY_GETKUAIDIMSG = 164;//获取物流
    public static final int TYPE_QUERY_DELIVERYDETAI = 165;//获取物流信息
    public static final int TYPE_QUERY_EQUIPQUEST = 166;//技术问答
    public static final int TYPE_QUERY_EQUIPQUEST_ADD = 167;//技术问答(刷新,加载更多)
    public static final int TYPE_QUERY_EQUIPQUESTDETAIL = 168;//技术问答详情
    public static final int TYPE_QUERY_EQUIPQUESTDETAIL_ADD = 169;//技术问答详情(刷新,加载更多)
    public static final int TYPE_QUERY_EQUIPQUEST_NEW = 170;//新增问答
    public static final int TYPE_QUERY_FEEDBACKLIST = 171;//查询反馈消息列表
    public static final int TYPE_QUERY_FEEDBACKLIST_ADD = 172;//查询反馈消息列表(刷新,加载更多)
    public static final int TYPE_QUERY_FEEDBACKCOMMON = 173;//查询反馈常见问题
    public static final int TYPE_POST_FEEDBACK_NEW = 174;//新增反馈
    public static final int TYPE_QUERY_SALESFUND = 175;//查询资金流水
    public static final int TYPE_QUERY_SALESFUND_ADD = 176;//查询资金流水(刷新,加载更多)
    public static final int TYPE_QUERY_EQUIP_SELECTLIST = 177;//筛选标签列表
    public static final int TYPE_QUERY_PAVILIONLIST = 178;//查询可选馆列表
    public static final int TYPE_QUERY_UNITTYPE = 179;//查询单位种类


    /**
     * The only negative code; it routes to the same login URL and helper as TYPE_USER_LOGIN (102).
     */
    public static final int TYPE_AUTO_LOGIN = -1;//自动登录
    /**
     * Upload codes sit outside the 100 to 179 range, and this one (2114) is declared before 2110
     * to 2113; requestHttp treats all five the same.
     */
    public static final int TYPE_UPLOAD_ICON = 2114;//上传图片
    public static final int TYPE_UPLOAD_ICON1 = 2110;//上传图片
    public static final int TYPE_UPLOAD_ICON2 = 2111;//上传图片
    public static final int TYPE_UPLOAD_ICON3 = 2112;//上传图片
    public static final int TYPE_UPLOAD_ICON4 = 2113;//上传图片

    /**
     * Endpoint constants are private, so callers choose an endpoint only through a type code. All
     * of them are used by requestHttp, some by more than one code.
     */
    private static final String URL_USER_REGISTER = "https://www.backend.example:8443/SYS_S/SysApp/Register/accountRegister.action";//用户注册
    private static final String URL_SMS_VERIFYCODE = "https://www.backend.example:8443/SYS_S/SysApp/Register/GetSmsCode.action";//用户注册，获取短信验证码
    /**
     * Shared by TYPE_USER_LOGIN and TYPE_AUTO_LOGIN.
     */
    private static final String URL_USER_LOGIN = "https://www.backend.example:8443/SYS_S/SysApp/Login/SysCheckLogin.action";//用户登录请求(自动及主动登录)
    private static final String URL_CHANGE_PASSWD = "https://www.backend.example:8443/SYS_S/SysApp/ResetPassWord/ResetPassWord.action";//修改密码
    private static final String URL_QUERY_BYID = "https://www.backend.example:8443/SYS_S/SysApp/Sales/PersonIndex.action";//用户个人信息
    private static final String URL_QUERY_TUIJIAN = "https://www.backend.example:8443/SYS_S/SysApp/Common/GetTuiJianWei.action";//查询推荐位
    private static final String URL_QUERY_PAVILION_SWITCH = "https://www.backend.example:8443/SYS_S/SysApp/Pavilions/getPavilionSwitchList.action";//查询场馆切换列表
    private static final String URL_QUERY_SALERINFO = "https://www.backend.example:8443/SYS_S/SysApp/HospitalSettledDown/GetSalerApplyInfo.action";//查询代理申请
    private static final String URL_QUERY_PAVILIONS = "https://www.backend.example:8443/SYS_S/SysApp/Pavilions/GetPavilionsList.action";//销售获取场馆列表
    private static final String URL_POST_SALER = "https://www.backend.example:8443/SYS_S/SysApp/HospitalSettledDown/ApplicationAsSaler.action";//申请代理
    /**
     * Shared by TYPE_QUERY_PAVILION_GOODS and TYPE_QUERY_PAVILION_GOODS_ADD.
     */
    private static final String URL_QUERY_PAVILIONS_GOODS = "https://www.backend.example:8443/SYS_S/SysApp/Pavilions/GetPavilionsGoodsList.action";//获取场馆商品列表
    private static final String URL_QUERY_GOODSNAME = "https://www.backend.example:8443/SYS_S/SysApp/Sales/GetGoodsNameList.action";//查询物品名称
    private static final String URL_QUERY_GOODSBRAND = "https://www.backend.example:8443/SYS_S/SysApp/Sales/GetGoodsBrandList.action";//查询物品品牌
    private static final String URL_QUERY_GOODSMODEL = "https://www.backend.example:8443/SYS_S/SysApp/Sales/GetGoodsModelList.action";//查询物品型号
    private static final String URL_POST_ORDER = "https://www.backend.example:8443/SYS_S/SysApp/Sales/SaveSalerBaoDan.action";//销售提交保单
    private static final String URL_QUERY_CASH = "https://www.backend.example:8443/SYS_S/SysApp/Sales/GetSalerAllTiXianCash.action";//销售获取累计提现
    private static final String URL_WITHDRAW = "https://www.backend.example:8443/SYS_S/SysApp/Sales/SaveSalerTiXian.action";//销售申请提现
    private static final String URL_QUERY_COUPON = "https://www.backend.example:8443/SYS_S/SysApp/Sales/GetSalerAllPersonalCoupons.action";//销售查询优惠券
    private static final String URL_QUERY_ORDERS = "https://www.backend.example:8443/SYS_S/SysApp/Sales/GetSalersBaoDanList.action";//销售查询所有保单列表
    private static final String URL_CANCEL_ORDER = "https://www.backend.example:8443/SYS_S/SysApp/Sales/ApplyCancelBaoDan.action";//销售取消保单申请
    private static final String URL_QUERY_HOSPITAL_LIST = "https://www.backend.example:8443/SYS_S/SysApp/Sales/SalesHospitalList.action";//销售获取医院列表
    private static final String URL_QUERY_MESSGAE_INFO = "https://www.backend.example:8443/SYS_S/SysApp/Common/NotReadMsgCount.action";//未读消息条数
    private static final String URL_QUERY_MESSAGELIST = "https://www.backend.example:8443/SYS_S/SysApp/Common/GetPersonalMessage.action";//查询消息列表
    /**
     * Uses a different path prefix from its neighbours, which are under SysApp; it is still sent
     * through realR like the other message calls.
     */
    private static final String URL_READ_MESSGAE = "https://www.backend.example:8443/SYS_S/i/updateMessage.action";//修改消息已读
    private static final String URL_QUERY_WALLETS = "https://www.backend.example:8443/SYS_S/SysApp/Sales/GetSalerAllTiXianRecord.action";//钱包提现列表
    private static final String URL_QUERY_ORDER_DETAIL = "https://www.backend.example:8443/SYS_S/SysApp/Sales/GetSalersBaoDanDetail.action";//保单详情查看
    private static final String URL_QUERY_ORDER_COMPLETE = "https://www.backend.example:8443/SYS_S/SysApp/Sales/GetSalerBaoDanDetail.action";//保单完善信息获取
    private static final String URL_POST_ORDER_COMPLETE = "https://www.backend.example:8443/SYS_S/SysApp/Sales/WanShanSalerBaoDan.action";//保单完善信息提交
    private static final String URL_QUERY_WALLET_TICKET = "https://www.backend.example:8443/SYS_S/SysApp/Sales/GetSalesTicketList.action";//优惠券列表
    private static final String URL_QUERY_WALLET_CASH = "https://www.backend.example:8443/SYS_S/SysApp/Sales/GetSalesCashList.action";//现金列表
    private static final String URL_QUERY_WALLET_DETAIL = "https://www.backend.example:8443/SYS_S/SysApp/Sales/GetSalerTiXianDetail.action";//提现详情
    private static final String URL_QUERY_ISCOLLECT = "https://www.backend.example:8443/SYS_S/SysApp/Search/getGoodsIsCollect.action";//查询商品是否收藏
    private static final String URL_POST_COLLECT = "https://www.backend.example:8443/SYS_S/SysApp/Common/AddGoodsCollection.action";//收藏商品
    private static final String URL_QUERY_COLLETS = "https://www.backend.example:8443/SYS_S/SysApp/Common/GetGoodsCollection.action";//我的收藏商品列表
    private static final String URL_QUERY_EQUIPSEARCH = "https://www.backend.example:8443/SYS_S/SysApp/Search/GetGoodsList.action";//查询器械
    private static final String URL_POST_FEEDBACK = "https://www.backend.example:8443/SYS_S/SysApp/Common/ContactCustomerService.action";//意见反馈
    private static final String URL_QUERY_GOODSINFO = "https://www.backend.example:8443/SYS_S/SysApp/Sales/GetGoodsInfoById.action";//查询产品详情
    private static final String URL_POST_USERINFO = "https://www.backend.example:8443/SYS_S/SysApp/Common/UpdatePersonalInfomation.action";//修改个人信息，头像
    private static final String URL_QUERY_FACTORYINFO = "https://www.backend.example:8443/SYS_S/SysApp/Common/GetFactoryApplyInfo.action";//查询厂商申请信息
    private static final String URL_POST_FACTORY = "https://www.backend.example:8443/SYS_S/SysApp/Common/ApplicationToBeVendor.action";//申请成为厂商
    private static final String URL_CHANGE_PASSWD_OLD = "https://www.backend.example:8443/SYS_S/SysApp/ResetPassWord/UpdatePassWord.action";//旧手机号修改密码
    private static final String URL_CHANGE_PHONE_OLD = "https://www.backend.example:8443/SYS_S/SysApp/ResetPassWord/PreUpdatePhone.action";//旧手机号校验
    private static final String URL_CHANGE_PHONE_NEW = "https://www.backend.example:8443/SYS_S/SysApp/ResetPassWord/UpdatePhone.action";//新手机号校验
    private static final String URL_DELETE_MESSAGE = "https://www.backend.example:8443/SYS_S/SysApp/Common/DeletePersonalMessage.action";//删除消息
    /**
     * Shared by TYPE_POST_ORDER_SAME and TYPE_POST_ORDER_SAME1.
     */
    private static final String URL_POST_ORDER_SAME = "https://www.backend.example:8443/SYS_S/SysApp/Sales/CheckSameBaoDan.action";//查询是否重复保单
    private static final String URL_POST_ORDER_REMIND = "https://www.backend.example:8443/SYS_S/SysApp/Sales/RemindBaoDan.action";//预约保单提醒
    private static final String URL_POST_SALERCARD = "https://www.backend.example:8443/SYS_S/SysApp/HospitalSettledDown/UpdateSalesCard.action";//完善销售名片
    private static final String URL_QUERY_BANNER = "https://www.backend.example:8443/SYS_S/SysApp/AppVersion/QueryBannerList.action";//获取banner
    private static final String URL_POST_ORDERAPPLYREVIEW = "https://www.backend.example:8443/SYS_S/SysApp/Factory/OrderReview.action";//预约申请审核
    private static final String URL_POST_ORDERCOMPLETEREVIEW = "https://www.backend.example:8443/SYS_S/SysApp/Factory/CompleteReview.action";//预约完善审核
    private static final String URL_POST_ORDEREXCEPTION = "https://www.backend.example:8443/SYS_S/SysApp/Factory/UpdateOrderState.action";//预约上门异常
    private static final String URL_POST_ORDERCANCELREVIEW = "https://www.backend.example:8443/SYS_S/SysApp/Factory/OrderCancelReview.action";//预约取消审核
    private static final String URL_POST_ORDERTRADESUCCESS = "https://www.backend.example:8443/SYS_S/SysApp/Factory/TradeSuccess.action";//标记已成交
    private static final String URL_POST_ORDERDELIVER = "https://www.backend.example:8443/SYS_S/SysApp/Factory/ExpressOrder.action";//填写物流
    private static final String URL_QUERY_GETKUAIDIMSG = "https://www.backend.example:8443/SYS_S/SysApp/Factory/GetKuaiDiMsg.action";//获取物流
    private static final String URL_QUERY_DELIVERYDETAI = "https://www.backend.example:8443/SYS_S/SysApp/Factory/QueryDeliveryDetail.action";//获取物流详情
    private static final String URL_QUERY_EQUIPQUEST = "https://www.backend.example:8443/SYS_S/SysApp/Search/QueryQuestionList.action";//技术问答
    private static final String URL_QUERY_EQUIPQUESTDETAIL = "https://www.backend.example:8443/SYS_S/SysApp/Search/QueryQuestionDetailList.action";//技术问答详情
    private static final String URL_QUERY_EQUIPQUEST_NEW = "https://www.backend.example:8443/SYS_S/SysApp/Search/AddQuestion.action";//新增问答
    private static final String URL_QUERY_FEEDBACKLIST = "https://www.backend.example:8443/SYS_S/SysApp/Common/QueryFeedbackList.action";//查询反馈消息列表
    private static final String URL_QUERY_FEEDBACKCOMMON = "https://www.backend.example:8443/SYS_S/SysApp/Common/QueryCommonProblemList.action";//查询反馈常见问题
    private static final String URL_POST_FEEDBACK_NEW = "https://www.backend.example:8443/SYS_S/SysApp/Common/AddFeedback.action";//新增反馈
    private static final String URL_QUERY_SALESFUND = "https://www.backend.example:8443/SYS_S/SysApp/Sales/GetSalesFundList.action";//查询资金流水
    private static final String URL_QUERY_EQUIP_SELECTLIST = "https://www.backend.example:8443/SYS_S/SysApp/Pavilions/GetTagList.action";//获取筛选标签列表
    private static final String URL_QUERY_PAVILIONLIST = "https://www.backend.example:8443/SYS_S/SysApp/Sales/GetPavilionList.action";//查询馆列表
    private static final String URL_QUERY_UNITTYPE = "https://www.backend.example:8443/SYS_S/SysApp/Common/QueryDataList.action";//获取单位类别


    /**
     * Used only by the upload branch in requestHttp, for all five upload codes, and is passed
     * directly to request instead of through the url variable.
     */
    private static final String URL_UPLOAD_PIC = "https://www.backend.example:8443/SYS_S/SysApp/Image/UploadImage.action";//上传图片

}
