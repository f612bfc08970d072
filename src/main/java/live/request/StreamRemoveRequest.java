/*
 * Reports an unpublished stream with the same eight fields as the added report, posted to the
 * removed endpoint instead. The request is sent as soon as the object is constructed, with no
 * callback given to the base class; replies are parsed to their JSON text and reach a callback
 * only if one is set.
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
 * Tells the server that the local stream is unpublished; fire and forget.
 */
public class StreamRemoveRequest extends CCBaseRequest implements RequestListener {

    public StreamRemoveRequest(String roomId, String userId, String streamId, String liveId, int audioBitrate, int frameRate, int classType, boolean audioMode) {
        // No callback is passed here, which is why both handlers check for null before using it.
        super();
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("streamid", streamId);
        params.put("liveid", liveId);
        params.put("audio_bitrate", audioBitrate);
        params.put("framerate", frameRate);
        params.put("classtype", classType);
        // Keys and values match StreamAddedRequest field for field; only the endpoint path below
        // differs.
        params.put("audio_mode", audioMode);
        onPost(NetConfig.BASE_URL + "/api/atlas/stream/removed", params, this);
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
            callback.onSuccess(object);
        }
    }

    @Override
    public boolean onHandleCode(int err, String reason, Object object) {
        return false;
    }
}
