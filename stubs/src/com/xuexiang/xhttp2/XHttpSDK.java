/* Stand-in for XHttp2 (com.xuexiang.xhttp2), not served by the registry: only the members this app calls. */
package com.xuexiang.xhttp2;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * Setup of requests (the base URL) and the running requests kept under a tag so they can be
 * cancelled.
 */
public final class XHttpSDK {

    private static final Map<Object, Disposable> sRequests = new HashMap<>();
    private static Application sContext;

    private XHttpSDK() {
    }

    public static void init(Application application) {
        sContext = application;
    }

    public static Application getContext() {
        return sContext;
    }

    public static void setBaseUrl(String baseUrl) {
        XHttp.getInstance().setBaseUrl(baseUrl);
    }

    public static void addInterceptor(okhttp3.Interceptor interceptor) {
        XHttp.getInstance().addInterceptor(interceptor);
    }

    public static String getBaseUrl() {
        return XHttp.getBaseUrl();
    }

    /**
     * Keeps the request under the tag (cancelling one already kept there).
     */
    public static Disposable addRequest(Object tagName, Disposable disposable) {
        Disposable old;
        synchronized (sRequests) {
            old = sRequests.put(tagName, disposable);
        }
        if (old != null && old != disposable && !old.isDisposed()) {
            old.dispose();
        }
        return disposable;
    }

    public static void cancelRequest(Object tagName) {
        Disposable disposable;
        synchronized (sRequests) {
            disposable = sRequests.remove(tagName);
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
