/*
 * Carries one request from the main thread to a background thread and back, telling the callback
 * about start, progress and outcome. doInBackground picks the mode from the argument types, and
 * open builds every connection. post and download fill code and error; onPostExecute then reads
 * error to choose between onFailure and onUpdateUI. code, error and json are written on the
 * background thread and read afterwards in onPostExecute. An instance runs only once, as AsyncTask
 * requires.
 */
package com.wp.common.net.core.http;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.wp.common.common.LogActs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

/**
 * 请求任务，三种用法：
 * 1. execute(url, json, extra)：POST json 到接口（IBaseInterface.request），extra 带 "uploadFilePath" 时以
 * multipart 上传文件（part "file"）和 json（part "json"）；后台线程 onSuccess，UI线程 onUpdateUI。
 * 2. execute(HttpGet)：下载到 savePath（文件，或以"/"结尾的目录），onLoading 报进度，完成后 onUpdateUI 得到 File。
 * 3. execute()：回调为 NormalCallBack 时，后台执行 onNormalTask，结果交给 onUpdateUI。
 * 出错时UI线程 onFailure。
 */
public class RequestTask extends AsyncTask<Object, Long, Object> {

	private static final int TIMEOUT = 15000;
	/**
	 * Separates the multipart parts: each part starts with "--" plus this value, and the body ends
	 * with "--" plus this value plus "--".
	 */
	private static final String BOUNDARY = "----RequestTaskBoundary7MA4YWxkTrZu0gW";

	private String savePath;
	private boolean isDownload;
	private int type;
	private RequestCallBack callBack;
	/** 请求的json，结束时交给 onUpdateUI */
	private String json;
	/** http状态码 */
	private int code;
	/** 出错信息，不为null即失败 */
	private String error;

	public RequestTask(Context context, boolean isDownload) {
		this(context, null, isDownload);
	}

	/**
	 * @param savePath 下载保存的文件，或以"/"结尾的目录（文件名取自 Content-Disposition 或地址）
	 */
	public RequestTask(Context context, String savePath, boolean isDownload) {
		this.savePath = savePath;
		this.isDownload = isDownload;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setCallBack(RequestCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * 未在执行或已结束
	 */
	public boolean isStop() {
		// Also true before execute is called, because the status is then PENDING.
		return getStatus() != Status.RUNNING || isCancelled();
	}

	@Override
	protected void onPreExecute() {
		if (callBack != null) {
			// Runs on the thread that called execute, before any background work starts.
			callBack.onStart(type);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		Object result = null;
		try {
			// An HttpGet given to a task built with isDownload false falls through to the last
			// branch.
			if (isDownload && params.length > 0 && params[0] instanceof HttpGet) {
				result = download((HttpGet) params[0]);
			} else if (params.length > 0 && params[0] instanceof String) {
				// Kept in a field because post, writeMultipart and onUpdateUI all use it.
				json = params.length > 1 ? (String) params[1] : null;
				@SuppressWarnings("unchecked")
				HashMap<String, String> extra = params.length > 2 ? (HashMap<String, String>) params[2] : null;
				result = post((String) params[0], extra);
				if (error == null && callBack != null) {
					try {
						// Exceptions thrown by the callback are swallowed, so a bug in the
						// callback does not turn the response into a failure.
						callBack.onSuccess(code, result, type);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (callBack instanceof NormalCallBack) {
				result = ((NormalCallBack) callBack).onNormalTask(type);
				// Local jobs report code 200 to onUpdateUI.
				code = 200;
			}
		} catch (Exception e) {
			e.printStackTrace();
			error = e.toString();
			// A failure before any status was read, such as a refused connection, gets -1. A
			// failure after that, such as a broken download, keeps the HTTP status.
			if (code == 0) {
				code = -1;
			}
		}
		// When no branch matches, result and error stay null, and onUpdateUI receives code 0 and a
		// null result.
		return result;
	}

	@Override
	protected void onProgressUpdate(Long... values) {
		if (callBack != null) {
			callBack.onLoading(values[0], values[1], type);
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		// Not reached for a cancelled task, because AsyncTask calls onCancelled instead.
		if (callBack == null) {
			return;
		}
		if (error != null) {
			callBack.onFailure(code, error, type);
		} else {
			callBack.onUpdateUI(code, result, type, json);
		}
	}

	/**
	 * 打开连接：https 用 PlatformHostnameVerifier 校验主机名，证书按系统默认校验
	 */
	private HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		if (conn instanceof HttpsURLConnection) {
			((HttpsURLConnection) conn).setHostnameVerifier(new PlatformHostnameVerifier());
		}
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setUseCaches(false);
		return conn;
	}

	/**
	 * POST 请求，返回内容字符串；非2xx时记下 error
	 */
	private String post(String url, HashMap<String, String> extra) throws IOException {
		LogActs.d("post-->" + url + " " + json);
		HttpURLConnection conn = open(url);
		HttpResponseWp response = new HttpResponseWp();
		response.setConn(conn);
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			String filePath = extra == null ? null : uploadPath(extra.get("uploadFilePath"));
			OutputStream out;
			if (filePath != null) {
				// Headers are set before getOutputStream, which starts the request and fixes them.
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
				out = conn.getOutputStream();
				writeMultipart(out, filePath);
			} else {
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				out = conn.getOutputStream();
				if (json != null) {
					out.write(json.getBytes("UTF-8"));
				}
			}
			out.flush();
			out.close();
			code = response.getResponseCode();
			if (code < 200 || code >= 300) {
				error = "HTTP " + code;
				// The error body is not read; onFailure receives the status, for example "HTTP
				// 404".
				return null;
			}
			response.setInfo(readString(response.getInputStream()));
			LogActs.d("response-->" + response.getInfo());
			return response.getInfo();
		} finally {
			response.close();
		}
	}

	/**
	 * UserInterface hands the path over as the toString() of the caller's map, e.g. "{file=/sd/a.jpg}";
	 * the plain path is taken from it, else from the "file" field of the json.
	 */
	private String uploadPath(String value) {
		if (TextUtils.isEmpty(value)) {
			return null;
		}
		String path = value;
		if (path.startsWith("{") && path.endsWith("}") && path.contains("=")) {
			// Takes everything after the first '=' and before the closing brace:
			// "{file=/sd/a.jpg}" gives "/sd/a.jpg".
			path = path.substring(path.indexOf('=') + 1, path.length() - 1);
		}
		if (!new File(path).isFile() && json != null) {
			try {
				// Falls back to the json's "file" field. If that is missing, the parsed path is
				// kept even though it is not a file, and opening it later fails the request with
				// code -1.
				path = new JSONObject(json).optString("file", path);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return path;
	}

	private void writeMultipart(OutputStream out, String filePath) throws IOException {
		File file = new File(filePath);
		StringBuilder head = new StringBuilder();
		head.append("--").append(BOUNDARY).append("\r\n");
		head.append("Content-Disposition: form-data; name=\"json\"\r\n");
		head.append("Content-Type: application/json; charset=UTF-8\r\n\r\n");
		// The json part comes first, then the file bytes as an octet stream named after the file.
		head.append(json == null ? "" : json).append("\r\n");
		head.append("--").append(BOUNDARY).append("\r\n");
		head.append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(file.getName()).append("\"\r\n");
		head.append("Content-Type: application/octet-stream\r\n\r\n");
		out.write(head.toString().getBytes("UTF-8"));
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
		}
		out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
	}

	/**
	 * 下载文件，返回保存的 File
	 */
	private File download(HttpGet httpGet) throws IOException {
		HttpURLConnection conn = open(httpGet.getURI().toString());
		HttpResponseWp response = new HttpResponseWp();
		response.setConn(conn);
		File file = null;
		try {
			code = response.getResponseCode();
			InputStream in = response.getInputStream();
			if (code < 200 || code >= 300 || in == null) {
				error = "HTTP " + code;
				return null;
			}
			file = new File(savePath);
			// A path ending in "/", or one naming an existing directory, takes its file name from
			// the response; savePath must be set.
			if (savePath.endsWith("/") || file.isDirectory()) {
				file = new File(savePath, response.getFilename());
			}
			if (file.getParentFile() != null) {
				// Creates any missing parent folders. The result is not checked, so a failure only
				// shows up when the file is opened.
				file.getParentFile().mkdirs();
			}
			long total = response.getContentLength();
			long current = 0;
			long percent = -1;
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) > 0) {
					out.write(buffer, 0, len);
					current += len;
					// 总大小未知时不报进度（回调会除以总大小）；每变化1%报一次
					if (total > 0 && current * 100 / total != percent) {
						// For example, with a total of 1,000,000 bytes the first 8192-byte chunk
						// gives 0 and is reported. Later chunks are reported only when the
						// percentage rises, at about 10,000, 20,000 bytes and so on.
						percent = current * 100 / total;
						publishProgress(total, current);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			return file;
		} catch (IOException e) {
			if (file != null) {
				// The partial file is deleted before the error is passed on, and the status
				// already read stays in code.
				file.delete();
			}
			throw e;
		} finally {
			response.close();
		}
	}

	private static String readString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (in != null) {
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) > 0) {
					out.write(buffer, 0, len);
				}
			} finally {
				in.close();
			}
		}
		// The body is decoded as UTF-8 whatever charset the server names; a null stream gives an
		// empty string.
		return out.toString("UTF-8");
	}
}
