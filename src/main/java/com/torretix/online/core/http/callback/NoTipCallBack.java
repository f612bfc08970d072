package com.torretix.online.core.http.callback;

import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.XHttpRequest;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.common.logger.Logger;

/**
 * Request callback that only logs an error, with the request url, and shows the user nothing.
 */
public abstract class NoTipCallBack<T> extends SimpleCallBack<T> {

    private String mUrl;

    public NoTipCallBack() {
    }

    public NoTipCallBack(XHttpRequest req) {
        this(req.getUrl());
    }

    public NoTipCallBack(String url) {
        mUrl = url;
    }

    @Override
    public void onError(ApiException e) {
        if (!StringUtils.isEmpty(mUrl)) {
            Logger.e("网络请求的url:" + mUrl, e);
        } else {
            Logger.e(e);
        }
    }
}
