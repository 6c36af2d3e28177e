/*
 * Read-only status fields shared by API responses. Gson leaves fileUrl and isSame null whenever
 * the json lacks them.
 */
package com.wp.common.net;

/**
 * 接口返回的公共信息（平铺在返回json的顶层）：executeResult 1 为成功，否则显示 executeMessage。
 */
public class BaseNetBean extends BaseResponseBean {

	private static final long serialVersionUID = -3304541176295611869L;

	/** 执行结果，1 成功；缺省为0，never null */
	private int executeResult;
	/** 执行结果说明 */
	private String executeMessage;
	/** 上传图片后的地址 */
	private String fileUrl;
	/** "1" 表示已有重复保单 */
	private String isSame;

	public String getExecuteMessage() {
		return executeMessage;
	}

	public int getExecuteResult() {
		return executeResult;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public String getIsSame() {
		return isSame;
	}
}
