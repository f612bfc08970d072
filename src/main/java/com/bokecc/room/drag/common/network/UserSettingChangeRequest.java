/*
 * Posts a single user-setting change carrying the room, the user, a numeric role, the change type
 * and the new value. The callback gets the response as JSON text. onParserBody turns a null body
 * into an empty string, so the success payload is never null.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 修改用户设置
 */
public class UserSettingChangeRequest extends CCBaseRequest implements RequestListener {

    public UserSettingChangeRequest(String roomId, String userId, int role,
        String changeType, String changeValue, CCRequestCallback<String> callback) {
        super(callback);
        HashMap<String, Object> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("userId", userId);
        // role is sent under the key userRole as an Integer. changeType and changeValue are both
        // strings, so any setting value must already be in text form.
        map.put("userRole", role);
        map.put("changeType", changeType);
        map.put("changeValue", changeValue);
        onPost("https://core.platform.example/cloudclass-core-api/api/user/switch_user_setting/change", map, this);
    }

    @Override
    public String onParserBody(JSONObject data) {
        return data == null ? "" : data.toString();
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
