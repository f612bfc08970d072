package com.xuexiang.xhttp2.request;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @description Put请求，支持Put提交json字符串
 */
public class MyPutRequest extends BaseBodyRequest<MyPutRequest> {

    protected MyPutRequest() {
        super(null);
    }

    @Override
    public Observable i() {

        // Only the first non-null of P, M, O and K is sent, checked in that order. If all four are
        // null, only the URL parameter map goes out.
        if (P != null) {
            return E.putBody(m(), P);
        } else if (M != null) {
            // M goes out through putJson with a UTF-8 JSON media type, not through putBody.
            RequestBody body = RequestBody.create(MediaType.g("application/json; charset=utf-8"), M);
            return E.putJson(m(), body);
        } else if (O != null) {
            return E.putBody(m(), O);
        } else if (K != null) {
            // K is sent with L as its media type.
            RequestBody body = RequestBody.create(L, K);
            return E.putBody(m(), body);
        } else {
            return E.put(m(), s.urlParamsMap);
        }
    }

}
