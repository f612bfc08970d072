/*
 * Ends a user's speaking session, which may be tied to a live id. The constructor adds liveid only
 * when it is non-empty and then issues the GET. The hooks replace a null body and a "null" failure
 * reason before anything reaches the callback.
 */
package app.speak;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.NetConfig;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 功能：结束连麦
 */
public class SpeakDownRequest extends CCBaseRequest implements RequestListener {

    /**
     * 结束连麦
     */
    public SpeakDownRequest(String roomId, String userId, String liveId, CCRequestCallback callback) {
        super(callback);
        HashMap params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        // liveId must not be null, since isEmpty is called on it; an empty string simply leaves
        // the parameter out.
        if (!liveId.isEmpty()) {
            params.put("liveid", liveId);
        }
        params.put("time", String.valueOf(System.currentTimeMillis()));
        onGet(NetConfig.BASE_URL + "/api/user/speak/down", params, this);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public Object onParserBody(JSONObject object) {
        // A null body becomes an empty string instead of throwing.
        return object != null ? object.toString() : "";
    }

    @Override
    public void onRequestFailed(int err, String reason) {
        // A reason that is exactly the text "null" is replaced with an empty string before it is
        // forwarded.
        reason = "null".equals(reason) ? "" : reason;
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
