/*
 * Fetches a room description by GET and builds a CCRoomInfo from the JSON reply, then hands
 * success or failure to the callback. A room can be looked up by its string id or by an integer
 * class number. Both constructors use the same endpoint and differ only in the single query
 * parameter they send.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.CCRoomInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description 房间信息接口
 */
public class CCRoomInfoRequest extends CCBaseRequest implements RequestListener {

    public CCRoomInfoRequest(String roomId,CCRequestCallback<CCRoomInfo> callback){
        super(callback);
        Map<String,Object> params = new HashMap<>();
        params.put("roomId", roomId);
        String urlPath = NetConfig.BASE_URL + "/cloudclass-core-api/api/room/desc";
        onGet(urlPath, params, this);
    }

    public CCRoomInfoRequest(int classNo,CCRequestCallback<CCRoomInfo> callback){
        super(callback);
        Map<String,Object> params = new HashMap<>();
        // Sends classNo in place of roomId; no request carries both parameters.
        params.put("classNo", classNo);
        String urlPath = NetConfig.BASE_URL + "/cloudclass-core-api/api/room/desc";
        onGet(urlPath, params, this);
    }

    @Override
    public CCRoomInfo onParserBody(JSONObject jsonObject) throws Exception {
        return new CCRoomInfo(jsonObject);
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
}
