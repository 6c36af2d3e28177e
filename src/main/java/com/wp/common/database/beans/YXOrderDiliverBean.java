/*
 * A mutable shipping record that holds the courier company, tracking number, courier contact,
 * timestamps, a list of tracking entries and list-preference fields. It can nest another instance
 * in diliverBean, and setting that nested bean also copies its recordID into expressType, so the
 * two are linked only at the moment of that call. orderType starts as "1" and every other field
 * starts null. All other accessors store and return their values unchanged.
 */
package com.wp.common.database.beans;

import com.wp.common.net.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 物流bean
 */
public class YXOrderDiliverBean extends BaseResponseBean implements Serializable ,Cloneable {
	/**
	 * Fixes the stream version for Java serialization, which this class declares; changing it
	 * makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -8017501707053110617L;
    
	/**
	 * 物流在配置中的id
	 */
	private String recordID;
	/**
	 * 列表中的查看详情Bean
	 */
	private YXOrderDiliverBean diliverBean;
	/**
	 * 订单ID
	 */
	private String orderId;
	/**
	 * 快递公司
	 */
	private String companyName;
	/**
	 * 快递编号
	 */
	private String expressNumber;
	/**
	 * 快递人
	 */
	private String expressPerson;
	/**
	 * 快递人手机号
	 */
	private String expressPhone;
	/**
	 * 快递时间
	 */
	private String expressTime;
	/**
	 * 物流信息
	 */
	private ArrayList<BaseResponseBean> kuaidiList;
	/**
	 * 时间
	 */
	private String time;
	/**
	 * 内容
	 */
	private String context;
	/**
	 * 快递公司编码
	 */
	private String companyCode;
	/**
	 * 电话号码
	 */
	private String phoneNumber;
	/**
	 * 快递的类型
	 */
	private String expressType;
	/**
	 *  订单类型(区分发货单和报单发货使用)
	 */
	private String orderType = "1";
	
	/**
	 * 是否是常用列表
	 */
	private String isCommon;
	/**
	 * 用户ID
	 */
	private String userId ;
	/**
	 * 简拼
	 */
	private String spellName;
	/**
	 * 备注
	 */
	private String remarks;

	/**
	 * With Object's field-by-field copy, the clone shares the nested diliverBean and the
	 * kuaidiList object with the original, so changing either one through the clone affects both;
	 * String fields are immutable and need no deeper copy.
	 */
	@Override
	public YXOrderDiliverBean clone() throws CloneNotSupportedException {
		return (YXOrderDiliverBean) super.clone();
	}
	
	/**
	 * 订单ID
	 * @return orderId
	 */
	public String getOrderId() {
		return orderId;
	}
	/**
	 * 订单ID
	 * @param orderId 订单ID
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	/**
	 * 快递公司
	 * @return companyName
	 */
	public String getCompanyName() {
		return companyName;
	}
	/**
	 * 快递公司
	 * @param companyName 快递公司
	 */
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	/**
	 * 快递编号
	 * @return expressNumber
	 */
	public String getExpressNumber() {
		return expressNumber;
	}
	/**
	 * 快递编号
	 * @param expressNumber 快递编号
	 */
	public void setExpressNumber(String expressNumber) {
		this.expressNumber = expressNumber;
	}
	/**
	 * 快递人
	 * @return expressPerson
	 */
	public String getExpressPerson() {
		return expressPerson;
	}
	/**
	 * 快递人
	 * @param expressPerson 快递人
	 */
	public void setExpressPerson(String expressPerson) {
		this.expressPerson = expressPerson;
	}
	/**
	 * 快递人手机号
	 * @return expressPhone
	 */
	public String getExpressPhone() {
		return expressPhone;
	}
	/**
	 * 快递人手机号
	 * @param expressPhone 快递人手机号
	 */
	public void setExpressPhone(String expressPhone) {
		this.expressPhone = expressPhone;
	}
	/**
	 * 快递时间
	 * @return expressTime
	 */
	public String getExpressTime() {
		return expressTime;
	}
	/**
	 * 快递时间
	 * @param expressTime 快递时间
	 */
	public void setExpressTime(String expressTime) {
		this.expressTime = expressTime;
	}
	
	/**
	 * Returns and stores the list by reference; it is null until set.
	 */
	public ArrayList<BaseResponseBean> getKuaidiList() {
		return kuaidiList;
	}
	public void setKuaidiList(ArrayList<BaseResponseBean> kuaidiList) {
		this.kuaidiList = kuaidiList;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getContext() {
		return context;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public String getCompanyCode() {
		return companyCode;
	}
	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}
	
	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	
	/**
	 * @return expressType
	 */
	public String getExpressType() {
		// expressType is also overwritten by setDiliverBean, so whichever of the two setters runs
		// last wins.
		return expressType;
	}
	/**
	 * @param expressType 快递的类型
	 */
	public void setExpressType(String expressType) {
		this.expressType = expressType;
	}
	/**
	 * Starts as "1" for every new instance, so this returns "1" until setOrderType is called;
	 * passing null makes it null.
	 */
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getIsCommon() {
		return isCommon;
	}

	public void setIsCommon(String isCommon) {
		this.isCommon = isCommon;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSpellName() {
		return spellName;
	}

	public void setSpellName(String spellName) {
		this.spellName = spellName;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * recordID is the value that setDiliverBean on a containing bean copies into that bean's
	 * expressType.
	 */
	public String getRecordID() {
		return recordID;
	}

	public void setRecordID(String recordID) {
		this.recordID = recordID;
	}

	public YXOrderDiliverBean getDiliverBean() {
		return diliverBean;
	}

	/**
	 * Copies the nested bean's recordID into expressType once, at call time: setting a bean whose
	 * recordID is "7" makes expressType "7", and later changes to that bean's recordID are not
	 * seen. A null argument clears diliverBean but leaves expressType as it was.
	 */
	public void setDiliverBean(YXOrderDiliverBean diliverBean) {
		this.diliverBean = diliverBean;
		if (null != this.diliverBean){
			this.expressType = this.diliverBean.getRecordID();
		}
	}
}
