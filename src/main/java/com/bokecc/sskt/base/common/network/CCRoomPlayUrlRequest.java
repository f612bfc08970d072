/*
 * Fetches play addresses for a room by GET, sending the account id, the room id and a types value,
 * and passes the reply JSONObject unchanged to the callback.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description 拿取播放地址
 */
public class CCRoomPlayUrlRequest extends CCBaseRequest implements RequestListener {


    public CCRoomPlayUrlRequest(String accountId, String room_id,String types, CCRequestCallback<JSONObject> callback){
        super(callback);
        Map<String,Object> params = new HashMap<>();
        params.put("accountId",accountId);
        params.put("roomId", room_id);
        // types goes out exactly as passed; no default is supplied here when it is null or empty.
        params.put("types",types);
        String urlPath = NetConfig.BASE_URL + "/cloudclass-core-api/api/room/play";
        onGet(urlPath, params, this);
    }

    @Override
    public boolean onHandleCode(int i, String s, Object o) {
        return false;
    }

    @Override
    public void onRequestFailed(int code, String message) {
        callback.onFailure(code, message);
    }

    @Override
    public void onRequestSuccess(Object result) {
        callback.onSuccess(result);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public JSONObject onParserBody(JSONObject jsonObject) {
        // The object is returned as it is, so the caller picks out the addresses it needs.
        return jsonObject;
    }
}
