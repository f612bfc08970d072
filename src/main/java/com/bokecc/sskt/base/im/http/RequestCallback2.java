/*
 * Receives either the typed result or an error code with its message.
 */
package com.bokecc.sskt.base.im.http;

public interface RequestCallback2<T> {

    void onSuccess(T response);

    void onFailure(int errorCode, String msg);

}
