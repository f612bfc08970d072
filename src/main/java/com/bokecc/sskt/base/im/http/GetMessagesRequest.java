/*
 * Fetches messages for one live session from the IM service by a GET with liveId and types. It
 * acts as its own RequestListener and passes the reply text, or the error code and message, to a
 * RequestCallback2 of String.
 */
package com.bokecc.sskt.base.im.http;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取消息
 */
public class GetMessagesRequest extends ApiRequest implements RequestListener {

    RequestCallback2<String> callback2 = null;
    public GetMessagesRequest(String base45key,String liveId, String types,RequestCallback2<String> callback2) {
        // Writes the shared static header, so it also applies to other ApiRequest instances built
        // afterwards.
        authorization = "Bearer "+base45key;
        this.callback2 = callback2;
        HashMap<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("types", types);
        String url = "https://im-service.example/api/v1/w/message";
        onGet(url, params, this);
    }

    @Override
    public void onRequestFailed(int errorCode, String message) {
        if (callback2 != null){
            callback2.onFailure(errorCode, message);
        }
    }

    @Override
    public void onRequestSuccess(Object data) {
        Tools.log("CCGetAllDialogRequest", "onRequestSuccess");
        if (callback2 != null){
            // data is the JSONObject returned by onParserBody, so the callback gets its JSON text.
            callback2.onSuccess(data.toString());
        }
    }

    @Override
    public boolean onHandleCode(int resultCode, String message, Object data) {
        // Returning false keeps the default success or failure routing in finishTask.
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
