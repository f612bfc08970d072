/*
 * Loads the current user's own entries for a whiteboard activity and turns each record into a
 * CCCoursewareInfo tagged "add". Parsing also reads a submit flag and reports it to the
 * VisibilityCallback before the list is built. That callback therefore fires inside onParserBody,
 * ahead of the CCRequestCallback, which later gets the list through onRequestSuccess. The token
 * stored by the constructor is added as a request header.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.view.drawboard.LitterBoard.LitterBoardDrawView;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LitterBoardSelfHistoryRequest extends
        CCBaseRequest implements RequestListener {

    /**
     * Sent as the interactive-token header; the constructor assigns it before onGet is called.
     */
    public String token;
    public LitterBoardDrawView.VisibilityCallback listener;

    public LitterBoardSelfHistoryRequest(String activityId, String token, LitterBoardDrawView.VisibilityCallback callback,
                                         CCRequestCallback<List<CCCoursewareInfo>> callBack) {
        super(callBack);
        this.listener = callback;
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        this.token = token;
        onGet("https://whiteboard.example/whiteboard/oneself/info", params, LitterBoardSelfHistoryRequest.this);
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        Map<String, String> headers = super.getRequestHeaders();
        headers.put("interactive-token", token);
        return headers;
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        return false;
    }

    @Override
    public List<CCCoursewareInfo> onParserBody(JSONObject jsonObject) {
        Tools.log("CCLitterBoardDrawSelfHistoryRequest:" + jsonObject.toString() + "\n");
        // Marks the response as a success before any field is read, whatever the body holds.
        responseCode = SUCCESS_OPERATION;
        JSONArray jsonArray = jsonObject.optJSONArray("records");
        // Only a submit value of 1 counts as visible; a missing or different value gives false.
        // For example, submit 0 leads to onVisibilityResult(false).
        boolean visibility = jsonObject.optInt("submit") == 1;
        if (listener != null) {
            listener.onVisibilityResult(visibility);
        }
        List<CCCoursewareInfo> datas = new ArrayList<>();
        // A missing or empty records array yields an empty list, never null.
        if (jsonArray != null && jsonArray.length() != 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject items = jsonArray.optJSONObject(i);
                JSONObject data = items.optJSONObject("data");
                // Each record's nested data object becomes one CCCoursewareInfo of type "add", in
                // the order the server sent them.
                CCCoursewareInfo info = new CCCoursewareInfo("add", data);
                datas.add(info);
            }
        }
        return datas;
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestSuccess(Object result) {
        callback.onSuccess(result);
    }

    @Override
    public void onRequestFailed(int errCode, String errMsg) {
        callback.onFailure(errCode, errMsg);
    }
}
