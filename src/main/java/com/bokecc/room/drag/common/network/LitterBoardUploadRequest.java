/*
 * Serializes a list of board items into one JSON array and POSTs it with the activity id to the
 * whiteboard draw endpoint. The interactive token travels as a request header added in
 * getRequestHeaders. onParserBody returns the raw reply text, which onRequestSuccess passes to the
 * callback.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.view.drawboard.LitterBoard.LitterBoardDrawView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LitterBoardUploadRequest extends CCBaseRequest implements RequestListener {

    /**
     * Assigned in the constructor before onPost, so it is in place whenever the headers are built.
     */
    public String interactiveToken;

    public LitterBoardUploadRequest(String classId, List<LitterBoardDrawView.BoardItem> boardItemList, String interactiveToken, CCRequestCallback<String> callback) {
        super(callback);
        this.interactiveToken = interactiveToken;
        HashMap<String, Object> data = new HashMap<>();
        data.put("activityId", classId);
        try {
            JSONArray array = new JSONArray();
            // Each item becomes one object. Its msgid joins live id, user id and current millis,
            // e.g. "L1", "u9" and 1234 give "L1_u9_1234". Items handled within the same
            // millisecond can therefore get equal msgids.
            for (int i = 0; i < boardItemList.size(); i++) {
                LitterBoardDrawView.BoardItem item = boardItemList.get(i);
                JSONObject obj = new JSONObject();
                obj.put("type", item.getContent());
                obj.put("viewerid", CCAtlasClient.getInstance().getUserIdInPusher());
                obj.put("msgid", CCAtlasClient.getInstance().getInteractBean().getLiveId() +
                        "_" + CCAtlasClient.getInstance().getUserIdInPusher() + "_" + Tools.getCurrentTimeMillis());
                // rid is the path id when it is non-null and non-empty, otherwise the content,
                // e.g. an empty path id with content "wheel" gives rid "wheel".
                obj.put("rid", item.getCourseware().getPathId() != null && item.getCourseware().getPathId().length() != 0 ?
                        item.getCourseware().getPathId() : item.getContent());
                // The payload depends on content: "delete" and "wheel" use their own JSON forms,
                // and anything else uses the full JSON. Calling equals on the literal keeps a null
                // content on the last branch.
                if ("delete".equals(item.getContent())) {
                    obj.put("data", item.getCourseware().getDeleteJsonObject());
                } else if ("wheel".equals(item.getContent())) {
                    obj.put("data", item.getCourseware().getWheelJsonObject());
                } else {
                    obj.put("data", item.getCourseware().getJsonObject());
                }
                array.put(obj);
            }
            data.put("value", array);
            Tools.log("LitterBoardUploadRequest", array.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            Tools.handleException("LitterBoardUploadRequest", e);
        }
        onPost(ApiPaths.INTERACTIVE_WHITEBOARD_HOST + ApiPaths.DRAW_PATH, data, this);
    }

    @Override
    public Object onParserBody(JSONObject body) {
        return body.toString();
    }

    @Override
    public void onRequestFailed(int errCode, String errMsg) {
        callback.onFailure(errCode, errMsg);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestSuccess(Object success) {
        callback.onSuccess(success);
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }


    @Override
    public Map<String, String> getRequestHeaders() {
        // Extends the base headers rather than replacing them, so everything the base request sets
        // is kept.
        Map<String, String> headers = super.getRequestHeaders();
        headers.put("interactive-token", interactiveToken);
        return headers;
    }
}
