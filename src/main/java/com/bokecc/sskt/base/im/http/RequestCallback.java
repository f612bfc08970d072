package com.bokecc.sskt.base.im.http;

/**
 * Result of a request to the IM service.
 */
public interface RequestCallback<T> {

    void onSuccess(T result);

    void onFailure(int errorCode, String errorMsg);
}
