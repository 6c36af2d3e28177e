/*
 * Bean for the extra json of a push message; only its type string is parsed and read.
 */
package com.wp.common.database.beans;

import com.wp.common.net.BaseResponseBean;

/**
 * 推送消息附带的json：type "5" 为强制下线
 */
public class JpushJsonBean extends BaseResponseBean {

	private static final long serialVersionUID = -4419043360287127815L;

	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
