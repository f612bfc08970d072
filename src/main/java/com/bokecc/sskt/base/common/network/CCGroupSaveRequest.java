package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.CCGroupInfo;

import java.util.List;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Saves the groups (who is in which) and starts or ends group work.
 */
public class CCGroupSaveRequest extends CCBaseRequest<JSONObject> implements RequestListener {

    public CCGroupSaveRequest(int type, int status, String roomId, String userName, String userId, String accountId, String liveId, List<CCGroupInfo> groupInfos, CCRequestCallback<JSONObject> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("status", status);
        params.put("roomid", roomId);
        params.put("username", userName);
        params.put("userid", userId);
        params.put("accountid", accountId);
        params.put("liveid", liveId);
        params.put("groups", groupsToJson(groupInfos));
        onPost(NetConfig.BASE_URL + "/cloudclass-core-api/api/group/save", params, this);
    }

    private static JSONArray groupsToJson(List<CCGroupInfo> groupInfos) {
        JSONArray array = new JSONArray();
        if (groupInfos != null) {
            for (CCGroupInfo info : groupInfos) {
                JSONObject item = new JSONObject();
                try {
                    item.put("group_name", info.getGroupName());
                    item.put("userids", new JSONArray(info.getUserIds() == null ? new java.util.ArrayList<String>() : info.getUserIds()));
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
                array.put(item);
            }
        }
        return array;
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public Object onParserBody(JSONObject object) throws Exception {
        return object;
    }

    @Override
    public void onRequestFailed(int err, String reason) {
        if (callback != null) {
            callback.onFailure(err, reason);
        }
    }

    @Override
    public void onRequestSuccess(Object object) {
        if (callback != null) {
            callback.onSuccess((JSONObject) object);
        }
    }

    @Override
    public boolean onHandleCode(int err, String reason, Object object) {
        return false;
    }
}
