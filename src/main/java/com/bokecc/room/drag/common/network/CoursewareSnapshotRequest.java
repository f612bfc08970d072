/*
 * Loads the recorded snapshot actions for a room's live session. The constructor sends room_id and
 * live_id through onGet, with this object as listener. onParserBody converts each snapshot into a
 * CCCoursewareInfo built from that snapshot's own type and data. The success and failure hooks
 * forward to the constructor's callback unchanged.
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

import org.json.JSONArray;
import org.json.JSONObject;

public class CoursewareSnapshotRequest extends CCBaseRequest implements RequestListener {

    /**
     * Log tag used by onParserBody, set to the class's simple name.
     */
    public final String tag = CoursewareSnapshotRequest.class.getSimpleName();

    public CoursewareSnapshotRequest(String roomId, String liveId, CCRequestCallback<List<CCCoursewareInfo>> callback) {
        super(callback);
        HashMap<String, Object> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("live_id", liveId);
        onGet("https://sync.platform.example/api/interact/snapshot", map, this);
    }

    @Override
    public List<CCCoursewareInfo> onParserBody(JSONObject data) {
        Tools.log(tag, "CCCoursewareHistoryRequest:" + data.toString() + "\n");
        int status = data.optInt("status");
        if(status == 0){
            responseCode = SUCCESS_OPERATION;
            List<CCCoursewareInfo> list = new ArrayList<>();
            JSONObject object = data.optJSONObject("data");
            // Entries are read from data.snapshots, and each is expected to look like {value:
            // {type, data}}.
            JSONArray array = object.optJSONArray("snapshots");
            for (int i=0; i < array.length(); i++){
                JSONObject obj = array.optJSONObject(i);
                // Entries that are not objects, or that lack a value object, are skipped instead
                // of failing the whole list. The result can therefore be shorter than the array:
                // three snapshots with one missing value yield two items.
                if(obj != null){
                   JSONObject value = obj.optJSONObject("value");
                   if(value != null){
                       // A missing type becomes an empty string through optString, and a missing
                       // data becomes null through optJSONObject, so such entries still produce an
                       // item.
                       String action = value.optString("type");
                       JSONObject actionData = value.optJSONObject("data");
                       CCCoursewareInfo info = new CCCoursewareInfo(action, actionData);
                       list.add(info);
                   }
                }
            }
            return list;
        }else{
            // For a non-zero status, err_msg goes to responseMessage and null is returned.
            responseMessage  = data.optString("err_msg");
        }
        return null;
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
