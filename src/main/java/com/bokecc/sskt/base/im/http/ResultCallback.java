/*
 * Delivers one result of type T through a single onResponse call.
 */
package com.bokecc.sskt.base.im.http;

public interface ResultCallback<T> {

    void onResponse(T response);

}
