/*
 * Static helpers that wrap OkHttp request and response bodies in progress-reporting decorators, so
 * upload and download progress reaches a ProgressListener.
 */
package com.bokecc.ccdocview.net;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class DocApiUrls {

    /**
     * Throwing here blocks instantiation, even through reflection.
     */
    private DocApiUrls() {
        throw new UnsupportedOperationException();
    }

    /**
     * A null body or a null listener fails at once with NullPointerException, before any wrapper
     * is built.
     */
    private static void checkNotNull(Object object, ProgressListener listener) {
        if (object == null || listener == null) throw new NullPointerException();
    }

    /**
     * 包装请求体用于监听上传进度
     */
    public static RequestBody wrapRequestBody(RequestBody requestBody, final ProgressListener listener) {
        checkNotNull(requestBody, listener);
        return new ProgressRequestBody(requestBody, listener);
    }

    /**
     * 包装响应体用于监听下载进度
     */
    public static ResponseBody wrapResponseBody(ResponseBody responseBody, final ProgressListener listener) {
        checkNotNull(responseBody, listener);
        return new ProgressResponseBody(responseBody, listener);
    }
}
