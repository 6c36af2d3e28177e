/*
 * Read-only wallet record bean filled by Gson. Money and time stay strings exactly as the json
 * gives them, and type separates income from spending.
 */
package com.wp.common.database.beans;

import com.wp.common.net.BaseResponseBean;

/**
 * 钱包现金/优惠券记录bean：type "0"、"1"、"2" 收入，"3" 支出
 */
public class YXCashTicketBean extends BaseResponseBean {

	private static final long serialVersionUID = 7406216337715519583L;

	private String time;
	/** 报单编号 */
	private String baoDanNum;
	private String title;
	private String money;
	private String type;

	public String getBaoDanNum() {
		return baoDanNum;
	}

	public String getMoney() {
		return money;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}
}
