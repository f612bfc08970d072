package com.bokecc.sskt.base.callback;

/**
 * Result of an asynchronous call of the classroom SDK.
 */
public interface CCAtlasCallBack<T> {

    void onSuccess(T t);

    void onFailure(int errCode, String errMsg);
}
