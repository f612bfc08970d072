/*
 * Issues a GET for document data as soon as it is constructed and relays the outcome to the given
 * callback. The parser treats a result of CONVERT or OK as a successful operation by setting
 * responseCode. The whole response body is returned as a string either way.
 */
package com.bokecc.ccdocview.net;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.Map;

import org.json.JSONObject;

/**
 * <p>Title: CCGetDocRequest</p>
 * <p>Description: request for get doc</p>
 */
public class CCGetDocRequest extends CCBaseRequest implements RequestListener {


    public CCGetDocRequest(String url, Map params, CCRequestCallback<String> callback) {
        // The base constructor receives the callback that the listener methods below forward to.
        super(callback);
        onGet(url, params, this);
    }

    @Override
    public void onRequestFailed(int code, String errorMsg) {
        callback.onFailure(code, errorMsg);
    }

    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess(data);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public String onParserBody(JSONObject o) throws Exception {
        String result = o.optString("result");
        if (result.equals("CONVERT") || result.equals("OK")) {
            responseCode = SUCCESS_OPERATION;
            return o.toString();
        }
        return o.toString();
    }

    @Override
    public boolean onHandleCode(int code, String errorMsg, Object origin) {
        return false;
    }
}
