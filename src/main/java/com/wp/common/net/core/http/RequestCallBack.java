package com.wp.common.net.core.http;

/**
 * 请求回调。type 为发起请求时的请求类型。
 */
public interface RequestCallBack {

	/** UI线程，请求开始前 */
	void onStart(int type);

	/** 下载进度，total 总大小（大于0），current 已下载大小 */
	void onLoading(long total, long current, int type);

	/** 后台线程，收到返回内容 */
	void onSuccess(Integer code, Object response, int type);

	/** UI线程，请求结束 */
	void onUpdateUI(Integer code, Object response, int type, String params);

	/** UI线程，请求失败 */
	void onFailure(Integer code, String msg, int type);
}
