/*
 * Gson bean for one calendar day's count: key is only ever written and num only ever read.
 */
package com.wp.common.database.beans;

import com.wp.common.net.BaseResponseBean;

/**
 * 日历中一天的数据
 */
public class DbAccountCalendarDay extends BaseResponseBean {

	private static final long serialVersionUID = 2291838052366245714L;

	/** 日期key */
	private String key;
	/** 当天的数量 */
	private Integer num;

	public Integer getNum() {
		return num;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
