/*
 * Holds the fields of a share or button action: text, link and image addresses, button label and
 * target link, a click listener and several free-form strings, each behind a getter and setter.
 * The goods id is kept in two fields, goodsId and goodsID: setGoodsId writes both, setGoodsID
 * writes only goodsID, and getGoodsID prefers goodsID, falling back to goodsId when it is empty.
 * clone makes its copy through the superclass clone.
 */
package com.wp.common.ui;

import android.text.TextUtils;
import android.view.View;

import com.wp.common.net.BaseResponseBean;

public class ShareBean extends BaseResponseBean implements Cloneable{
	
	/**
	 * The copy comes from super.clone(), which the Cloneable marker allows; null is returned if
	 * that call throws CloneNotSupportedException or yields null, so callers must check the
	 * result.
	 */
	@Override
	public ShareBean clone() {
		try {
			Object object = super.clone();
			if(object != null)
			return (ShareBean) object;
		} catch (CloneNotSupportedException e) {
		}
		return null;
	}
	/**
	 * 主题id
	 */
	private String bannerId;
	/** 分享活动的名称 */
	private String btnName;
	/** 确定按钮点击后链接 */
	private String btnUrl;
	public String content;
	/**点击进来的按钮的类名*/
	private String className;
	/** 分享的链接 */
	public String url;
	/**分享的网络图片地址*/
	public String imageUrl;
	/**分享的本地图片地址*/
	public String imageSrc;
	/**分享统计接口shareUrl*/
	public String shareUrl;
	public String title;
	/** 活动分享 */
	public String activity;
	private String data;
	private String type;
	/**
	 * Two spellings of the goods id are kept side by side; the getter and setter pairs below
	 * decide which one a caller sees.
	 */
	private String goodsId;
	private String goodsID;
	/**
	 * Returns goodsID unless it is null or empty, then goodsId; for example, after setGoodsId("7")
	 * and then setGoodsID("") it still returns "7".
	 */
	public String getGoodsID() {
		return TextUtils.isEmpty(goodsID)?goodsId:goodsID;
	}
	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}
	/**点击后执行的事件*/
	private View.OnClickListener clickListener;
	/**是否可点击*/
	private String enable;
	/**点击返回的信息*/
	private String message;
	private String userId;
	private String words;
	/**最新最热的type*/
	private String value;
	public String getBannerId() {
		return bannerId;
	}
	public void setBannerId(String bannerId) {
		this.bannerId = bannerId;
	}
	public String getBtnName() {
		return btnName;
	}
	public void setBtnName(String btnName) {
		this.btnName = btnName;
	}
	public String getBtnUrl() {
		return btnUrl;
	}
	public void setBtnUrl(String btnUrl) {
		this.btnUrl = btnUrl;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getGoodsId() {
		return goodsId;
	}
	/**
	 * Writes both id fields so getGoodsId and getGoodsID agree; setGoodsID writes only goodsID,
	 * after which the two getters can differ.
	 */
	public void setGoodsId(String goodsId) {
		this.goodsID = goodsId;
		this.goodsId = goodsId;
	}
	public String getActivity() {
		return activity;
	}
	public void setActivity(String activity) {
		this.activity = activity;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public View.OnClickListener getClickListener() {
		return clickListener;
	}
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
	public String getEnable() {
		return enable;
	}
	public void setEnable(String enable) {
		this.enable = enable;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public String getImageSrc() {
		return imageSrc;
	}
	public void setImageSrc(String imageSrc) {
		this.imageSrc = imageSrc;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getWords() {
		return words;
	}
	public void setWords(String words) {
		this.words = words;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	/**
	 * Fixed identifier that Java serialization uses to check that a stored object matches this
	 * class layout when the class is serialized.
	 */
	private static final long serialVersionUID = 3859141675715498454L;
}
