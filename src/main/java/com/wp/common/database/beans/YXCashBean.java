/*
 * Carries one response's money amounts, a rate, a count, a date string, a flag string and a remark
 * as plain fields with getters and setters. No method computes or checks anything, so relations
 * between the amounts are not enforced here.
 */
package com.wp.common.database.beans;

import com.wp.common.net.BaseResponseBean;

import java.math.BigDecimal;

public class YXCashBean extends BaseResponseBean {

	private static final long serialVersionUID = 7549056501942951554L;
	/**
	 * Amounts are BigDecimal, so compare them with compareTo: equals also compares scale, and 1.0
	 * and 1.00 are not equal under it.
	 */
	private BigDecimal ableMoney;
	private BigDecimal alreadyTiXian;
	private BigDecimal cashAmount;
	private BigDecimal fundMoney;
	/**
	 * The date is kept as an unparsed string; any formatting or comparison is left to the caller.
	 */
	private String getCashDate;
	/**
	 * This flag is a string, not a boolean, and its accepted values are not defined in this class.
	 */
	private String isTixian;
	private BigDecimal miniTiXianAmount; // 提现最小金额
	private BigDecimal rate; // 利率
	private BigDecimal ticketAmount;
	private BigDecimal ticketWaitAmount;
	/**
	 * The count is held as a BigDecimal, so reading it as an int needs a conversion such as
	 * intValue, which drops any fraction.
	 */
	private BigDecimal tixianCount; // 提现次数
	private String tixianRemark; // 提现提示语

	public BigDecimal getAbleMoney() {
		return ableMoney;
	}

	public BigDecimal getAlreadyTiXian() {
		return alreadyTiXian;
	}

	public BigDecimal getCashAmount() {
		return cashAmount;
	}

	public BigDecimal getFundMoney() {
		return fundMoney;
	}

	public String getGetCashDate() {
		return getCashDate;
	}

	public String getIsTixian() {
		return isTixian;
	}

	public BigDecimal getMiniTiXianAmount() {
		return miniTiXianAmount;
	}

	public BigDecimal getRate() {
		return rate;
	}

	public BigDecimal getTicketAmount() {
		return ticketAmount;
	}

	public BigDecimal getTicketWaitAmount() {
		return ticketWaitAmount;
	}

	public BigDecimal getTixianCount() {
		return tixianCount;
	}

	public String getTixianRemark() {
		return tixianRemark;
	}

	public void setAbleMoney(BigDecimal ableMoney) {
		this.ableMoney = ableMoney;
	}

	public void setAlreadyTiXian(BigDecimal alreadyTiXian) {
		this.alreadyTiXian = alreadyTiXian;
	}

	public void setCashAmount(BigDecimal cashAmount) {
		this.cashAmount = cashAmount;
	}

	public void setFundMoney(BigDecimal fundMoney) {
		this.fundMoney = fundMoney;
	}

	public void setGetCashDate(String getCashDate) {
		this.getCashDate = getCashDate;
	}

	public void setIsTixian(String isTixian) {
		this.isTixian = isTixian;
	}

	public void setMiniTiXianAmount(BigDecimal miniTiXianAmount) {
		this.miniTiXianAmount = miniTiXianAmount;
	}

	public void setRate(BigDecimal rate) {
		this.rate = rate;
	}

	public void setTicketAmount(BigDecimal ticketAmount) {
		this.ticketAmount = ticketAmount;
	}

	public void setTicketWaitAmount(BigDecimal ticketWaitAmount) {
		this.ticketWaitAmount = ticketWaitAmount;
	}

	public void setTixianCount(BigDecimal tixianCount) {
		this.tixianCount = tixianCount;
	}

	public void setTixianRemark(String tixianRemark) {
		this.tixianRemark = tixianRemark;
	}

}
