/*
 * Posts the result of a local stream publish, with role, room, live, user and stream ids, to the
 * interact-result endpoint as soon as it is built. It is its own response listener. The reply JSON
 * is turned into a string and passed on uncast to the raw callback; a failure passes its code and
 * reason. A null callback drops both outcomes.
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
 * Reports the result of publishing the local stream after going up to speak.
 */
public class InteractResultRequest extends CCBaseRequest implements RequestListener {

    public InteractResultRequest(int role, String roomId, String liveId, String userId, String streamId, String publishResult, CCRequestCallback callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        // role goes in as an int; every other value is a string.
        params.put("role", role);
        params.put("roomid", roomId);
        params.put("liveid", liveId);
        params.put("userid", userId);
        params.put("streamid", streamId);
        // The result string is sent as given under the key "result".
        params.put("result", publishResult);
        onPost(NetConfig.BASE_URL + "/cloudclass-core-api/api/live/interact/result", params, this);
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public Object onParserBody(JSONObject object) throws Exception {
        // The callback receives the reply's JSON text, not a parsed object.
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
        return false;
    }
}
