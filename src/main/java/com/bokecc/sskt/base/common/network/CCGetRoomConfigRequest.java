package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.CCRoomConfig;
import com.bokecc.sskt.base.common.util.ParseUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the room's settings (templates, switches, layout).
 */
public class CCGetRoomConfigRequest extends CCBaseRequest<CCRoomConfig> implements RequestListener {

    public CCGetRoomConfigRequest(String roomId, CCRequestCallback<CCRoomConfig> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        onGet(NetConfig.BASE_URL + "/cloudclass-core-api/api/room/config", params, this);
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public Object onParserBody(JSONObject object) throws Exception {
        return ParseUtil.fillBean(new CCRoomConfig(), object);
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
            callback.onSuccess((CCRoomConfig) object);
        }
    }

    @Override
    public boolean onHandleCode(int err, String reason, Object object) {
        return false;
    }
}
