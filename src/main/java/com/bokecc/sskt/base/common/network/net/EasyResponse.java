package com.bokecc.sskt.base.common.network.net;

/**
 * The reply of an {@link EasyCall}: status code and body text.
 */
public class EasyResponse {

    private final int code;
    private final String body;

    public EasyResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public String string() {
        return body;
    }

    @Override
    public String toString() {
        return body;
    }
}
