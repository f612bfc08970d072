package com.bokecc.sskt.base.common.network.OkhttpNet;

/**
 * Result of one plain OkHttp call: the reply text, or the HTTP code (-1 when no reply) and message.
 */
public interface OKHttpStatusListener {

    void onSuccessed(String result);

    void onFailed(int code, String message);
}
