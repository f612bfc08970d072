package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.CCGroupInfo;
import com.bokecc.sskt.base.bean.CCGroupListInfo;

import java.util.ArrayList;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the room's groups and who is in each.
 */
public class CCGroupInfosRequest extends CCBaseRequest<CCGroupListInfo> implements RequestListener {

    public CCGroupInfosRequest(String roomId, String accountId, CCRequestCallback<CCGroupListInfo> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", accountId);
        onGet(NetConfig.BASE_URL + "/cloudclass-core-api/api/group/infos", params, this);
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public Object onParserBody(JSONObject object) throws Exception {
        CCGroupListInfo info = new CCGroupListInfo();
        info.setGroupdType(object.optInt("type"));
        ArrayList<CCGroupInfo> groups = new ArrayList<>();
        JSONArray array = object.optJSONArray("groups");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                CCGroupInfo group = new CCGroupInfo();
                group.setGroupName(item.optInt("group_name", i + 1));
                ArrayList<String> ids = new ArrayList<>();
                JSONArray users = item.optJSONArray("userids");
                if (users != null) {
                    for (int j = 0; j < users.length(); j++) {
                        ids.add(users.optString(j));
                    }
                }
                group.setUserIds(ids);
                groups.add(group);
            }
        }
        info.setGroups(groups);
        return info;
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
            callback.onSuccess((CCGroupListInfo) object);
        }
    }

    @Override
    public boolean onHandleCode(int err, String reason, Object object) {
        return false;
    }
}
