/*
 * Describes a wallet withdrawal record: the bank account it goes to, the requested and actually
 * paid amounts, fees, coupon and reward-ticket counts, the commission record ids it draws on, and
 * its id, serial number, state, time and any payment-failure reason. Almost every value is a
 * string; only selectAmount is a BigDecimal and tdIds is a list of ids. Members are plain
 * accessors, and nothing here derives one amount from another, so cashAmount, serviceCost and
 * actualDrawAmount can each be set independently.
 */
package com.wp.common.database.beans;

import com.wp.common.net.BaseResponseBean;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 *  个人钱包
 */
public class YXWalletBean extends BaseResponseBean {
    /**
     * Fixed serialization id, so serialized instances stay readable while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 2178085756859271512L;

    private String actualDrawAmount;//实际提现金额

    private String bankBranchName;

    private String bankName;//银行名称

    private String bankNum;//银行账号

    /**
     * Text, not a number; parse it, for example with BigDecimal, before comparing it with
     * selectAmount.
     */
    private String cashAmount;//提现金额

    private String cashImage;//提现凭证

    private String couponsCount;//现金券数量

    private String isUseCoupons;//是否使用优惠券0：否，1：是

    private String jiangLiQuanCount;//奖励券数量

    private String payMoneyFailReason;//打款失败原因

    /**
     * BigDecimal keeps the sum of several selected amounts exact in decimal, where double would
     * round; for example, 0.10 plus 0.20 is exactly 0.30. The field is null until set.
     */
    private BigDecimal selectAmount;//多选提现金额

    private String serviceCost;//当前提现金额总的手续费

    /**
     * A count kept as text, like the coupon and ticket counts; parse it before any comparison.
     */
    private String serviceCount;//服务费最大扣除次数

    /**
     * The getter returns and the setter keeps this very list reference, so edits made through
     * either are visible here. It is null until set.
     */
    private ArrayList<String> tdIds;//佣金收益数据

    private String tianxianId;//提现id

    private String tixianCount;//提现提交次数

    private String tixianLiuShuiNum;//提现流水号

    private String tixianState;//提现状态 0申请中  1已拒绝2提现成功

    private String tixianTime;//提现时间

    private String useJiangLiQuan;//使用奖励券数量

    private String userId;

    private String userName;

    public String getActualDrawAmount() {
        return actualDrawAmount;
    }

    public String getBankBranchName() {
        return bankBranchName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNum() {
        return bankNum;
    }

    public String getCashAmount() {
        return cashAmount;
    }

    public String getCashImage() {
        return cashImage;
    }

    public String getCouponsCount() {
        return couponsCount;
    }

    public String getIsUseCoupons() {
        return isUseCoupons;
    }

    public String getJiangLiQuanCount() {
        return jiangLiQuanCount;
    }

    public String getPayMoneyFailReason() {
        return payMoneyFailReason;
    }

    /**
     * May return null, so check it before calling BigDecimal methods on it.
     */
    public BigDecimal getSelectAmount() {
        return selectAmount;
    }

    public String getServiceCost() {
        return serviceCost;
    }

    public String getServiceCount() {
        return serviceCount;
    }

    public ArrayList<String> getTdIds() {
        return tdIds;
    }

    public String getTianxianId() {
        return tianxianId;
    }

    public String getTixianCount() {
        return tixianCount;
    }

    public String getTixianLiuShuiNum() {
        return tixianLiuShuiNum;
    }

    public String getTixianState() {
        return tixianState;
    }

    public String getTixianTime() {
        return tixianTime;
    }

    public String getUseJiangLiQuan() {
        return useJiangLiQuan;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setActualDrawAmount(String actualDrawAmount) {
        this.actualDrawAmount = actualDrawAmount;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public void setCashAmount(String cashAmount) {
        this.cashAmount = cashAmount;
    }

    public void setCashImage(String cashImage) {
        this.cashImage = cashImage;
    }

    public void setCouponsCount(String couponsCount) {
        this.couponsCount = couponsCount;
    }

    /**
     * Stored as given; the 0 and 1 codes listed on the field are not enforced.
     */
    public void setIsUseCoupons(String isUseCoupons) {
        this.isUseCoupons = isUseCoupons;
    }

    public void setJiangLiQuanCount(String jiangLiQuanCount) {
        this.jiangLiQuanCount = jiangLiQuanCount;
    }

    public void setPayMoneyFailReason(String payMoneyFailReason) {
        this.payMoneyFailReason = payMoneyFailReason;
    }

    public void setSelectAmount(BigDecimal selectAmount) {
        this.selectAmount = selectAmount;
    }

    public void setServiceCost(String serviceCost) {
        this.serviceCost = serviceCost;
    }

    public void setServiceCount(String serviceCount) {
        this.serviceCount = serviceCount;
    }

    public void setTdIds(ArrayList<String> tdIds) {
        this.tdIds = tdIds;
    }

    public void setTianxianId(String tianxianId) {
        this.tianxianId = tianxianId;
    }

    public void setTixianCount(String tixianCount) {
        this.tixianCount = tixianCount;
    }

    public void setTixianLiuShuiNum(String tixianLiuShuiNum) {
        this.tixianLiuShuiNum = tixianLiuShuiNum;
    }

    /**
     * Any string is kept, including codes outside 0, 1 and 2 and null.
     */
    public void setTixianState(String tixianState) {
        this.tixianState = tixianState;
    }

    public void setTixianTime(String tixianTime) {
        this.tixianTime = tixianTime;
    }

    public void setUseJiangLiQuan(String useJiangLiQuan) {
        this.useJiangLiQuan = useJiangLiQuan;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Stores the name unchecked; nothing ties it to userId.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }
}
