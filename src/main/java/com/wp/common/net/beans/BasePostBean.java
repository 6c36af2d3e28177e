/*
 * Gathers the request parameters that many different server calls need, one nullable field per
 * parameter, each with a plain getter and setter. A caller sets only the fields its request uses,
 * and the rest stay null. The Context constructor also fills CliendID from ToolOfSafe.getIMEI.
 * setGoodsBrandId adds to the stored value instead of replacing it. The static mapToJson helper
 * turns a flat string map into JSON text and does not touch any instance.
 */
package com.wp.common.net.beans;

import android.content.Context;
import android.text.TextUtils;

import com.wp.common.common.ToolOfSafe;
import com.wp.common.net.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePostBean extends BaseResponseBean implements Serializable {

    /**
     * Kept fixed so serialized instances keep matching this class; changing it makes serialized
     * forms written earlier fail to deserialize.
     */
    private static final long serialVersionUID = -6900241830837792369L;
    private String type; // 状态参数
    private String accessToken; // 用户token
    private String userId; // 用户ID
    /**
     * Filled only by the Context constructor or setCliendID; the no-argument constructor leaves it
     * null.
     */
    private String CliendID; // 设备唯一ID
    /**
     * appType and phoneType are the only fields with a starting value, which they keep until their
     * setters replace it; every other field begins null.
     */
    private String appType = "1"; // app类型
    private String phoneType = "2"; // 手机类型

    private String versionCode; // app版本号
    private String passWord; // 手机密码
    private String newPassword; // 手机密码: 新密码
    private String oldPassword; // 手机密码: 旧密码
    private String phone; // 手机号码
    private String oldPhone; // 手机号码
    private String newPhone; // 新手机号码
    private String verifyCode;  //验证码
    private String verifyCodeType;
    private String dataKey;  //短信验证码身份key
    private String smsCode;  //短信验证码
    /**
     * Boxed Integer, so an unset page size or position stays null; a caller that unboxes either to
     * int before it is set gets a NullPointerException.
     */
    private Integer pageSize; // 页面大小
    private Integer pagePos; // 页面位置

    private String leaveMessage;
    private String goodsID;
    private String goodNumber;
    /**
     * Both tag lists are held by reference: the setters store the caller's ArrayList itself, and
     * the getters hand out that same list, so changes on either side are shared.
     */
    private ArrayList<String> tagIdList;
    private ArrayList<String> tagIdList2;
    private String isEmpty;
    private String kuaidiDanHao; // 快递单号
    private String goodsName; // 商品名称

    private String orderId; // 订单ID
    private String parentId; // 父级 ID
    private String recordID;
    private String companyCode;
    private String orderType; // 订单类型
    private String file;
    private String recommendedPhone; // 推荐手机号
    private String reason;
    private String  goodsNameId  ; // 商品名称ID
    private String  goodsBrandId  ; // 品牌ID, 多个以逗号分隔
    private String  areaId; // 区ID
    private String  cityId; // 市ID
    private String  provinceId  ; // 省ID


    private String  cancalReason;  // 取消订单原因
    private String  mode   ; // 模式
    private String  stateType;
    private String  questionsAsk;
    private String  content;
    private String  pavilionId;
    private String  bugContent;  // BUG反馈具体说明
    private String questionsRelateID;  //问题相关原因
    private String messageId;  //消息ID
    private String isCollect;  //点击收藏判断
    private String tianxianId;
    private String messageType;
    private String askPerson;
    private String reviewResult;
    private String baoDanId;
    /**
     * Reads the device ID through ToolOfSafe.getIMEI. With a null context the call is skipped and
     * CliendID stays null, just as with the no-argument constructor.
     */
    public BasePostBean(Context context) {
        super();
        if(null != context)
            CliendID = ToolOfSafe.getIMEI(context);
    }

    /**
     * Leaves CliendID null; use this when no Context is at hand or the ID is supplied later
     * through setCliendID.
     */
    public BasePostBean() {
        super();
    }

    /**
     * Copies the map's entries into a new JSONObject and returns its text; a null or empty map
     * gives the empty object {}.
     */
    public static String mapToJson(Map<String, String> map) {// key-value 对 转换成json格式
        JSONObject newObj = new JSONObject();
        // Nothing to copy, so the empty object created above is returned as is.
        if (map == null || map.size() <= 0) {
        } else {
            String key;
            // Walks the key set and fetches each value with a separate get, so a key mapped to
            // null yields null here, the same as a missing key would.
            Iterator<String> it = map.keySet().iterator();
            while (it.hasNext()) {
                key = it.next();
                // org.json's put removes the key when the value is null, so entries with null
                // values are left out of the result instead of being written as null.
                String value = map.get(key);
                // A failing put, such as one for a null key, is only logged. The loop moves on to
                // the next entry and that key is missing from the output.
                try {
                    newObj.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // toString produces compact JSON with no whitespace; for example, a map holding a=1 yields
        // {"a":"1"}.
        return newObj.toString();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppType() {
        return appType;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAskPerson() {
        return askPerson;
    }

    public String getBaoDanId() {
        return baoDanId;
    }

    public String getBugContent() {
        return bugContent;
    }

    public String getCancalReason() {
        return cancalReason;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCliendID() {
        return CliendID;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getContent() {
        return content;
    }

    public String getDataKey() {
        return dataKey;
    }

    public String getFile() {
        return file;
    }

    public String getGoodNumber() {
        return goodNumber;
    }

    public String getGoodsBrandId() {
        return goodsBrandId;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsNameId() {
        return goodsNameId;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public String getIsEmpty() {
        return isEmpty;
    }

    public String getKuaidiDanHao() {
        return kuaidiDanHao;
    }

    public String getLeaveMessage() {
        return leaveMessage;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getMode() {
        return mode;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getNewPhone() {
        return newPhone;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getOldPhone() {
        return oldPhone;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public Integer getPagePos() {
        return pagePos;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPassWord() {
        return passWord;
    }

    public String getPavilionId() {
        return pavilionId;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getQuestionsAsk() {
        return questionsAsk;
    }

    public String getQuestionsRelateID() {
        return questionsRelateID;
    }

    public String getReason() {
        return reason;
    }

    public String getRecommendedPhone() {
        return recommendedPhone;
    }

    public String getRecordID() {
        return recordID;
    }

    public String getReviewResult() {
        return reviewResult;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public String getStateType() {
        return stateType;
    }

    public ArrayList<String> getTagIdList() {
        return tagIdList;
    }

    public ArrayList<String> getTagIdList2() {
        return tagIdList2;
    }

    public String getTianxianId() {
        return tianxianId;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public String getVerifyCodeType() {
        return verifyCodeType;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Despite its parameter name, this changes appType only; the separate type field is set
     * through setType.
     */
    public void setAppType(String type) {
        this.appType = type;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAskPerson(String askPerson) {
        this.askPerson = askPerson;
    }

    public void setBaoDanId(String baoDanId) {
        this.baoDanId = baoDanId;
    }

    public void setBugContent(String bugContent) {
        this.bugContent = bugContent;
    }

    public void setCancalReason(String cancalReason) {
        this.cancalReason = cancalReason;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * Replaces whatever value the Context constructor got from ToolOfSafe.getIMEI.
     */
    public void setCliendID(String cliendID) {
        this.CliendID = cliendID;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setGoodNumber(String goodNumber) {
        this.goodNumber = goodNumber;
    }

    /**
     * Adds to the stored value instead of replacing it. While the field is null or empty the value
     * is stored as is; otherwise it is appended after a comma, so calls with "3" then "7" give
     * "3,7". No setter clears it, so a reused bean keeps the earlier ids.
     */
    public void setGoodsBrandId(String goodsBrandId) {
        if (TextUtils.isEmpty(this.goodsBrandId))
            this.goodsBrandId = goodsBrandId;
        else
            this.goodsBrandId = this.goodsBrandId+","+goodsBrandId;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public void setGoodsName(String goodName) {
        this.goodsName = goodName;
    }

    public void setGoodsNameId(String goodsNameId) {
        this.goodsNameId = goodsNameId;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsEmpty(String isEmpty) {
        this.isEmpty = isEmpty;
    }

    public void setKuaidiDanHao(String kuaidiDanHao) {
        this.kuaidiDanHao = kuaidiDanHao;
    }

    public void setLeaveMessage(String leaveMessage) {
        this.leaveMessage = leaveMessage;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setOldPhone(String oldPhone) {
        this.oldPhone = oldPhone;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPagePos(Integer pagePos) {
        this.pagePos = pagePos;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setPavilionId(String pavilionId) {
        this.pavilionId = pavilionId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setQuestionsAsk(String questionsAsk) {
        this.questionsAsk = questionsAsk;
    }

    public void setQuestionsRelateID(String questionsRelateID) {
        this.questionsRelateID = questionsRelateID;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRecommendedPhone(String recommendedPhone) {
        this.recommendedPhone = recommendedPhone;
    }

    public void setRecordID(String parkID) {
        this.recordID = parkID;
    }

    public void setReviewResult(String reviewResult) {
        this.reviewResult = reviewResult;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setStateType(String stateType) {
        this.stateType = stateType;
    }

    public void setTagIdList(ArrayList<String> tagIdList) {
        this.tagIdList = tagIdList;
    }

    public void setTagIdList2(ArrayList<String> tagIdList2) {
        this.tagIdList2 = tagIdList2;
    }

    public void setTianxianId(String tianxianId) {
        this.tianxianId = tianxianId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setVerifyCodeType(String verifyCodeType) {
        this.verifyCodeType = verifyCodeType;
    }

    /**
     * Holds the version as a String, whereas AppInfo keeps versionCode as an Integer, so a caller
     * copying between the two has to convert.
     */
    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
