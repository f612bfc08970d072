/*
 * Sends a GET with the room id to the live-stat endpoint as soon as it is built. It is its own
 * response listener. The parser fills a CCStartBean with a started flag and a live id, and success
 * casts the result back to that type for the callback. A failure passes its code and reason, and a
 * null callback drops both outcomes.
 */
package live.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.NetConfig;
import com.bokecc.sskt.base.bean.CCStartBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reads whether the room is live, and since when.
 */
public class LiveStatRequest extends CCBaseRequest<CCStartBean> implements RequestListener {

    public LiveStatRequest(String roomId, CCRequestCallback<CCStartBean> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        onGet(NetConfig.BASE_URL + "/api/live/stat", params, this);
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public Object onParserBody(JSONObject object) throws Exception {
        CCStartBean bean = new CCStartBean();
        // "started" wins when present. Without it, status 1 means started: {"status":1} gives
        // true, {"status":0} gives false, and {"started":false,"status":1} gives false.
        bean.setStart(object.optBoolean("started", object.optInt("status") == 1));
        // Same fallback as the start request: "liveid", then "live_id", then the empty string.
        bean.setLiveId(object.optString("liveid", object.optString("live_id")));
        return bean;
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
            // The cast holds because onParserBody always returns a CCStartBean.
            callback.onSuccess((CCStartBean) object);
        }
    }

    @Override
    public boolean onHandleCode(int err, String reason, Object object) {
        return false;
    }
}
