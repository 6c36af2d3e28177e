/*
 * Gson bean for one node of the province, city and district tree; jsonToBeans builds the whole
 * tree from nested json, one bean per node.
 */
package com.wp.common.database.beans;

import com.google.gson.reflect.TypeToken;
import com.wp.common.net.BaseResponseBean;

import java.util.ArrayList;

/**
 * 省市区地址bean：level 1 省、2 市、3 区；省的 parentID 为 100000
 */
public class DbXBAddressBean extends BaseResponseBean {

	private static final long serialVersionUID = 6083375611728263051L;

	private Integer addressID;
	private String name;
	private Integer level;
	private Integer parentID;
	/**
	 * 下级地址；从数据库读出时只表示有无下级
	 */
	private ArrayList<DbXBAddressBean> subAddressList;

	/**
	 * Parses the nested address tree [{addressID, name, level, parentID, subAddressList:[...]}].
	 * Null, empty or unparseable json gives an empty list.
	 */
	public static ArrayList<DbXBAddressBean> jsonToBeans(String json) {
		ArrayList<DbXBAddressBean> beans = null;
		try {
			// The anonymous TypeToken keeps the generic element type, so Gson also builds every
			// nested subAddressList entry as DbXBAddressBean, at any depth.
			beans = gson.fromJson(json, new TypeToken<ArrayList<DbXBAddressBean>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Gson gives null for null or empty input, and the catch leaves null on bad json. Both
		// cases end here as an empty list, so callers can iterate the result without a null check.
		if (beans == null) {
			beans = new ArrayList<DbXBAddressBean>();
		}
		return beans;
	}

	public Integer getAddressID() {
		return addressID;
	}

	public Integer getLevel() {
		return level;
	}

	public String getName() {
		return name;
	}

	public Integer getParentID() {
		return parentID;
	}

	public ArrayList<DbXBAddressBean> getSubAddressList() {
		return subAddressList;
	}

	public void setAddressID(Integer addressID) {
		this.addressID = addressID;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParentID(Integer parentID) {
		this.parentID = parentID;
	}

	public void setSubAddressList(ArrayList<DbXBAddressBean> subAddressList) {
		this.subAddressList = subAddressList;
	}
}
