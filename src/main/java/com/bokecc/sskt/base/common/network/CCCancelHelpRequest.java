/*
 * Cancels a help request between a main room and a child room with a GET to NetConfig.CANCEL_HELP
 * and forwards the parsed JSON to the callback. CCBaseRequest's finishTask picks success or
 * failure from the response's result field.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @description 取消求助请求
 */
public class CCCancelHelpRequest extends CCBaseRequest implements RequestListener {

     /**
      * This is its own field because the implicit no-argument super constructor leaves the
      * inherited callback null.
      */
     private CCRequestCallback<Object> helpCallback;

    public CCCancelHelpRequest(String mainroomid, String userid ,CCRequestCallback<Object> callback) {
        helpCallback = callback;
        Map<String, Object> params = new HashMap<>();
        params.put("mainRoomId", mainroomid);
        // The userid argument is sent as childRoomId.
        params.put("childRoomId", userid);
        onGet(NetConfig.CANCEL_HELP, params, CCCancelHelpRequest.this);
    }

    @Override
    public void onRequestCancel() {
        Tools.log("CCRequestHelpRequest", "onRequestCancel");
    }

    @Override
    public void onRequestSuccess(Object object) {
        Tools.log("CCRequestHelpRequest", "onRequestSuccess");
        helpCallback.onSuccess(object);
    }

    @Override
    public void onRequestFailed(int code, String errormsg) {
        Tools.log("CCRequestHelpRequest", "onRequestFailed=" + code);
        if (helpCallback != null) {
            helpCallback.onFailure(code, errormsg);
        }
    }

    @Override
    public boolean onHandleCode(int responsecode, String responseMessage,
                                Object parserBody) {
        return false;
    }

    /**
     * This receives "data" when the result is OK and data is an object, and the whole response
     * otherwise.
     */
    @Override
    public Object onParserBody(JSONObject json) throws Exception {
        return json;
    }
}
