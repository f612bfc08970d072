/*
 * Fetches a room's audience with a GET and turns the compact JSON reply into a CCAudienceUserInfo
 * holding the user list and three counts. The constructor builds the query and sends it at once
 * with itself as listener. onParserBody converts the reply, and the success and failure handlers
 * forward results to the callback.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.room.drag.model.CCAudienceUserInfo;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.UserSetting;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title:AudienceListRequest</p>
 */
public class AudienceListRequest extends CCBaseRequest implements RequestListener {

    public AudienceListRequest(String roomId, CCRequestCallback<CCAudienceUserInfo> callback) {
        super(callback);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("roomId", roomId);
        // The request goes out from the constructor, so creating the object is what sends it; the
        // base URL comes from the shared CCAtlasClient.
        onGet(CCAtlasClient.getInstance().getBaseUrl() + ApiPaths.AUDIENCES_PATH, hashMap, this);
    }

    @Override
    public Object onParserBody(JSONObject body) throws JSONException {
        // getJSONArray and getJSONObject throw JSONException when "l", "s" or "n" is absent,
        // failing the whole parse. The optString and optInt reads instead fall back to "" and 0.
        JSONArray aarry = body.getJSONArray("l");
        ArrayList<CCUser> ccUser = new ArrayList<>();
        for (int i = 0; i < aarry.length(); i++) {
            JSONObject itemObj = aarry.getJSONObject(i);
            String userId = itemObj.optString("i");
            String userName = itemObj.optString("n");
            String userRole = itemObj.optString("r");
            int auPlatform = itemObj.optInt("p");
            CCUser user = new CCUser();
            user.setUserId(userId);
            user.setUserName(userName);
            // The role string is turned into an int by CCAtlasClient.getRoleInt.
            user.setUserRole(CCAtlasClient.getRoleInt(userRole));
            user.setPlatForm(auPlatform);
            UserSetting setting = new UserSetting();
            JSONObject settingJson = itemObj.getJSONObject("s");
            // getBoolean throws if "chat" is missing or not boolean-like, so one malformed user
            // aborts parsing for all users.
            boolean allowChat = settingJson.getBoolean("chat");
            setting.setAllowChat(allowChat);
            user.setUserSetting(setting);
            ccUser.add(user);
        }
        // optInt gives 0 for any missing count, e.g. {"l":3,"h":1} yields low 3, middle 0, high 1.
        JSONObject numJson = body.getJSONObject("n");
        int auLowNum = numJson.optInt("l");
        int auMiddleNum = numJson.optInt("m");
        int auHighNum = numJson.optInt("h");
        CCAudienceUserInfo model = new CCAudienceUserInfo();
        model.setUsers(ccUser);
        model.setAuLowNum(auLowNum);
        model.setAuMiddleNum(auMiddleNum);
        model.setAuHighNum(auHighNum);
        return model;
    }

    @Override
    public void onRequestFailed(int errCode, String errMsg) {
        callback.onFailure(errCode, errMsg);
    }

    /**
     * Cancellation is not reported to the callback.
     */
    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestSuccess(Object success) {
        callback.onSuccess(success);
    }

    /**
     * Returns false for every code.
     */
    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

}
