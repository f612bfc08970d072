/*
 * Generic result callback: the typed value on success, or a message on failure.
 */
package com.bokecc.ccdocview;

/**
 * 文档服务请求的结果回调
 */
public interface ServerApiCallBack<T> {

    void onSuccessed(T info);

    void onFailed(String msg);
}
