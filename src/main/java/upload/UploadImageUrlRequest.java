/*
 * Registers an uploaded picture by posting the account, room, image id and file size, sent from
 * the constructor, and returns the picture's address. Only the "url" field of the JSON reply is
 * kept and handed to onSuccess as a plain Object; failures pass their code and reason on.
 */
package upload;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.NetConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registers an uploaded picture; the result is its address.
 */
public class UploadImageUrlRequest extends CCBaseRequest implements RequestListener {

    public UploadImageUrlRequest(String accountId, String roomId, String imageId, long fileLength, CCRequestCallback callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("userid", accountId);
        params.put("roomid", roomId);
        params.put("imageid", imageId);
        // The size goes in as a boxed Long, so a 2048-byte file is sent as 2048 with no unit
        // conversion.
        params.put("size", fileLength);
        onPost(NetConfig.BASE_URL + "/api/upload/pic/url", params, this);
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public Object onParserBody(JSONObject object) throws Exception {
        // A reply with no "url" key gives an empty string, not null, so callers see "" as a
        // success.
        return object.optString("url");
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
