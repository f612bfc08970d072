/*
 * Construction sends the request at once, posting a copy of the given fields to the room chat-mode
 * path under NetConfig.BASE_URL. A reply body becomes its JSON text and goes to
 * callback.onSuccess, and a failure goes to callback.onFailure; each reaches the callback only
 * when one was given.
 */
package chat;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.NetConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Changes the chat settings of the room; the map holds the fields.
 */
public class SpeakModeRequest extends CCBaseRequest implements RequestListener {

    public SpeakModeRequest(Map<String, ?> map, CCRequestCallback callback) {
        super(callback);
        // The copy turns the wildcard Map<String, ?> into the Map<String, Object> that onPost
        // takes, and the caller's own map is not handed on.
        Map<String, Object> params = new HashMap<>(map);
        onPost(NetConfig.BASE_URL + "/api/room/chat/mode", params, this);
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public Object onParserBody(JSONObject object) throws Exception {
        // The success value is the whole reply object as a string, with no fields picked out.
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
