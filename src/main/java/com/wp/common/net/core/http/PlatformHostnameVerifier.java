/*
 * Hostname check that RequestTask installs on every HTTPS connection. It refuses empty names and
 * otherwise defers to the platform default verifier, leaving certificate trust to the system.
 */
package com.wp.common.net.core.http;

import android.text.TextUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Title: PlatformHostnameVerifier<br>
 * Description: HttpsURLConnection 主机验证<br>
 */
class PlatformHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        // A null or empty hostname is rejected before the platform default verifier is consulted.
        return !TextUtils.isEmpty(hostname)
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
