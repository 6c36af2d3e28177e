/*
 * Holds one coupon record from a response, plus a small set of string status codes, with fields
 * only stored and returned and no conversion between them. It implements Serializable directly and
 * fixes serialVersionUID, so adding or removing fields does not by itself change the version
 * checked when a stored instance is read back.
 */
package com.wp.common.database.beans;

import com.wp.common.net.BaseResponseBean;

import java.io.Serializable;
import java.math.BigDecimal;

public class YXCouponBean extends BaseResponseBean implements Serializable {
	private static final long serialVersionUID = 8934839709222072293L;

	/**
	 * Interface fields are implicitly public static final, so these codes act as constants such as
	 * CouponType.canUse; they are strings, so compare them with equals.
	 */
	public interface CouponType {
		/**
		 * 优惠券使用状态
		 */
		String unactive = "0"; // 未激活
		String canUse = "1"; // 待使用
		String over = "2"; // 已过期
	}

	private String ableMoney;
	private String baoDanNum;
	/**
	 * Only cashAmount is a BigDecimal; the other money-like fields are strings and must be parsed
	 * by the caller before any arithmetic, where a null or non-numeric value cannot be parsed.
	 */
	private BigDecimal cashAmount;
	private String couponsAmount;
	private String couponsId;
	private String couponsYouXiaoQi;
	/**
	 * Start and end times are raw strings; no ordering between them is checked.
	 */
	private String endTime;
	private String fundMoney;
	private String id;
	/**
	 * isActivated is a plain string, and this class does not check it against the CouponType
	 * codes.
	 */
	private String isActivated;
	private String money;
	private String startTime;
	private String ticketName; // 券名称
	private String time;

	public String getAbleMoney() {
		return ableMoney;
	}

	public String getBaoDanNum() {
		return baoDanNum;
	}

	public BigDecimal getCashAmount() {
		return cashAmount;
	}

	public String getCouponsAmount() {
		return couponsAmount;
	}

	public String getCouponsId() {
		return couponsId;
	}

	public String getCouponsYouXiaoQi() {
		return couponsYouXiaoQi;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getFundMoney() {
		return fundMoney;
	}

	public String getId() {
		return id;
	}

	public String getIsActivated() {
		return isActivated;
	}

	public String getMoney() {
		return money;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getTicketName() {
		return ticketName;
	}

	public String getTime() {
		return time;
	}

	public void setAbleMoney(String ableMoney) {
		this.ableMoney = ableMoney;
	}

	public void setBaoDanNum(String baoDanNum) {
		this.baoDanNum = baoDanNum;
	}

	public void setCashAmount(BigDecimal cashAmount) {
		this.cashAmount = cashAmount;
	}

	public void setCouponsAmount(String couponsAmount) {
		this.couponsAmount = couponsAmount;
	}

	public void setCouponsId(String couponsId) {
		this.couponsId = couponsId;
	}

	public void setCouponsYouXiaoQi(String couponsYouXiaoQi) {
		this.couponsYouXiaoQi = couponsYouXiaoQi;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setFundMoney(String fundMoney) {
		this.fundMoney = fundMoney;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsActivated(String isActivated) {
		this.isActivated = isActivated;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
