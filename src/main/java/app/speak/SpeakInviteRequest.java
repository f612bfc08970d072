/*
 * Invites a talker to speak on behalf of a presenter. Roomid, presenter, talker and time go into
 * the query of a GET to the invite path. The listener hooks forward the error or the result to the
 * callback as received.
 */
package app.speak;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.NetConfig;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 功能：发送连麦邀请
 */
public class SpeakInviteRequest extends CCBaseRequest implements RequestListener {
    public SpeakInviteRequest(String roomId, String presenter, String id, CCRequestCallback callback) {
        super(callback);
        HashMap params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("presenter", presenter);
        params.put("talker", id);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        onGet(NetConfig.BASE_URL + "/api/user/speak/invite", params, this);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public Object onParserBody(JSONObject object) {
        // Passes back the JSONObject itself, as SpeakAcceptRequest does, not its string form.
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
        // Returns false regardless of err, reason or object.
        return false;
    }
}
