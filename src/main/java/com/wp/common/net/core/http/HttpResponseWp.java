/*
 * Wraps a URLConnection to read back the outcome of a request: status code, content length, final
 * URL, body stream and a file name for downloads. Each getter re-reads its value from the live
 * connection on every call and stores it in a field. When no connection is set, or a read throws,
 * the last stored value is returned instead. getFilename depends on getURL for its fallback, and
 * close disconnects the connection once the caller is done with the stream.
 */
package com.wp.common.net.core.http;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * Title: HttpResponseWp<br>
 * Description: Http返回<br>
 */
public class HttpResponseWp {
    /**
     * 连接客户端
     **/
    private URLConnection conn;
    /**
     * 远程url
     **/
    private URL rul;
    /**
     * 服务器返回状态码,客户端异常置404
     **/
    private int responseCode = 404;
    /**
     * 输入流
     **/
    private InputStream inputStream;
    /**
     * 信息
     **/
    private String info;
    /**
     * 流大小
     **/
    private int contentLength;

    /**
     * 关闭连接
     */
    public void close() {
        if (conn != null) {
            // HttpsURLConnection extends HttpURLConnection, so HTTPS connections also take this
            // first branch.
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            } else {
                ((HttpsURLConnection) conn).disconnect();
            }
        }
    }

    public URLConnection getConn() {
        return conn;
    }

    public int getContentLength() {
        if (conn != null) {
            if (conn instanceof HttpURLConnection) {
                // The standard getContentLength returns -1 when the server sends no usable
                // Content-Length.
                contentLength = ((HttpURLConnection) conn).getContentLength();
            } else {
                contentLength = ((HttpsURLConnection) conn).getContentLength();
            }
        }
        return contentLength;
    }

    /**
     * 根据Content-Disposition或连接URL获取文件名称
     */
    public String getFilename() {
        String headerField = null;
        if (conn != null) {
            if (conn instanceof HttpURLConnection) {
                headerField = ((HttpURLConnection) conn).getHeaderField("Content-Disposition");
            } else {
                headerField = ((HttpsURLConnection) conn).getHeaderField("Content-Disposition");
            }
        }
        String filename = null;
        if (!TextUtils.isEmpty(headerField)) {
            // Takes the value after the first '=', so "attachment; filename=a.apk"
            // gives "a.apk". Surrounding quotes and any following parameters are dropped.
            String[] strings = headerField.split("=", 2);
            if (strings != null && strings.length >= 2) {
                filename = strings[1].trim();
                if (filename.startsWith("\"")) {
                    int end = filename.indexOf('"', 1);
                    // For filename="a b.apk"; size=1 the closing quote is found and a b.apk is
                    // kept; with no closing quote, everything after the opening quote is kept.
                    filename = end > 0 ? filename.substring(1, end) : filename.substring(1);
                } else if (filename.contains(";")) {
                    filename = filename.substring(0, filename.indexOf(';')).trim();
                }
            }
        }
        // Falls back to the last segment of the URL path, so /dl/app.apk gives app.apk, while a
        // path ending in a slash gives an empty name.
        if (TextUtils.isEmpty(filename)) {
            String path = getURL().getPath();
            if (!TextUtils.isEmpty(path)) {
                if (path.contains("/")) {
                    filename = path.substring(path.lastIndexOf("/") + 1);
                } else {
                    filename = path;
                }
            }
        }
        return filename;
    }

    /**
     * 获取信息
     */
    public String getInfo() {
        return info;
    }

    /**
     * 获取输入流
     */
    public InputStream getInputStream() {
        if (conn != null) {
            try {
                if (conn instanceof HttpURLConnection) {
                    // Each call fetches the stream from the connection again and wraps it anew.
                    inputStream = ((HttpURLConnection) conn).getInputStream();
                } else {
                    inputStream = ((HttpsURLConnection) conn).getInputStream();
                }
                BufferedInputStream temp = new BufferedInputStream(inputStream);
                // Only a Content-Encoding containing gzip wraps the buffered stream in
                // GZIPInputStream; otherwise the unbuffered connection stream is returned.
                String str = conn.getContentEncoding();
                if (null != str) {
                    if (str.contains("gzip")) {//判断是否GZIP方式
                        inputStream = new GZIPInputStream(temp);
                    }
                }
            } catch (IOException e) {
                // The exception is swallowed, so the previous inputStream value is returned, which
                // is null on a first call.
                e.printStackTrace();
            }
        }
        return inputStream;
    }

    /**
     * 获取响应吗
     */
    public int getResponseCode() {
        if (conn != null) {
            try {
                if (conn instanceof HttpURLConnection) {
                    responseCode = ((HttpURLConnection) conn).getResponseCode();
                } else {
                    responseCode = ((HttpsURLConnection) conn).getResponseCode();
                }
            } catch (IOException e) {
                // On failure responseCode keeps its earlier value, which is 404 if it was never
                // read successfully.
                e.printStackTrace();
            }
        }
        return responseCode;
    }

    /**
     * 获取连接url
     */
    public URL getURL() {
        if (conn != null) {
            if (conn instanceof HttpURLConnection) {
                // getURL reports the connection's current URL, which can differ from the requested
                // one once redirects have been followed.
                rul = ((HttpURLConnection) conn).getURL();
            } else {
                rul = ((HttpsURLConnection) conn).getURL();
            }
        }
        return rul;
    }

    /**
     * 设置连接客户端
     *
     * @param conn
     */
    public void setConn(URLConnection conn) {
        this.conn = conn;
    }

    /**
     * 设置信息
     *
     * @param info
     */
    public void setInfo(String info) {
        this.info = info;
    }
}
