/*
 * Base for local background jobs that RequestTask runs when given no arguments. onSuccess stays
 * empty because only the post path calls it, and failures are only logged.
 */
package com.wp.common.net.core.http;

import com.wp.common.common.LogActs;

/**
 * 本地后台任务的回调：RequestTask 无参数执行时，在后台线程调用 onNormalTask，
 * 其返回值交给 onUpdateUI。
 */
public abstract class NormalCallBack implements RequestCallBack {

	/**
	 * 后台线程执行的任务
	 */
	public abstract Object onNormalTask(int type);

	@Override
	public void onSuccess(Integer code, Object response, int type) {
	}

	@Override
	public void onFailure(Integer code, String msg, int type) {
		LogActs.d("onFailure type-->" + type + " " + msg);
	}
}
