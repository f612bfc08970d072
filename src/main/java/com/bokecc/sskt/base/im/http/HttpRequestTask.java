/*
 * Sends one HTTP POST from its constructor, with a Bearer token in the authorization header and
 * the caller's text as the "data" parameter. The task registers itself as the RequestListener and
 * relays the outcome to callback2: success passes the body's text, and failure passes the error
 * code and message. Cancellation does nothing, and onHandleCode returns false.
 */
package com.bokecc.sskt.base.im.http;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * A call to the IM service's HTTP API: posts extraData to path, signed with the IM token.
 */
public class HttpRequestTask extends ApiRequest implements RequestListener {

    /**
     * May be null; results are then dropped without notice.
     */
    RequestCallback<String> callback2 = null;

    public HttpRequestTask(String token, String path, String extraData, RequestCallback<String> callback2) {
        // Set before onPost, so it is in place when the request is made.
        authorization = "Bearer " + token;
        this.callback2 = callback2;
        HashMap<String, Object> params = new HashMap<>();
        params.put("data", extraData);
        String url = "https://im-service.example/api/v1/w/" + path;
        // Passes itself as the listener, so the callbacks below receive this request's result.
        onPost(url, params, this);
    }

    @Override
    public void onRequestFailed(int errorCode, String message) {
        if (callback2 != null) {
            callback2.onFailure(errorCode, message);
        }
    }

    @Override
    public void onRequestSuccess(Object data) {
        Tools.log("HttpRequestTask", "onRequestSuccess");
        if (callback2 != null) {
            // onParserBody hands back the whole body unchanged, so the callback receives the
            // body's JSON text.
            callback2.onSuccess(data.toString());
        }
    }

    @Override
    public boolean onHandleCode(int resultCode, String message, Object data) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        return body;
    }

}
