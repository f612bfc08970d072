/*
 * Issues a GET: generateRequest sends getUrl() and the URL parameter map through mApiManager.get,
 * never a body.
 */
package com.xuexiang.xhttp2.request;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * @description Get请求
 */
public class MyGetRequest extends MyBaseRequest<MyGetRequest> {

    public MyGetRequest(String url) {
        super(url);
    }

    @Override
    public Observable<ResponseBody> generateRequest() {
        return mApiManager.get(getUrl(), mParams.urlParamsMap);
    }

}
