package com.bokecc.sskt.base.common.network.net;

/**
 * Result of an {@link EasyCall}; called on the main thread.
 */
public interface EasyCallback {

    void onFailure(EasyCall easyCall, Throwable e);

    void onResponse(EasyCall easyCall, EasyResponse easyResponse);
}
