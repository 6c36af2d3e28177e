/*
 * Holds one message record from a response and turns its createTime into a display string.
 * getShowTime compares the date prefix of createTime with today and yesterday in the default time
 * zone and returns a labelled HH:mm time for those two days, otherwise the preformatted
 * createTimeStr. Status and type codes are grouped as constants in two nested interfaces.
 */
package com.wp.common.database.beans;

import android.text.TextUtils;

import com.wp.common.net.BaseResponseBean;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class YXMessageBean extends BaseResponseBean implements Serializable {
	private static final long serialVersionUID = -8017501707053110617L;

	/**
	 * 该类型信息的状态
	 */
	public interface MessageStatus {
		/**
		 * These codes are Integer values while isRead holds a String, so
		 * Integer.valueOf(1).equals("1") is false; comparing them needs a conversion first.
		 */
		Integer UNREAD = 0; // - 未读
		Integer READ = 1; // - 已读
	}

	/**
	 * 该类型的消息的暂有类型
	 */
	public interface MessageType {
		/**
		 * Type codes are strings, so compare them with equals against a string field.
		 */
		public String type_notify = "1"; // - （通知公告）
		public String type_action = "2";
		public String type_account = "3";
		public String type_kefu = "4";
	}

	private String count;
	private String createTime;
	private String createTimeStr;
	private String detailId;
	private String extraID;
	private String extraType;
	private String isRead; // 0 未读 1已读
	private JpushJsonBean jsonBean;
	private String messageContent;
	private String messageId;
	private String messageReplyTime;
	private String messageSendTime;
	private String messageType;
	private String recordID;
	private String replyContent;
	private String title;
	private Integer uid;
	private String url;
	private String userID;
	private String userType;
	private String fContent;
	private String fCreateTime;
	private Integer fId;
	private Integer fStatus;

	public String getCount() {
		return count;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getCreateTimeStr() {
		return createTimeStr;
	}

	public String getDetailId() {
		return detailId;
	}

	public String getExtraID() {
		return extraID;
	}

	public String getExtraType() {
		return extraType;
	}

	public String getIsRead() {
		return isRead;
	}

	public JpushJsonBean getJsonBean() {
		return jsonBean;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getMessageReplyTime() {
		return messageReplyTime;
	}

	public String getMessageSendTime() {
		return messageSendTime;
	}

	public String getMessageType() {
		return messageType;
	}

	public String getRecordID() {
		return recordID;
	}

	public String getReplyContent() {
		return replyContent;
	}

	// Shows "today"/"yesterday" with the time for recent messages, else createTimeStr
	public String getShowTime() {
		// A null or empty createTime skips the date checks and falls through to createTimeStr,
		// which may itself be null.
		if (!TextUtils.isEmpty(createTime)) {
			// Formatters are created per call, so no SimpleDateFormat, which is not thread-safe,
			// is shared; all use the default time zone and locale.
			SimpleDateFormat m1 = new SimpleDateFormat("yyyyMMddHHmmss");
			SimpleDateFormat m2 = new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat m3 = new SimpleDateFormat("HH:mm");
			Calendar c = Calendar.getInstance();
			String ct = m2.format(c.getTime());
			// createTime must start with digits in yyyyMMdd form to match; any other layout, for
			// example one with separators, never matches and falls back to createTimeStr.
			if (createTime.startsWith(ct)) {
				try {
					// Parsing the full yyyyMMddHHmmss value and reformatting it as HH:mm turns a
					// createTime ending in 093015 into 今天 09:30.
					return "今天 " + m3.format(m1.parse(createTime));
				} catch (ParseException e) {
					// When the date prefix matched but the rest does not parse, only the day label
					// is returned.
					return "今天";
				}
			} else {
				// Calendar.add rolls back across month and year ends, so on the first of a month
				// yesterday is the last day of the previous month.
				c.add(Calendar.DATE, -1);
				ct = m2.format(c.getTime());
				if (createTime.startsWith(ct)) {
					try {
						return "昨天 " + m3.format(m1.parse(createTime));
					} catch (ParseException e) {
						return "昨天";
					}
				}
			}
		}
		// Dates older than yesterday, and future dates, end here.
		return createTimeStr;
	}

	public String getTitle() {
		return title;
	}

	public Integer getUid() {
		return uid;
	}

	public String getUrl() {
		return url;
	}

	public String getUserID() {
		return userID;
	}

	public String getUserType() {
		return userType;
	}

	public String getfContent() {
		return fContent;
	}

	public String getfCreateTime() {
		return fCreateTime;
	}

	public Integer getfId() {
		return fId;
	}

	public Integer getfStatus() {
		return fStatus;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCreateTimeStr(String createTimeStr) {
		this.createTimeStr = createTimeStr;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}

	public void setExtraID(String extraID) {
		this.extraID = extraID;
	}

	public void setExtraType(String extraType) {
		this.extraType = extraType;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public void setJsonBean(JpushJsonBean jsonBean) {
		this.jsonBean = jsonBean;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setMessageReplyTime(String messageReplyTime) {
		this.messageReplyTime = messageReplyTime;
	}

	public void setMessageSendTime(String messageSendTime) {
		this.messageSendTime = messageSendTime;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setRecordID(String recordID) {
		this.recordID = recordID;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setfContent(String fContent) {
		this.fContent = fContent;
	}

	public void setfCreateTime(String fCreateTime) {
		this.fCreateTime = fCreateTime;
	}

	public void setfId(Integer fId) {
		this.fId = fId;
	}

	public void setfStatus(Integer fStatus) {
		this.fStatus = fStatus;
	}
}
