/*
 * Posts a basic-information report about the client to a fixed host. The report holds room, user
 * and live ids, node IP, resolution, bitrate, system info, socket URL, speaker and microphone
 * permission flags, SDK version and role. No callback is taken, and the success and failure
 * handlers are empty, so the outcome is reported nowhere.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CCReportRequest extends CCBaseRequest implements RequestListener {

    public CCReportRequest(String roomId, String userId, String liveId, String nodeIp, String resolution, String bitrate, String system_info, String socketurl, boolean speakers_permission, boolean microphone_permission, String sdk_version, String role){
        Map<String,Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("liveid", liveId);
        params.put("nodeip", nodeIp);
        // device is always sent as the integer 1, whatever the arguments.
        params.put("device", 1);
        params.put("resolution", resolution);
        params.put("bitrate", bitrate);
        params.put("system_info", system_info);
        params.put("socketurl", socketurl);
        // The two permission flags go out as booleans, not strings.
        params.put("speakers_permission", speakers_permission);
        params.put("microphone_permission", microphone_permission);
        params.put("atlas_token", "123456");
        params.put("sdkversion", sdk_version);
        params.put("role", role);
        String urlPath = "http://dean.classroom.example/api/basicinfo/";
        onPost(urlPath, params, this);
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) {
        return "";
    }

    @Override
    public boolean onHandleCode(int i, String s, Object o) {
        return false;
    }

    @Override
    public void onRequestFailed(int i, String s) {

    }

    @Override
    public void onRequestSuccess(Object o) {

    }

    @Override
    public void onRequestCancel() {

    }
}
