package com.xuexiang.xhttp2.request;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @description 删除请求，支持delete提交json字符串
 */
public class MyDeleteRequest extends BaseBodyRequest<MyDeleteRequest> {

    /**
     * Passes null as the URL to the base class.
     */
    protected MyDeleteRequest() {
        super(null);
    }

    /**
     * Only the first non-null of P, M, O and K is sent, checked in that order, and the rest are
     * ignored. If all four are null, only the URL parameter map goes out.
     */
    @Override
    public Observable i() {
        if (P != null) {
            return E.deleteBody(m(), P);
        } else if (M != null) {
            // M goes out through deleteJson with a UTF-8 JSON media type, not through deleteBody.
            RequestBody body = RequestBody.create(MediaType.g("application/json; charset=utf-8"), M);
            return E.deleteJson(m(), body);
        } else if (O != null) {
            return E.deleteBody(m(), O);
        } else if (K != null) {
            // K is sent with L as its media type.
            RequestBody body = RequestBody.create(L, K);
            return E.deleteBody(m(), body);
        } else {
            return E.delete(m(), s.urlParamsMap);
        }
    }
}
