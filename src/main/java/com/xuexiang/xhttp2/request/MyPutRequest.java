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
    public Observable generateRequest() {

        // Only the first non-null of mRequestBody, mJson, mObject and mString is sent, checked in that order. If all four are
        // null, only the URL parameter map goes out.
        if (mRequestBody != null) {
            return mApiManager.putBody(getUrl(), mRequestBody);
        } else if (mJson != null) {
            // mJson goes out through putJson with a UTF-8 JSON media type, not through putBody.
            RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), mJson);
            return mApiManager.putJson(getUrl(), body);
        } else if (mObject != null) {
            return mApiManager.putBody(getUrl(), mObject);
        } else if (mString != null) {
            // mString is sent with mMediaType as its media type.
            RequestBody body = RequestBody.create(mMediaType, mString);
            return mApiManager.putBody(getUrl(), body);
        } else {
            return mApiManager.put(getUrl(), mParams.urlParamsMap);
        }
    }

}
