/*
 * Models one user account as strings: access token, identity and contact data, licence and
 * bank-card image references, balances and counts, role (applyType), review state, and the list of
 * pavilion ids a dealer has added. Besides the accessors it offers clone() and getPavilionsBean.
 * getPavilionsBean turns pavilionList into YXPavilion objects by reading the stored pavilion query
 * result from NormalDbManager and parsing it with Gson. Ids that find no match in that stored data
 * come back as stubs whose name is the id itself.
 */
package com.wp.common.database.beans;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.interfaces.UserInterface;

import java.util.ArrayList;

/**
 * 用户表
 */
public class YXUserBean extends BaseResponseBean implements Cloneable {
    /**
     * Fixed serialization id; sharing the number with YXQuestionBean does not matter, since Java
     * checks it only within one class.
     */
    private static final long serialVersionUID = -2882509218971589788L;
    /**
     * String codes for the applyType field, matching its String type, so compare them with equals
     * rather than ==.
     */
    public interface ApplyType {
        //  0：匿名，1：医院，2：创业者，3：工厂，4：经销商
        String normal = "0";
        String hospital = "1";
        String entrepreneurs = "2";
        String factory = "3";
        String dealer = "4";
    }

    /**
     * The class implements Cloneable so that a clone() inherited from Object does not throw. If
     * super.clone() throws anyway, the stack trace is printed and this same instance is returned
     * in place of a copy.
     */
    @Override
    public YXUserBean clone()  {
        YXUserBean mYXUserBean;
        try {
            mYXUserBean = (YXUserBean) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
            mYXUserBean = this;
        }
        return mYXUserBean;
    }
    private String accessToken;//访问令牌

    private String address;



    private String applyType;
    private String areaId;
    private String businessLicenseImage;//营业执照图片

    private String businessLicenseNo;//营业执照号码
    private String cardPhotoBackUrl;//银行卡反面照
    private String cardPhotoFrontUrl;//银行卡正面照
    private String cashAmount;//账户余额
    private String cityId;//地区
    private String cliendId;
    private String contactPerson;//联系人
    private String contactPhone;//联系电话
    private String couponsCount;//现金券数量
    private String dealNum;//交易数量
    private String executeMessage;
    private String executeResult;

    private String factoryAccount;
    private String factoryName;
    private String isForbidden;//是否禁用标识    就是账户状态
    private String licenseTime;//有效期
    private String manageLicenseImage;//经销执照
    private String nickName;//微信昵称
    private String orderNum;//订单总数
    private String passWord;//密码

    /**
     * Holds ids only; getPavilionsBean maps them to YXPavilion objects. The getter returns and the
     * setter keeps this very list reference, so edits made through either one show up here.
     */
    private ArrayList<String> pavilionList;//经销商所添加的展馆

    private String phone;

    private String phoneType;//web :1,android:2,ios:3
    private String provinceId;//省份ID

    private String recommendedPhone;//推荐码



    private String remark;//备注    就是描述

    private String salerPavilions;//销售展馆，多选
    private String salesType;//销售类型：0：自销，1：代销,2:招商
    private String soldGoods;
    private String state;//状态(0\未认证 1\待审核 2\审核通过 3\审核未通过)

    private String totalAmount;
    private String totalCommissionAmount;

    private String unitType;

    private String unitTypeName;

    private String userCardNum;//身份证号前四位

    private String userHeadPhoto;//头像编码
    private String userHeadPhotoUrl;//头像地址
    private String userId;//用户ID
    private String userName;//真实名称
    private String userType;//用户类型 1:高投   2：微投

    private String workYears;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAddress() {
        return address;
    }

    public String getApplyType() {
        return applyType;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getBusinessLicenseImage() {
        return businessLicenseImage;
    }

    public String getBusinessLicenseNo() {
        return businessLicenseNo;
    }

    public String getCardPhotoBackUrl() {
        return cardPhotoBackUrl;
    }

    public String getCardPhotoFrontUrl() {
        return cardPhotoFrontUrl;
    }

    public String getCashAmount() {
        return cashAmount;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCliendId() {
        return cliendId;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getCouponsCount() {
        return couponsCount;
    }

    public String getDealNum() {
        return dealNum;
    }

    public String getExecuteMessage() {
        return executeMessage;
    }

    public String getExecuteResult() {
        return executeResult;
    }

    public String getFactoryAccount() {
        return factoryAccount;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public String getIsForbidden() {
        return isForbidden;
    }

    public String getLicenseTime() {
        return licenseTime;
    }

    public String getManageLicenseImage() {
        return manageLicenseImage;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getPassWord() {
        return passWord;
    }

    public ArrayList<String> getPavilionList() {
        return pavilionList;
    }

    /**
     * Returns null, not an empty list, when pavilionList is null or empty. Otherwise it returns
     * one YXPavilion per id, in pavilionList order, with duplicate ids giving duplicate entries.
     */
    public ArrayList<YXPavilion> getPavilionsBean(Context context) {
        ArrayList<YXPavilion> YXPavilionList = null;
        if(pavilionList==null||pavilionList.size()<=0)return YXPavilionList;
            // The stored data is read under the key built from TYPE_QUERY_PAVILIONS with null
            // parameters, so every user shares the same pavilion lookup.
            NormalDbManager manager = NormalDbManager.instance(context);
        YXPavilionList = new ArrayList<>();
        String tempData = manager.querySimpleData(UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_PAVILIONS, null));
        // Parses the stored JSON text as a list of YXPavilion; the loop below casts each element
        // back to YXPavilion.
        ArrayList<BaseResponseBean> pavilions = YXPavilion.gsonToBeans(new TypeToken<ArrayList<YXPavilion>>() {
        }.getType(), tempData, null);
        for (String id : pavilionList) {
            // Starts from a stub whose id and name are both the id, so an unmatched id still
            // yields an entry. For example, ids ["7","9"] with only pavilion 7 stored give [stored
            // pavilion 7, stub with id and name "9"].
            YXPavilion bean = new YXPavilion();
            bean.setPavilionId(id);
            bean.setPavilionName(id);
            // the last cached pavilion with a matching id wins
            for (BaseResponseBean cacheBean : pavilions) {
                // Null elements in the parsed list are skipped instead of being cast.
                if (cacheBean == null) continue;
                YXPavilion cache = (YXPavilion) cacheBean;
                // equals is called on the list's own id, so pavilionList must not hold null ids. A
                // stored pavilion with a null id simply fails to match.
                if (id.equals(cache.getPavilionId())) {
                    // The stored instance replaces the stub outright, so its name, image URL, h5
                    // and switchType come from the stored data and not from the id.
                    bean = cache;
                }
            }
            YXPavilionList.add(bean);
        }
        return YXPavilionList;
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

    public String getRecommendedPhone() {
        return recommendedPhone;
    }

    public String getRemark() {
        return remark;
    }

    public String getSalerPavilions() {
        return salerPavilions;
    }

    public String getSalesType() {
        return salesType;
    }

    public String getSoldGoods() {
        return soldGoods;
    }

    public String getState() {
        return state;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTotalCommissionAmount() {
        return totalCommissionAmount;
    }

    public String getUnitType() {
        return unitType;
    }

    public String getUnitTypeName() {
        return unitTypeName;
    }

    public String getUserCardNum() {
        return userCardNum;
    }

    public String getUserHeadPhoto() {
        return userHeadPhoto;
    }

    public String getUserHeadPhotoUrl() {
        return userHeadPhotoUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public String getWorkYears() {
        return workYears;
    }



    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Any string is accepted; nothing checks it against the ApplyType codes.
     */
    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setBusinessLicenseImage(String businessLicenseImage) {
        this.businessLicenseImage = businessLicenseImage;
    }

    public void setBusinessLicenseNo(String businessLicenseNo) {
        this.businessLicenseNo = businessLicenseNo;
    }

    public void setCardPhotoBackUrl(String cardPhotoBackUrl) {
        this.cardPhotoBackUrl = cardPhotoBackUrl;
    }

    public void setCardPhotoFrontUrl(String cardPhotoFrontUrl) {
        this.cardPhotoFrontUrl = cardPhotoFrontUrl;
    }

    public void setCashAmount(String cashAmount) {
        this.cashAmount = cashAmount;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCliendId(String cliendId) {
        this.cliendId = cliendId;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setCouponsCount(String couponsCount) {
        this.couponsCount = couponsCount;
    }

    public void setDealNum(String dealNum) {
        this.dealNum = dealNum;
    }

    public void setExecuteMessage(String executeMessage) {
        this.executeMessage = executeMessage;
    }

    public void setExecuteResult(String executeResult) {
        this.executeResult = executeResult;
    }

    public void setFactoryAccount(String factoryAccount) {
        this.factoryAccount = factoryAccount;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setIsForbidden(String isForbidden) {
        this.isForbidden = isForbidden;
    }

    public void setLicenseTime(String licenseTime) {
        this.licenseTime = licenseTime;
    }

    public void setManageLicenseImage(String manageLicenseImage) {
        this.manageLicenseImage = manageLicenseImage;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * Stored exactly as given, with no transformation.
     */
    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setPavilionList(ArrayList<String> pavilionList) {
        this.pavilionList = pavilionList;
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

    public void setRecommendedPhone(String recommendedPhone) {
        this.recommendedPhone = recommendedPhone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSalerPavilions(String salerPavilions) {
        this.salerPavilions = salerPavilions;
    }

    public void setSalesType(String salesType) {
        this.salesType = salesType;
    }

    public void setSoldGoods(String soldGoods) {
        this.soldGoods = soldGoods;
    }

    /**
     * The 0 to 3 codes listed on the field are not enforced; any string, or null, is kept.
     */
    public void setState(String state) {
        this.state = state;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalCommissionAmount(String totalCommissionAmount) {
        this.totalCommissionAmount = totalCommissionAmount;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public void setUnitTypeName(String unitTypeName) {
        this.unitTypeName = unitTypeName;
    }

    public void setUserCardNum(String userCardNum) {
        this.userCardNum = userCardNum;
    }

    public void setUserHeadPhoto(String userHeadPhoto) {
        this.userHeadPhoto = userHeadPhoto;
    }

    public void setUserHeadPhotoUrl(String userHeadPhotoUrl) {
        this.userHeadPhotoUrl = userHeadPhotoUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Like the other setters, it stores the value unchecked, so userType may hold codes beyond the
     * two listed on the field.
     */
    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Kept as text like every other count here; parse it before doing arithmetic.
     */
    public void setWorkYears(String workYears) {
        this.workYears = workYears;
    }
}
