/*
 * Generic single-method callback that delivers one response of type T.
 */
package com.bokecc.sskt.base.im.http;

public interface ResponseCallback<T> {

    void onResponse(T response);

}
