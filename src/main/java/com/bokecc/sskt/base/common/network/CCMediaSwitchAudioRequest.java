/*
 * Changes one media permission for a user in a live session by GET. The boolean picks which
 * permission changes, and value carries its new setting. The reply body is not read, so the
 * callback learns only success or failure.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 切换音视频请求
 */
public class CCMediaSwitchAudioRequest extends CCBaseRequest implements RequestListener {

    public CCMediaSwitchAudioRequest(String roomId, String userId, String liveId, boolean isAudio, String value, String role, String operator, CCRequestCallback<String> callback){
        super(callback);
        Map<String,Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("liveid", liveId);
        // isAudio true sends changed=allow_audio and false sends changed=allow_video, so both
        // kinds of switch use the same endpoint.
        params.put("changed", isAudio ? "allow_audio" : "allow_video");
        params.put("value", value);
        params.put("role", role);
        params.put("operator", operator);
        String urlPath = NetConfig.BASE_URL + "/api/user/audio/switch";
        onGet(urlPath, params, this);
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        // Any reply body is replaced by an empty string.
        return "";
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
