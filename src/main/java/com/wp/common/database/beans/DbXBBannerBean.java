/*
 * Read-only home banner bean: it has no setters, so every value arrives through Gson parsing of
 * the banner json.
 */
package com.wp.common.database.beans;

import com.wp.common.net.BaseResponseBean;

/**
 * 首页banner bean：type "1" 轮播图，"2" 公告
 */
public class DbXBBannerBean extends BaseResponseBean {

	private static final long serialVersionUID = -1520957283357629904L;

	private String bannerId;
	/** 图片地址 */
	private String picUrl;
	/** 点击打开的地址 */
	private String url;
	/** 公告内容 */
	private String content;
	private String type;

	public String getBannerId() {
		return bannerId;
	}

	public String getContent() {
		return content;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}
}
