/* Stand-in for XHttp2 (com.xuexiang.xhttp2), not served by the registry: only the members this app calls. */
package com.xuexiang.xhttp2;

import com.xuexiang.xhttp2.cache.RxCache;
import com.xuexiang.xhttp2.model.HttpHeaders;
import com.xuexiang.xhttp2.request.GetRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Global request settings (base URL, common headers, timeout), the shared HTTP client and the
 * response cache, and the entry point for GET requests.
 */
public final class XHttp {

    public static final long DEFAULT_TIMEOUT_MILLISECONDS = 15000;

    private static volatile XHttp sInstance;

    private String mBaseUrl = "";
    private HttpHeaders mCommonHeaders;
    private long mTimeout = DEFAULT_TIMEOUT_MILLISECONDS;
    private OkHttpClient mOkHttpClient;
    private final java.util.List<okhttp3.Interceptor> mInterceptors = new java.util.ArrayList<>();
    private final RxCache mRxCache = new RxCache();

    private XHttp() {
    }

    public static XHttp getInstance() {
        if (sInstance == null) {
            synchronized (XHttp.class) {
                if (sInstance == null) {
                    sInstance = new XHttp();
                }
            }
        }
        return sInstance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public XHttp setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl != null ? baseUrl : "";
        return this;
    }

    public static String getBaseUrl() {
        return getInstance().mBaseUrl;
    }

    /**
     * Headers sent with every request.
     */
    public XHttp addCommonHeaders(HttpHeaders headers) {
        if (mCommonHeaders == null) {
            mCommonHeaders = new HttpHeaders();
        }
        mCommonHeaders.put(headers);
        return this;
    }

    public static HttpHeaders getCommonHeaders() {
        return getInstance().mCommonHeaders;
    }

    /**
     * Connect, read and write timeout in milliseconds.
     */
    public synchronized XHttp setTimeout(long timeout) {
        mTimeout = timeout;
        mOkHttpClient = null;
        return this;
    }

    /**
     * An interceptor that every request of the shared client goes through.
     */
    public synchronized XHttp addInterceptor(okhttp3.Interceptor interceptor) {
        mInterceptors.add(interceptor);
        mOkHttpClient = null;
        return this;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        XHttp xHttp = getInstance();
        if (xHttp.mOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(xHttp.mTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(xHttp.mTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(xHttp.mTimeout, TimeUnit.MILLISECONDS);
            for (okhttp3.Interceptor interceptor : xHttp.mInterceptors) {
                builder.addInterceptor(interceptor);
            }
            xHttp.mOkHttpClient = builder.build();
        }
        return xHttp.mOkHttpClient;
    }

    public static RxCache getRxCache() {
        return getInstance().mRxCache;
    }

    public static void removeCache(String key) {
        getRxCache().remove(key);
    }

    public static void clearCache() {
        getRxCache().clear();
    }
}
