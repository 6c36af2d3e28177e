/*
 * Read-only hospital choice bean filled by Gson, holding the id, display name and address as
 * strings.
 */
package com.wp.common.database.beans;

import com.wp.common.net.BaseResponseBean;

/**
 * 选择医院bean
 */
public class YXSelectHospitalBean extends BaseResponseBean {

	private static final long serialVersionUID = -6874426870119390142L;

	private String hospitalId;
	private String hospitalName;
	private String address;

	public String getAddress() {
		return address;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public String getHospitalName() {
		return hospitalName;
	}
}
