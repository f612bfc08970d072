package com.bokecc.sskt.base.common.network;

/**
 * Result of one request to the classroom's HTTP API.
 */
public interface CCRequestCallback<T> {

    void onSuccess(T t);

    void onFailure(int errCode, String errMsg);
}
