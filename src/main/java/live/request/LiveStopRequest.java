/*
 * Posts the room id and account id to the live-stop endpoint as soon as it is built. It is its own
 * response listener. The reply JSON is turned into a string and passed uncast to the raw callback,
 * and a failure passes its code and reason. A null callback drops both outcomes.
 */
package live.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.NetConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Ends the class (the live).
 */
public class LiveStopRequest extends CCBaseRequest implements RequestListener {

    public LiveStopRequest(String roomId, String accountId, CCRequestCallback callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        // As in the start request, the account id goes under "userid".
        params.put("userid", accountId);
        onPost(NetConfig.BASE_URL + "/api/live/stop", params, this);
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public Object onParserBody(JSONObject object) throws Exception {
        // The callback gets the reply's whole JSON text; nothing is read from it here.
        return object.toString();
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
            callback.onSuccess(object);
        }
    }

    @Override
    public boolean onHandleCode(int err, String reason, Object object) {
        // Returns false for every code.
        return false;
    }
}
