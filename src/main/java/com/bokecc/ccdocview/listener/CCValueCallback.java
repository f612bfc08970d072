/*
 * Generic callback that delivers one value of type T to its receiver.
 */
package com.bokecc.ccdocview.listener;

public interface CCValueCallback<T> {

    void onReceiveValue(T value);
}
