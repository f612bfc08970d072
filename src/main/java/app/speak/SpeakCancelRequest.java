/*
 * Withdraws a user's speaking request in a room. A GET to the cancel path carries roomid, userid
 * and a millisecond timestamp, and results come back through the listener hooks to the callback
 * without change.
 */
package app.speak;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.NetConfig;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 功能：取消连麦
 */
public class SpeakCancelRequest extends CCBaseRequest implements RequestListener {
    public SpeakCancelRequest(String roomId, String id, CCRequestCallback callback) {
        super(callback);
        HashMap params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", id);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        onGet(NetConfig.BASE_URL + "/api/user/speak/cancel", params, this);
    }

    /**
     * Cancellation does nothing here, so the callback hears neither success nor failure for a
     * cancelled request.
     */
    @Override
    public void onRequestCancel() {

    }

    @Override
    public Object onParserBody(JSONObject object) {
        // The body is turned into its JSON string form.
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
