/*
 * Holds eight URL strings for one response, each with a plain getter and setter. Nothing here
 * checks, normalizes or builds these values, so callers must handle null or empty strings
 * themselves.
 */
package com.wp.common.database.beans;

import com.wp.common.net.BaseResponseBean;

public class YXAllUrlBean extends BaseResponseBean {

	private static final long serialVersionUID = 18327665919436867L;
	/**
	 * Every URL field starts as null and stays null until its setter is called, so any getter may
	 * return null; setters store the given string unchanged, null or empty included.
	 */
	private String agentUrl;
	private String deviceLeaseUrl;
	private String factoryUrl;
	private String fenqiUrl;
	private String weixiuUrl;
	private String xinpinUrl;
	private String xsyUrl;
	private String ygdUrl;

	public String getAgentUrl() {
		return agentUrl;
	}

	public String getDeviceLeaseUrl() {
		return deviceLeaseUrl;
	}

	public String getFactoryUrl() {
		return factoryUrl;
	}

	public String getFenqiUrl() {
		return fenqiUrl;
	}

	public String getWeixiuUrl() {
		return weixiuUrl;
	}

	public String getXinpinUrl() {
		return xinpinUrl;
	}

	public String getXsyUrl() {
		return xsyUrl;
	}

	public String getYgdUrl() {
		return ygdUrl;
	}

	public void setAgentUrl(String agentUrl) {
		this.agentUrl = agentUrl;
	}

	public void setDeviceLeaseUrl(String deviceLeaseUrl) {
		this.deviceLeaseUrl = deviceLeaseUrl;
	}

	public void setFactoryUrl(String factoryUrl) {
		this.factoryUrl = factoryUrl;
	}

	public void setFenqiUrl(String fenqiUrl) {
		this.fenqiUrl = fenqiUrl;
	}

	public void setWeixiuUrl(String weixiuUrl) {
		this.weixiuUrl = weixiuUrl;
	}

	public void setXinpinUrl(String xinpinUrl) {
		this.xinpinUrl = xinpinUrl;
	}

	public void setXsyUrl(String xsyUrl) {
		this.xsyUrl = xsyUrl;
	}

	public void setYgdUrl(String ygdUrl) {
		this.ygdUrl = ygdUrl;
	}

}
