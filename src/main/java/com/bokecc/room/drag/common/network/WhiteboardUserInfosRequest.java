/*
 * Fetches whiteboard records for a user in an activity, sending the interactive token as a request
 * header. The constructor stores the token and then calls onGet. getRequestHeaders adds the token
 * to the base headers. onParserBody turns each record's data into a CCCoursewareInfo with the
 * action "add".
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WhiteboardUserInfosRequest extends CCBaseRequest implements RequestListener {

    /**
     * Token value that getRequestHeaders sends under interactive-token. It is assigned before
     * onGet runs, so it is already set if headers are read during that call.
     */
    public String interactiveToken;

    public WhiteboardUserInfosRequest(String activityId, String userId, String token, CCRequestCallback<List<CCCoursewareInfo>> callback) {
        super(callback);
        interactiveToken = token;
        HashMap<String, Object> map = new HashMap<>();
        map.put("activityId", activityId);
        map.put("userId", userId);
        onGet("https://board.platform.example/whiteboard/user/infos", map, this);
    }

    @Override
    public List<CCCoursewareInfo> onParserBody(JSONObject data) {
        Tools.log("CCLitterBoardDrawOtherHistoryRequest:" + data.toString() + "\n");
        // Success is set unconditionally: no status field is checked, so any parsed body counts as
        // success.
        responseCode = SUCCESS_OPERATION;
        JSONArray array = data.optJSONArray("records");
        List<CCCoursewareInfo> infoList = new ArrayList<>();
        // A missing or empty records array yields an empty list, not null.
        if(array != null && array.length() != 0){
            for(int i=0; i<array.length(); i++){
                JSONObject record = array.optJSONObject(i);
                JSONObject object = record.optJSONObject("data");
                // A record with no data object passes null to CCCoursewareInfo.
                CCCoursewareInfo info = new CCCoursewareInfo("add", object);
                infoList.add(info);
            }
        }
        return infoList;
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        Map<String, String> headers = super.getRequestHeaders();
        // The token is added on top of whatever headers the base class supplies, and it replaces
        // any interactive-token entry already present.
        headers.put("interactive-token", interactiveToken);
        return headers;
    }

    @Override
    public void onRequestFailed(int code, String message) {
        callback.onFailure(code, message);
    }

    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess(data);
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
