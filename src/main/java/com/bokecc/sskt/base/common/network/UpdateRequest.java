/*
 * Checks for a newer app version by sending a GET with the client type and current version name to
 * the version-check path on BASE_URL. The constructor starts the request; onParserBody turns the
 * reply into an UpdateInfo, and the listener methods forward that result or the failure to the
 * callback.
 */
package com.bokecc.sskt.base.common.network;

import android.app.Activity;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.UpdateInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 版本更新请求
 */
public class UpdateRequest extends CCBaseRequest implements RequestListener {

    public UpdateRequest(Activity activity, CCRequestCallback<UpdateInfo> callback) {
        super(activity, callback);
        Map<String, Object> map = new HashMap<>();
        map.put("client_type", "android");
        map.put("version", Tools.getVersionName());
        onGet(NetConfig.BASE_URL + NetConfig.update, map, this);
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) {
        // Only a reply whose "code" is 20 produces an UpdateInfo; optInt reads a missing code as
        // 0, so such a reply, or a null body, returns null. Missing fields become false or empty
        // strings, so {"code":20,"version":"2.1"} gives is_force false and empty update_info and
        // url.
        if (jsonObject != null && jsonObject.optInt("code") == 20) {
            UpdateInfo updateInfo = new UpdateInfo();
            updateInfo.setIs_force(jsonObject.optBoolean("is_force"));
            updateInfo.setVersion(jsonObject.optString("version"));
            updateInfo.setUpdate_infos(jsonObject.optString("update_info"));
            updateInfo.setUrl(jsonObject.optString("url"));
            return updateInfo;
        }
        return null;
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
    public boolean onHandleCode(int code, String message, Object t) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
