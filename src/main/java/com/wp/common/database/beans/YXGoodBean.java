/*
 * Holds one goods record from a response as string fields with matching getters and setters, plus
 * two string constants for a collect flag. Every field, including dates, day counts and the
 * is-prefixed flags, is a String, so parsing, validation and defaulting fall to the caller;
 * setters store values unchanged, null included.
 */
package com.wp.common.database.beans;

import com.wp.common.net.BaseResponseBean;

public class YXGoodBean extends BaseResponseBean {

	private static final long serialVersionUID = 3638108455997366702L;

	/**
	 * The constants are Strings to match the String isCollect field, so compare with equals;
	 * Collect_Y.equals(bean.getIsCollect()) returns false rather than throwing when the field is
	 * null.
	 */
	public static final String Collect_Y = "1", Collect_N = "0";

	/**
	 * dataId and dataValue form a separate id and value pair, stored without checks.
	 */
	private String dataId;

	private String dataValue;

	private String expiryDate;

	private String factoryName;

	/**
	 * The brand appears as goodsBrand, goodsBrandId and goodsBrandName, each set independently;
	 * nothing keeps them consistent.
	 */
	private String goodsBrand;

	private String goodsBrandId;

	private String goodsBrandName;

	private String goodsID;

	private String goodsImageUrl;

	/**
	 * Model and name each have a value field and a separate id field; updating one does not update
	 * its pair.
	 */
	private String goodsModel;

	private String goodsModelId;

	private String goodsName;

	private String goodsNameId;

	/**
	 * The is-prefixed fields are strings, not booleans, and only isCollect has constants defined
	 * for it here.
	 */
	private String isCollect;

	private String isGuoChan;

	private String isHaoCai;

	private String isLimit;

	private String isNew;

	private String isRecommend;

	private String isYouHui;

	/**
	 * pavilionId and pavilionName are likewise stored separately with no link between them.
	 */
	private String pavilionId;

	private String pavilionName;

	/**
	 * expiryDate and validDays are raw strings; no date or number is parsed, so a malformed value
	 * only shows up where a caller parses it.
	 */
	private String validDays;

	public String getDataId() {
		return dataId;
	}

	public String getDataValue() {
		return dataValue;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public String getFactoryName() {
		return factoryName;
	}

	public String getGoodsBrand() {
		return goodsBrand;
	}

	public String getGoodsBrandId() {
		return goodsBrandId;
	}

	public String getGoodsBrandName() {
		return goodsBrandName;
	}

	public String getGoodsID() {
		return goodsID;
	}

	public String getGoodsImageUrl() {
		return goodsImageUrl;
	}

	public String getGoodsModel() {
		return goodsModel;
	}

	public String getGoodsModelId() {
		return goodsModelId;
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

	public String getIsGuoChan() {
		return isGuoChan;
	}

	public String getIsHaoCai() {
		return isHaoCai;
	}

	public String getIsLimit() {
		return isLimit;
	}

	public String getIsNew() {
		return isNew;
	}

	public String getIsRecommend() {
		return isRecommend;
	}

	public String getIsYouHui() {
		return isYouHui;
	}

	public String getPavilionId() {
		return pavilionId;
	}

	public String getPavilionName() {
		return pavilionName;
	}

	public String getValidDays() {
		return validDays;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public void setDataValue(String dataValue) {
		this.dataValue = dataValue;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}

	public void setGoodsBrand(String goodsBrand) {
		this.goodsBrand = goodsBrand;
	}

	public void setGoodsBrandId(String goodsBrandId) {
		this.goodsBrandId = goodsBrandId;
	}

	public void setGoodsBrandName(String goodsBrandName) {
		this.goodsBrandName = goodsBrandName;
	}

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}

	public void setGoodsImageUrl(String goodsImageUrl) {
		this.goodsImageUrl = goodsImageUrl;
	}

	public void setGoodsModel(String goodsModel) {
		this.goodsModel = goodsModel;
	}

	public void setGoodsModelId(String goodsModelId) {
		this.goodsModelId = goodsModelId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsNameId(String goodsNameId) {
		this.goodsNameId = goodsNameId;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public void setIsGuoChan(String isGuoChan) {
		this.isGuoChan = isGuoChan;
	}

	public void setIsHaoCai(String isHaoCai) {
		this.isHaoCai = isHaoCai;
	}

	public void setIsLimit(String isLimit) {
		this.isLimit = isLimit;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}

	public void setIsYouHui(String isYouHui) {
		this.isYouHui = isYouHui;
	}

	public void setPavilionId(String pavilionId) {
		this.pavilionId = pavilionId;
	}

	public void setPavilionName(String pavilionName) {
		this.pavilionName = pavilionName;
	}

	public void setValidDays(String validDays) {
		this.validDays = validDays;
	}

}
