/*
 * Fetches a room's document history with a GET started from the constructor. It sends the room id
 * along with the current user id and session key taken from the client singleton. The parser keeps
 * only the meta object inside datas of a successful reply. The result or the failure is forwarded
 * to an optional callback as a JSONObject.
 */
package com.bokecc.ccdocview.net;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>Title: DocHistoryRequest</p>
 * <p>Description: for get doc history</p>
 */
public class DocHistoryRequest extends CCBaseRequest implements RequestListener {

    private final CCRequestCallback<JSONObject> docCallback;

    public DocHistoryRequest(String roomId, CCRequestCallback<JSONObject> docCallback) {
        this.docCallback = docCallback;
        Map<String, Object> params = new HashMap<>();
        CCAtlasClient client = CCAtlasClient.getInstance();
        params.put("roomid", roomId);
        params.put("userid", client.getUserId());
        params.put("key", CCAtlasClient.getInstance().getmSessionId());
        onGet("https://service.example/api/view/info", params, this);
    }

    /**
     * A reply with success false stores msg as responseMessage and returns null. A reply with
     * success true but no datas object also returns null, without marking success. When datas is
     * present, success is marked, and optJSONObject still returns null if meta is missing or is
     * not an object.
     */
    @Override
    public Object onParserBody(JSONObject o) throws Exception {
        boolean b = o.optBoolean("success");
        if (b) {
            JSONObject data = o.optJSONObject("datas");
            if (data != null) {
                responseCode = SUCCESS_OPERATION;
                return data.optJSONObject("meta");
            } else {
                return null;
            }
        } else {
            responseMessage = o.optString("msg");
            return null;
        }
    }

    @Override
    public void onRequestFailed(int code, String errorMsg) {
        Tools.log("DocHistoryRequest", "onRequestFailed=" + code);
        if (docCallback != null) {
            docCallback.onFailure(code, errorMsg);
        }
    }

    @Override
    public void onRequestSuccess(Object data) {
        Tools.log("DocHistoryRequest", "onRequestSuccess");
        if (docCallback != null) {
            // The cast also accepts the null that onParserBody can return.
            docCallback.onSuccess((JSONObject) data);
        }
    }

    @Override
    public boolean onHandleCode(int code, String errorMsg, Object origin) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
