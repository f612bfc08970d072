/*
 * Posts a room id and user id to the assistant-down endpoint as soon as it is built. It is its own
 * response listener. The body parser turns the reply JSON into a string, which success passes to
 * the callback as String; failure passes the error code and reason. A null callback silently drops
 * both outcomes.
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
 * Takes an assistant off the platform (down from speaking).
 */
public class AssistDownRequest extends CCBaseRequest<String> implements RequestListener {

    /**
     * Building the object sends the request; there is no separate send step.
     */
    public AssistDownRequest(String roomId, String userId, CCRequestCallback<String> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        onPost(NetConfig.BASE_URL + "/cloudclass-core-api/api/user/assistant/down", params, this);
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public Object onParserBody(JSONObject object) throws Exception {
        // The whole reply object becomes its JSON text, and onRequestSuccess relies on this being
        // a String for its cast.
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
            callback.onSuccess((String) object);
        }
    }

    @Override
    public boolean onHandleCode(int err, String reason, Object object) {
        // Returns false for every code.
        return false;
    }
}
