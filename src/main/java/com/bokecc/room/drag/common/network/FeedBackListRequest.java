/*
 * Loads the list of feedback issues for a room. The constructor sends accountId and roomId to the
 * issue-list path under Config.HOST. onParserBody maps each entry of the data array into a
 * FeedBackInfo holding issueId and desc. The callback then receives either that list or the
 * failure code and message.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.room.drag.model.FeedBackInfo;
import com.bokecc.sskt.base.common.config.Config;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 问题列表内容
 */
public class FeedBackListRequest extends CCBaseRequest implements RequestListener {

    public FeedBackListRequest(String accountId, String roomId, CCRequestCallback callback) {
        super(callback);
        HashMap<String, Object> map = new HashMap<>();
        map.put("accountId", accountId);
        map.put("roomId", roomId);
        onGet(Config.HOST + "cloudclass-core-api/api/common/issueList", map, this);
    }

    @Override
    public ArrayList<FeedBackInfo> onParserBody(JSONObject data) {
        // Entries keep the server's order. A missing issueId becomes 0 and a missing desc becomes
        // an empty string.
        ArrayList<FeedBackInfo> arrayList = new ArrayList<>();
        // The array is read from the top-level data key. Unlike the courseware requests, no status
        // field is checked here.
        JSONArray datas = data.optJSONArray("data");
        for (int i = 0; i < datas.length(); i++) {
            FeedBackInfo feedBackInfo = new FeedBackInfo();
            JSONObject object = datas.optJSONObject(i);
            feedBackInfo.setIssueId(object.optInt("issueId"));
            feedBackInfo.setDesc(object.optString("desc"));
            arrayList.add(feedBackInfo);
        }
        return arrayList;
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
