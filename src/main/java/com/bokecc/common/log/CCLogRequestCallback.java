package com.bokecc.common.log;

/**
 * Result of uploading a log report.
 */
public interface CCLogRequestCallback<T> {

    void onSuccess(T response);

    void onFailure(int errorCode, String errorMsg);
}
