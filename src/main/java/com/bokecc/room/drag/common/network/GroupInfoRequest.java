/*
 * Fetches a room's current groups and marks the one the local user belongs to. The constructor
 * keeps a View and sends roomId via onGet. onParserBody builds one CCGroupInfo per group together
 * with its users. When a user id equals CCAtlasClient's pusher user id, it sets selfIn and tags
 * the view with that group's index. The callback receives the finished list cast to ArrayList.
 */
package com.bokecc.room.drag.common.network;

import android.view.View;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.room.drag.model.CCGroupInfo;
import com.bokecc.room.drag.model.CCGroupUser;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.config.Config;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取分组
 */
public class GroupInfoRequest extends CCBaseRequest<ArrayList<CCGroupInfo>> implements RequestListener {
    /**
     * View whose tag is set during parsing to the index of the local user's group. It must be
     * non-null by the time a matching user is parsed.
     */
    public View tagView;

    public GroupInfoRequest(String roomId, View view, CCRequestCallback callback) {
        super(callback);
        tagView = view;
        HashMap<String, Object> map = new HashMap<>();
        map.put("roomId", roomId);
        onGet(Config.HOST + "/cloudclass-core-api/api/group/current/infos", map, this);
    }

    @Override
    public ArrayList<CCGroupInfo> onParserBody(JSONObject data) {
        ArrayList<CCGroupInfo> arrayList = new ArrayList<>();
        JSONArray infos = data.optJSONArray("infos");
        // Groups keep the order of the infos array, so the index stored in the view tag is the
        // group's position in the returned list.
        for (int i = 0; i < infos.length(); i++) {
            JSONObject object = infos.optJSONObject(i);
            CCGroupInfo ccGroupInfo = new CCGroupInfo();
            ccGroupInfo.setGorupNo(object.optInt("groupNo"));
            JSONArray users = object.optJSONArray("users");
            ArrayList<CCGroupUser> list = new ArrayList<>();
            for (int j = 0; j < users.length(); j++) {
                CCGroupUser ccGroupUser = new CCGroupUser();
                JSONObject user = users.optJSONObject(j);
                ccGroupUser.setUserId(user.optString("userId"));
                ccGroupUser.setUserName(user.optString("userName"));
                // If the same user id appears in several groups, each of them is flagged selfIn
                // and the tag ends on the last one. A match in groups 0 and 2, for example, leaves
                // the tag at 2.
                if (ccGroupUser.getUserId().equals(CCAtlasClient.getInstance().getUserIdInPusher())) {
                    ccGroupInfo.setSelfIn(true);
                    tagView.setTag(i);
                }
                list.add(ccGroupUser);
            }
            ccGroupInfo.setGroupUsers(list);
            arrayList.add(ccGroupInfo);
        }
        return arrayList;
    }

    @Override
    public void onRequestFailed(int code, String message) {
        callback.onFailure(code, message);
    }

    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess((ArrayList) data);
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
