/*
 * Fetches per-page courseware detail for a room and live session and parses it into a map from
 * page number to that page's CCCoursewareInfo items. The constructor sends the GET request with
 * this object as its own listener. onParserBody turns the JSON body into the map. Success or
 * failure is then forwarded to the callback given at construction.
 */
package com.bokecc.room.drag.view.drawboard.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HdbDetailRequest extends CCBaseRequest implements RequestListener {

    public HdbDetailRequest(String roomId, String liveId, String page, CCRequestCallback<HashMap<Integer, List<CCCoursewareInfo>>> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("live_id", liveId);
        params.put("page", page);
        onGet("https://event.liveclass.example/api/v2/interact/hdb_operate/detail", params, this);
    }

    @Override
    public HashMap<Integer, List<CCCoursewareInfo>> onParserBody(JSONObject jsonObject) {
        // Any status other than 0 returns null and keeps err_msg as the response message.
        if (jsonObject.optInt("status") == 0) {
            responseCode = SUCCESS_OPERATION;
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            HashMap<Integer, List<CCCoursewareInfo>> pages = new HashMap<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject page = jsonArray.optJSONObject(i);
                int pageNum = page.optInt("page");
                List<CCCoursewareInfo> courseware = new ArrayList<>();
                JSONArray snapshotJson = page.optJSONArray("snapshots");
                JSONObject snapshot;
                for (int j = 0; j < snapshotJson.length(); j++) {
                    snapshot = snapshotJson.optJSONObject(j);
                    // Null entries in snapshots are skipped; each kept item is built with the
                    // fixed type "add" from value.data.
                    if (null != snapshot) {
                        JSONObject value = snapshot.optJSONObject("value");
                        JSONObject data = value.optJSONObject("data");
                        CCCoursewareInfo coursewareInfo = new CCCoursewareInfo("add", data);
                        courseware.add(coursewareInfo);
                    }
                }
                // A repeated page number replaces the earlier list. For data [{page:2,
                // snapshots:[{value:{data:{…}}}, null]}] the map is {2: [one item]}.
                pages.put(pageNum, courseware);
            }
            return pages;
        } else {
            responseMessage = jsonObject.optString("err_msg");
            return null;
        }

    }

    @Override
    public void onRequestFailed(int code, String msg) {
        // Failures go straight to the callback with the code and message unchanged.
        callback.onFailure(code, msg);
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        return false;
    }

    @Override
    public void onRequestSuccess(Object result) {
        callback.onSuccess(result);
    }
}
