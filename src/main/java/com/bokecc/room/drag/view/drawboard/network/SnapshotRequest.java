/*
 * Loads the whiteboard snapshot for a room and live session. The constructor issues the GET
 * request with this object as its listener, onParserBody builds a SnapshotResult, and success or
 * failure is passed to the callback. The result holds a map from page number to the
 * CCCoursewareInfo items drawn on that page, plus the window_page value.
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

public class SnapshotRequest extends CCBaseRequest implements RequestListener {

    public SnapshotRequest(String roomId, String liveId, CCRequestCallback<SnapshotResult> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("live_id", liveId);
        onGet("https://event.liveclass.example/api/v2/interact/snapshot", params, this);
    }

    @Override
    public SnapshotResult onParserBody(JSONObject jsonObject) {
        // A non-zero status returns null and records err_msg as the response message.
        if (jsonObject.optInt("status") == 0) {
            responseCode = SUCCESS_OPERATION;
            SnapshotResult snapshotResult = new SnapshotResult();
            JSONObject data = jsonObject.optJSONObject("data");
            // The page array sits one level down, under data.data; window_page is read from the
            // outer data object.
            JSONArray snapshotArr = data.optJSONArray("data");
            HashMap<Integer, List<CCCoursewareInfo>> pages = new HashMap<>();
            for (int i = 0; i < snapshotArr.length(); i++) {
                JSONObject page = snapshotArr.optJSONObject(i);
                int pageNum = page.optInt("page");
                List<CCCoursewareInfo> courseware = new ArrayList<>();
                JSONArray snapshotJson = page.optJSONArray("snapshots");
                for (int j = 0; j < snapshotJson.length(); j++) {
                    JSONObject snapshot = snapshotJson.optJSONObject(j);
                    if (snapshot != null) {
                        JSONObject value = snapshot.optJSONObject("value");
                        // Unlike the detail request, each item keeps its own type from value.type
                        // instead of a fixed one.
                        String type = value.optString("type");
                        JSONObject dataObj = value.optJSONObject("data");
                        CCCoursewareInfo coursewareInfo = new CCCoursewareInfo(type, dataObj);
                        courseware.add(coursewareInfo);
                    }
                }
                // Null snapshot entries are dropped, and a repeated page number overwrites the
                // earlier list.
                pages.put(pageNum, courseware);
            }
            snapshotResult.setPages(pages);
            // optDouble gives NaN when window_page is absent or not numeric.
            snapshotResult.setWindowPage(data.optDouble("window_page"));
            return snapshotResult;
        } else {
            responseMessage = jsonObject.optString("err_msg");
            return null;
        }
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        // The failure code and message reach the callback unchanged.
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
