package com.torretix.online.core.http.callback;

import com.torretix.online.utils.XToastUtils;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.XHttpRequest;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.common.logger.Logger;

/**
 * Request callback that shows the error message to the user as a toast and logs it together with
 * the request url.
 */
public abstract class TipCallBack<T> extends SimpleCallBack<T> {

    private String mUrl;

    public TipCallBack() {
    }

    public TipCallBack(XHttpRequest req) {
        this(req.getUrl());
    }

    public TipCallBack(String url) {
        mUrl = url;
    }

    @Override
    public void onError(ApiException e) {
        XToastUtils.error(e);
        if (!StringUtils.isEmpty(mUrl)) {
            Logger.e("网络请求的url:" + mUrl, e);
        } else {
            Logger.e(e);
        }
    }
}
