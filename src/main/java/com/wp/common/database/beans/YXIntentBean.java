/*
 * Bundles a target Class, a label, an int image value and an optional URL into one object, built
 * through one of three constructors.
 */
package com.wp.common.database.beans;

import com.wp.common.net.BaseResponseBean;

public class YXIntentBean extends BaseResponseBean {
	private static final long serialVersionUID = -8608674099352433722L;
	private Class<?> cls;
	/**
	 * img is a plain int, so an unset value reads as 0, not null.
	 */
	private int img;
	private String lable;
	private String url;

	public YXIntentBean() {
		super();
	}

	/**
	 * This constructor leaves url null; use the four-argument one when a URL is needed.
	 */
	public YXIntentBean(Class<?> cls, String lable, int img) {
		super();
		this.cls = cls;
		this.lable = lable;
		this.img = img;
	}

	public YXIntentBean(Class<?> cls, String lable, int img, String url) {
		super();
		this.cls = cls;
		this.lable = lable;
		this.img = img;
		this.url = url;
	}

	public Class<?> getCls() {
		return cls;
	}

	public int getImg() {
		return img;
	}

	public String getLable() {
		return lable;
	}

	public String getUrl() {
		return url;
	}

	public void setCls(Class<?> cls) {
		this.cls = cls;
	}

	public void setImg(int img) {
		this.img = img;
	}

	public void setLable(String lable) {
		this.lable = lable;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
