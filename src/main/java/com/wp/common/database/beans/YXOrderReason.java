package com.wp.common.database.beans;

import com.google.gson.internal.LinkedTreeMap;
import com.wp.common.common.LogActs;
import com.wp.common.net.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 失败原因Bean
 */
public class YXOrderReason extends BaseResponseBean implements Serializable {
	/**
	 * Keep this value fixed while the field layout stays compatible; Java serialization rejects
	 * data written under a different serialVersionUID.
	 */
	private static final long serialVersionUID = 440174946209457459L;
	/**
	 * 报单状态
	 */
	private String baoDanState;
	/**
	 * 时间
	 */
	private String stateTime;
	/**
	 * 失败理由 item
	 */
	private String content;
	/**
	 * 报单状态 log
	 */
	private String state;
	/**
	 * 时间
	 */
	private String time;
	/**
	 * 失败原因的标签
	 */
	private String type;
	/**
	 * 失败内容集合
	 */
	private List<LinkedTreeMap<String, Object>> failList;
	/**
	 * 失败内容，这里Object为 1.String  2.List<LinkedTreeMap<String,Object>>
	 */
	private Object failReason;
	
	/**
	 * 报单状态
	 * @return baoDanState
	 */
	public String getBaoDanState() {
		return baoDanState;
	}
	/**
	 * 报单状态
	 * @param baoDanState 报单状态
	 */
	public void setBaoDanState(String baoDanState) {
		this.baoDanState = baoDanState;
	}
	/**
	 * 时间
	 * @return stateTime
	 */
	public String getStateTime() {
		return stateTime;
	}
	/**
	 * 时间
	 * @param stateTime 时间
	 */
	public void setStateTime(String stateTime) {
		this.stateTime = stateTime;
	}
	/**
	 * 失败理由 item
	 * @return content
	 */
	public String getContent() {
		return content;
	}
	/**
	 * 失败理由 item
	 * @param content 失败理由
	 */
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * 报单状态 log
	 * @return state
	 */
	public String getState() {
		return state;
	}
	/**
	 * 报单状态 log
	 * @param state 报单状态
	 */
	public void setState(String state) {
		this.state = state;
	}
	/**
	 * 时间
	 * @return time
	 */
	public String getTime() {
		return time;
	}
	/**
	 * 时间
	 * @param time 时间
	 */
	public void setTime(String time) {
		this.time = time;
	}
	
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	public Object getFailReason() {
		return failReason;
	}
	public void setFailReason(Object failReason) {
		this.failReason = failReason;
	}
	/**
	 * This getter has side effects. Whenever failReason is a List, that list replaces any list set
	 * through setFailList. A String failReason leaves failList untouched.
	 */
	@SuppressWarnings("unchecked")
	public List<LinkedTreeMap<String, Object>> getFailList() {
		LogActs.v("failReason-->"+failReason);
		if (failReason instanceof List){
			failList = (List<LinkedTreeMap<String,Object>>)failReason;
			// The cast above is unchecked, so an element that is not a LinkedTreeMap only fails
			// here, with ClassCastException.
			for (LinkedTreeMap<String, Object> valityMap : failList) {
				LogActs.v("getContent-->"+valityMap.get("content"));
			}
		}
		// The empty list is stored, not just returned. Later calls return the same instance, and
		// this method never returns null.
		if (null == failList){
			failList = new ArrayList<LinkedTreeMap<String,Object>>();
		}
		
		return failList;
	}
	public void setFailList(List<LinkedTreeMap<String, Object>> failList) {
		this.failList = failList;
	}
	
	
}
