/*
 * Base of the API classes. A subclass maps a request type and its parameters to a url and a json
 * body, then calls request. request sends the POST on a background RequestTask and reports back
 * through the callback.
 */
package com.wp.common.net;

import android.content.Context;

import com.wp.common.net.core.http.RequestCallBack;
import com.wp.common.net.core.http.RequestTask;

import java.util.HashMap;

/**
 * 接口基类：子类按请求类型选择地址，再由 request 异步发出请求
 */
public abstract class IBaseInterface {

	public abstract void requestHttp(Context context, RequestCallBack callBack, int requestType, Object... params);

	public abstract void requestHttps(Context context, RequestCallBack callBack, int requestType, Object... params);

	/**
	 * POSTs json to url. requestType is handed back to every callback method.
	 */
	protected void request(Context context, RequestCallBack callBack, int requestType, String url, String json, int flag) {
		request(context, callBack, requestType, url, json, flag, null);
	}

	/**
	 * Same as above; with an "uploadFilePath" entry in extra the file is uploaded as multipart.
	 * flag is always 0 and not used.
	 */
	protected void request(Context context, RequestCallBack callBack, int requestType, String url, String json, int flag,
			HashMap<String, String> extra) {
		// false selects the post/upload mode. onStart runs at once on the calling thread, normally
		// the main thread, and the tasks run one after another on AsyncTask's default serial
		// executor.
		RequestTask task = new RequestTask(context, false);
		task.setType(requestType);
		task.setCallBack(callBack);
		task.execute(url, json, extra);
	}
}
