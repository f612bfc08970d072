/*
 * Fetches a user's drawing-practice data for a live session. The constructor sends accountId,
 * liveId and userId, plus pageSerial when one is given. onParserBody builds a CCDotDocInfo that
 * holds the page's dot document fields and the drawn strokes re-wrapped as drawData. On success
 * the value is cast to CCDotDocInfo for the callback; on failure the code and message pass
 * straight through.
 */
package com.bokecc.room.drag.common.network;

import android.text.TextUtils;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.room.drag.model.CCDotDocInfo;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrawingInfoRequest extends CCBaseRequest<CCDotDocInfo> implements RequestListener {

    public DrawingInfoRequest(String accountId, String liveId, String userId, String pageSerial, CCRequestCallback<CCDotDocInfo> callback) {
        super(callback);
        HashMap<String, Object> map = new HashMap<>();
        map.put("accountId", accountId);
        map.put("liveId", liveId);
        map.put("userId", userId);
        // An empty or null pageSerial is left out of the query entirely rather than sent blank.
        if(!TextUtils.isEmpty(pageSerial)){
            map.put("pageSerial", pageSerial);
        }
        onGet("https://core.platform.example/cloudclass-core-api/api/user/draw/practice/drawing_info", map, this);
    }

    @Override
    public CCDotDocInfo onParserBody(JSONObject data) {
        CCDotDocInfo info = new CCDotDocInfo();
        if(data != null){
            JSONObject dotInfo = data.optJSONObject("dotInfo");
            // Without dotInfo the document fields keep their defaults, but the stroke list is
            // still parsed.
            if(dotInfo != null){
                info.setDocId(dotInfo.optString("docId"));
                info.setDocName(dotInfo.optString("docName"));
                info.setDotWidth(dotInfo.optInt("dotWidth"));
                info.setDotHeight(dotInfo.optInt("dotHeight"));
                info.setPageSerial(dotInfo.optString("pageSerial"));
                info.setPageIndex(dotInfo.optInt("pageIndex"));
                info.setTotalPage(dotInfo.optInt("totalPage"));
                info.setUrl(dotInfo.optString("url"));
                info.setPicDomain(dotInfo.optString("picDomain"));
            }
            // drawData is set even when list is missing or empty. Whenever the body is present,
            // callers therefore get an empty array rather than no array.
            JSONArray drawData = new JSONArray();
            JSONArray list = data.optJSONArray("list");
            if(list != null && list.length() > 0){
                for(int i=0; i<list.length(); i++){
                    JSONObject object = new JSONObject();
                    JSONObject item = list.optJSONObject(i);
                    try {
                        // Each stroke item gets thickness forced to 2, is serialized to text and
                        // is stored under data. For example, {"x":1} becomes
                        // {"data":"{\"x\":1,\"thickness\":2}"}, though the key order may differ.
                        item.put("thickness", 2);
                        object.put("data", item.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    drawData.put(object);
                }
            }
            info.setDrawData(drawData);
        }
        return info;
    }

    @Override
    public void onRequestFailed(int code, String message) {
        callback.onFailure(code, message);
    }

    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess((CCDotDocInfo) data);
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
