/*
 * Fetches the signed upload policy for a room's picture with a GET carrying the user and room ids,
 * issued from the constructor. onParserBody copies five fields of the JSON reply into a PicToken,
 * and onRequestSuccess hands that object to the typed callback; failures pass their code and
 * reason on.
 */
package upload;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.NetConfig;
import com.bokecc.sskt.base.bean.PicToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Gets the upload policy for a chat picture (host, access id, policy, signature, folder).
 */
public class PicTokenRequest extends CCBaseRequest<PicToken> implements RequestListener {

    public PicTokenRequest(String userId, String roomId, CCRequestCallback<PicToken> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        onGet(NetConfig.BASE_URL + "/api/upload/pic/token", params, this);
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public Object onParserBody(JSONObject object) throws Exception {
        // optString gives an empty string for a missing key, so a reply lacking, say, "signature"
        // still yields a PicToken, with "" in that field rather than null.
        PicToken token = new PicToken();
        token.setHost(object.optString("host"));
        token.setAccessid(object.optString("accessid"));
        token.setPolicy(object.optString("policy"));
        token.setSignature(object.optString("signature"));
        token.setDir(object.optString("dir"));
        return token;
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
            // The cast matches the PicToken built in onParserBody.
            callback.onSuccess((PicToken) object);
        }
    }

    @Override
    public boolean onHandleCode(int err, String reason, Object object) {
        return false;
    }
}
