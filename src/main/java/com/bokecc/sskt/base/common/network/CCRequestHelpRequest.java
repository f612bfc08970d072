/*
 * Posts a help message from a child room to its main room, with both room ids and the text, to
 * NetConfig.REQUEST_HELP. The raw JSON reply goes to this class's own callback field, not the
 * superclass one. Cancel, failure and success are logged before the callback, if present, is
 * called.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 请求帮助
 */
public class CCRequestHelpRequest extends CCBaseRequest implements RequestListener {

    /**
     * Held here rather than given to super, so onFailure and onSuccess below use this field and
     * check it for null.
     */
    private CCRequestCallback<Object> helpCallback;

    public CCRequestHelpRequest(String mainRoomId, String childRoomId, String content, CCRequestCallback<Object> callback){
        this.helpCallback = callback;
        Map<String,Object> params = new HashMap<>();
        params.put("mainRoomId", mainRoomId);
        params.put("childRoomId", childRoomId);
        params.put("content", content);
        String urlPath = NetConfig.REQUEST_HELP;
        onPost(urlPath, params, this);
    }

    @Override
    public void onRequestCancel() {
        Tools.log("CCRequestHelpRequest","onRequestCancel");
    }

    @Override
    public boolean onHandleCode(int i, String s, Object o) {
        return false;
    }

    @Override
    public void onRequestFailed(int code, String message) {
        Tools.log("CCRequestHelpRequest","onRequestFailed="+code);
        if (helpCallback != null) {
            helpCallback.onFailure(code, message);
        }
    }

    @Override
    public void onRequestSuccess(Object result) {
        Tools.log("CCRequestHelpRequest","onRequestSuccess");
        if (helpCallback != null) {
            helpCallback.onSuccess(result);
        }
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        return jsonObject;
    }
}
