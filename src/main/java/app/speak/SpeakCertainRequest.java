/*
 * Confirms a speaking session between a presenter and a talker. Unlike the single-user requests,
 * the query names both parties as presenter and talker alongside roomid and time. The listener
 * hooks pass the GET's outcome to the callback.
 */
package app.speak;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.NetConfig;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 功能：确认连麦
 */
public class SpeakCertainRequest extends CCBaseRequest implements RequestListener {
    /**
     * The third argument, id, becomes the talker parameter, while presenter is sent under its own
     * name.
     */
    public SpeakCertainRequest(String roomId, String presenter, String id, CCRequestCallback callback) {
        super(callback);
        HashMap params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("presenter", presenter);
        params.put("talker", id);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        onGet(NetConfig.BASE_URL + "/api/user/speak/certain", params, this);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public Object onParserBody(JSONObject object) {
        // Returns JSON text, not the object.
        return object.toString();
    }

    @Override
    public void onRequestFailed(int err, String reason) {
        callback.onFailure(err, reason);
    }

    @Override
    public void onRequestSuccess(Object object) {
        callback.onSuccess(object);
    }

    @Override
    public boolean onHandleCode(int err, String reason, Object object) {
        return false;
    }
}
