/*
 * Asks the server to accept a speaking request. The constructor packs the room id, the user id and
 * a timestamp into query parameters and starts a GET with itself as the listener. The failure and
 * success hooks then pass results unchanged to the callback.
 */
package app.speak;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.NetConfig;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 功能：接受连麦
 */
public class SpeakAcceptRequest extends CCBaseRequest implements RequestListener {
    public SpeakAcceptRequest(String roomId, String userId, CCRequestCallback callback) {
        super(callback);
        HashMap params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        // Epoch milliseconds as text, so requests sent in different milliseconds carry different
        // query values.
        params.put("time", String.valueOf(System.currentTimeMillis()));
        onGet(NetConfig.BASE_URL + "/api/user/speak/accept", params, this);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public Object onParserBody(JSONObject object) {
        // Returns the parsed JSONObject itself rather than its string form.
        return object;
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
