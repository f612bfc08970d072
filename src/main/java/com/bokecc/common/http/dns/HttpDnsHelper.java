package com.bokecc.common.http.dns;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.bokecc.common.application.ApplicationData;

/**
 * Holds the SDK's HTTP DNS service and checks whether the network goes through a proxy.
 */
public class HttpDnsHelper {

    private static volatile HttpDnsHelper instance;

    private HttpDnsService httpDnsService;

    private HttpDnsHelper() {
    }

    public static HttpDnsHelper getInstance() {
        if (instance == null) {
            synchronized (HttpDnsHelper.class) {
                if (instance == null) {
                    instance = new HttpDnsHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The HTTP DNS service, made on first use from the SDK's application context; null before
     * the SDK has a context.
     */
    public HttpDnsService getHttpDnsService() {
        if (httpDnsService == null && ApplicationData.globalContext != null) {
            httpDnsService = HttpDns.getService(ApplicationData.globalContext, null);
        }
        return httpDnsService;
    }

    /**
     * Whether a proxy is set for the network (the system's http.proxyHost/http.proxyPort).
     */
    public boolean detectIfProxyExist(Context context) {
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        int port = -1;
        try {
            port = Integer.parseInt(proxyPort != null ? proxyPort : "-1");
        } catch (NumberFormatException e) {
            port = -1;
        }
        return !TextUtils.isEmpty(proxyHost) && port != -1;
    }
}
