/*
 * Passes a request's outcome unchanged to the callback it inherits from CCBaseRequest: the parsed
 * body is returned as is, no code is handled here, and success data or a failure code and message
 * go straight to that callback.
 */
package com.example.ccchatlibrary;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;

import org.json.JSONObject;

@Deprecated
public class CCCallRoomSettingRequest extends CCBaseRequest implements RequestListener {

    @Override
    public JSONObject onParserBody(JSONObject body) {
        return body;
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        return false;
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        callback.onFailure(code, msg);
    }

    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess(data);
    }

    @Override
    public void onRequestCancel() {

    }
}
