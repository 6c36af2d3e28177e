/*
 * Holds one recommendation entry: a banner name, link and image URL, srt id, number and type, a
 * type code, and aggregate figures (count, goodTotal, hospitalTotal, salesMoneyTotal) kept as
 * text. Only orderNum is a primitive int, so a fresh instance reports 0 for it and null for every
 * other field. All members are plain accessors with no checks or conversions.
 */
package com.wp.common.database.beans;

import com.wp.common.net.BaseResponseBean;

/**
 * 推荐表
 */
public class YXTuijianBean extends BaseResponseBean {
    /**
     * Fixed serialization id, so serialized instances stay readable while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = -5214385463895789479L;


    private String bannerName;
    private String count;
    private String goodTotal;
    private String hospitalTotal;
    /**
     * The only int field. It can be compared without parsing, but it cannot express "absent": an
     * unset value and a real 0 look the same.
     */
    private int orderNum;
    /**
     * A money total kept as a string, so the exact text survives; parse it, for example with
     * BigDecimal, before doing arithmetic.
     */
    private String salesMoneyTotal;
    private String srtBannerLink;
    private String srtImageUrl;
    private String srtNumber;
    private String srtSgtId;
    private String srtType;
    private String type;

    public String getBannerName() {
        return bannerName;
    }

    public String getCount() {
        return count;
    }

    public String getGoodTotal() {
        return goodTotal;
    }

    public String getHospitalTotal() {
        return hospitalTotal;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public String getSalesMoneyTotal() {
        return salesMoneyTotal;
    }

    public String getSrtBannerLink() {
        return srtBannerLink;
    }

    public String getSrtImageUrl() {
        return srtImageUrl;
    }

    public String getSrtNumber() {
        return srtNumber;
    }

    public String getSrtSgtId() {
        return srtSgtId;
    }

    public String getSrtType() {
        return srtType;
    }

    public String getType() {
        return type;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setGoodTotal(String goodTotal) {
        this.goodTotal = goodTotal;
    }

    public void setHospitalTotal(String hospitalTotal) {
        this.hospitalTotal = hospitalTotal;
    }

    /**
     * Any int is accepted, negatives included.
     */
    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setSalesMoneyTotal(String salesMoneyTotal) {
        this.salesMoneyTotal = salesMoneyTotal;
    }

    public void setSrtBannerLink(String srtBannerLink) {
        this.srtBannerLink = srtBannerLink;
    }

    public void setSrtImageUrl(String srtImageUrl) {
        this.srtImageUrl = srtImageUrl;
    }

    public void setSrtNumber(String srtNumber) {
        this.srtNumber = srtNumber;
    }

    public void setSrtSgtId(String srtSgtId) {
        this.srtSgtId = srtSgtId;
    }

    public void setSrtType(String srtType) {
        this.srtType = srtType;
    }

    public void setType(String type) {
        this.type = type;
    }
}
