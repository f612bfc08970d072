/*
 * Requests the IM connection address by a GET that asks for the group ID and names the client as
 * an Android build of a fixed version. It is its own RequestListener and hands the JSON text or
 * the error to a RequestCallback2.
 */
package com.bokecc.sskt.base.im.http;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取IM地址
 */
public class ImUrlRequest extends ApiRequest implements RequestListener {

    RequestCallback2<String> callback3 = null;
    public ImUrlRequest(String base45key, RequestCallback2<String> callback3) {
        // Shares the static header with every other request, so the newest key applies to all of
        // them.
        authorization = "Bearer "+base45key;
        this.callback3 = callback3;
        String url = "https://im-service.example/api/v1/w/im-url";
        HashMap<String, Object> params = new HashMap<>();
        params.put("withGroupId", true);
        params.put("clientType", "ANDROID");
        params.put("clientVersion", "6.43.0");
        onGet(url, params, this);
    }

    @Override
    public void onRequestFailed(int errorCode, String message) {
        if (callback3 != null){
            callback3.onFailure(errorCode, message);
        }
    }

    @Override
    public void onRequestSuccess(Object data) {
        Tools.log("CCGetAllDialogRequest", "onRequestSuccess");
        if (callback3 != null){
            // The callback receives the JSON text of the object returned by onParserBody.
            callback3.onSuccess(data.toString());
        }
    }

    @Override
    public boolean onHandleCode(int resultCode, String message, Object data) {
        // Returning false lets finishTask choose success or failure from resultCode.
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
