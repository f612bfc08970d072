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
     * Only the first non-null of mRequestBody, mJson, mObject and mString is sent, checked in that order, and the rest are
     * ignored. If all four are null, only the URL parameter map goes out.
     */
    @Override
    public Observable generateRequest() {
        if (mRequestBody != null) {
            return mApiManager.deleteBody(getUrl(), mRequestBody);
        } else if (mJson != null) {
            // mJson goes out through deleteJson with a UTF-8 JSON media type, not through deleteBody.
            RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), mJson);
            return mApiManager.deleteJson(getUrl(), body);
        } else if (mObject != null) {
            return mApiManager.deleteBody(getUrl(), mObject);
        } else if (mString != null) {
            // mString is sent with mMediaType as its media type.
            RequestBody body = RequestBody.create(mMediaType, mString);
            return mApiManager.deleteBody(getUrl(), body);
        } else {
            return mApiManager.delete(getUrl(), mParams.urlParamsMap);
        }
    }
}
