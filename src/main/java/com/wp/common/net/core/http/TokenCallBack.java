/*
 * Turns each reply of a request into calls on a subclass. onStart counts the request and shows the
 * progress box for the types listed in progressTypes. onSuccess hands the parsed envelope and json
 * to onBackResult. onUpdateUI or onFailure then end the request, close the box and, on failure,
 * show the network error message. requestNum goes up once per start and down once per end, so it
 * is zero when nothing is pending. Every UI step is skipped when baseActivity is null.
 */
package com.wp.common.net.core.http;

import com.wp.common.common.LogActs;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseNetBean;
import com.wp.common.ui.BaseActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 接口请求回调：onBackResult 在后台线程处理返回（写缓存），onFinalResult 在UI线程刷新界面。
 * One instance may serve several requests at once, so nothing of a single request is kept in a
 * field: the reply is parsed again for each call.
 */
public abstract class TokenCallBack implements RequestCallBack {

	/** 网络异常的默认提示 */
	private static final String NET_ERROR = "网络连接失败，请检查网络后重试";

	/** 所属页面，可以为null（后台服务） */
	public BaseActivity baseActivity;
	public YXUserBean userBean;
	protected UserDbManager userDbManager;
	/** 未完成的请求数 */
	protected int requestNum;
	/** 需要显示进度框的请求类型 */
	protected ArrayList<Integer> progressTypes = new ArrayList<Integer>();

	public TokenCallBack(BaseActivity baseActivity, YXUserBean userBean) {
		this.baseActivity = baseActivity;
		this.userBean = userBean;
		// userDbManager stays null when there is no page, so subclasses must check it before use.
		if (baseActivity != null) {
			userDbManager = UserDbManager.instance(baseActivity);
		}
	}

	/**
	 * The envelope of the reply; a blank or unparseable reply gives an empty bean (executeResult 0).
	 */
	private static BaseNetBean toNetBean(Object response) {
		BaseNetBean netBean = new BaseNetBean();
		if (response != null) {
			netBean.gsonToBean(response.toString());
		}
		return netBean;
	}

	/**
	 * The reply as a JSONObject, or null when it is not a json object.
	 */
	private static JSONObject toJson(Object response) {
		JSONObject json = null;
		if (response != null) {
			try {
				json = new JSONObject(response.toString());
			} catch (Exception e) {
				LogActs.d("not json-->" + response);
			}
		}
		return json;
	}

	@Override
	public void onStart(int type) {
		requestNum++;
		// Only types that subclasses put in progressTypes get the box; onFailure and onUpdateUI
		// check the same list, so a box shown for a type is dismissed for it.
		if (baseActivity != null && progressTypes.contains(type)) {
			baseActivity.showProgress();
		}
	}

	@Override
	public void onFailure(Integer code, String msg, int type) {
		requestNum--;
		LogActs.d("onFailure type-->" + type + " code-->" + code + " " + msg);
		if (baseActivity != null) {
			if (progressTypes.contains(type)) {
				baseActivity.dismissProgress();
			}
			baseActivity.showMgs(NET_ERROR);
		}
	}

	/**
	 * 后台线程：解析返回内容后交给 onBackResult
	 */
	@Override
	public void onSuccess(Integer code, Object response, int type) {
		// requestNum is not lowered here; onUpdateUI does that when the request ends.
		onBackResult(toNetBean(response), userBean, toJson(response), type);
	}

	/**
	 * UI线程：请求结束，交给 onFinalResult（executeResult 不为1时也调用）
	 */
	@Override
	public void onUpdateUI(Integer code, Object response, int type, String params) {
		requestNum--;
		if (baseActivity != null && progressTypes.contains(type)) {
			baseActivity.dismissProgress();
		}
		// This call passes null for url, so subclasses cannot rely on it.
		onFinalResult(toNetBean(response), toJson(response), null, type, params);
	}

	public abstract void onRestart(int type);

	/**
	 * 后台线程。result 为返回的 JSONObject，不是json时为null。
	 */
	public abstract void onBackResult(BaseNetBean netBean, YXUserBean userBean, Object result, int type);

	/**
	 * UI线程。params 为请求的json。
	 */
	public abstract void onFinalResult(BaseNetBean netBean, Object result, String url, int type, String params);
}
