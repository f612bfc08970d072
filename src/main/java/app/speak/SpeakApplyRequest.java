/*
 * Sends a request to speak for one user in a room. The constructor builds roomid, userid and time
 * parameters and starts a GET to the speak request path, and the listener hooks relay failure
 * codes and success objects to the callback.
 */
package app.speak;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.NetConfig;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 功能：申请连麦
 */
public class SpeakApplyRequest extends CCBaseRequest implements RequestListener {
    public SpeakApplyRequest(String roomId, String id, CCRequestCallback callback) {
        super(callback);
        HashMap params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", id);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        onGet(NetConfig.BASE_URL + "/api/user/speak/request", params, this);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public Object onParserBody(JSONObject object) {
        // Yields the body's JSON text instead of the object itself.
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
        // Returns false for every code, and none of the arguments are read.
        return false;
    }

}
