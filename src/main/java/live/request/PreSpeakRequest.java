/*
 * Posts a room id and user id to the pre-speak endpoint as soon as the object is built, then hands
 * the server's reply back to a typed String callback. The reply body comes in as JSON,
 * onParserBody turns it into its text, and onRequestSuccess passes that text on; failures go to
 * onFailure with the code and reason unchanged.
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
 * Asks a user to get ready to speak (pre-up-mic).
 */
public class PreSpeakRequest extends CCBaseRequest<String> implements RequestListener {

    public PreSpeakRequest(String roomId, String userId, CCRequestCallback<String> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        // The call goes out from the constructor, so creating the object is what sends the
        // request; there is no separate send step.
        onPost(NetConfig.BASE_URL + "/cloudclass-core-api/api/user/speak/pre", params, this);
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public Object onParserBody(JSONObject object) throws Exception {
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
        return false;
    }
}
