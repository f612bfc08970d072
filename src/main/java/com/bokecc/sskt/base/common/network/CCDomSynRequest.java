/*
 * Builds a dom_operate_message payload naming a stream id, a role and an operation, and posts it
 * for the current room to the common send_makeup_msg endpoint. The constructor reads the pusher
 * user id, the live id and the room from the CCAtlasClient singleton and builds a message id from
 * them. It then asks buildOperateMessage for the nested payload. The reply JSON goes to the
 * callback through CCBaseRequest's result handling.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 大屏小屏同步请求
 *
 */
public class CCDomSynRequest extends CCBaseRequest implements RequestListener {

    /**
     * @param source_id  作用ID
     * @param stream     流ID
     * @param type       事件
     * @param rolestream 角色
     */
    public CCDomSynRequest(String source_id, String stream, int type, int rolestream, CCRequestCallback<JSONObject> callback) {
        super(callback);
        String id = CCAtlasClient.getInstance().getUserIdInPusher();
        // The message id joins the live id, the pusher user id and the current time in
        // milliseconds with underscores, and is reused inside the payload.
        String msgid = CCAtlasClient.getInstance().getInteractBean().getLiveId() + "_" + id + "_" + System.currentTimeMillis();
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", source_id);
        map.put("action", "dom_operate_message");
        map.put("msg_id", msgid);
        map.put("room_id", CCAtlasClient.getInstance().getRoom().getRoomId());
        String livide = CCAtlasClient.getInstance().getInteractBean().getLiveId();
        // buildOperateMessage returns null on any failure, in which case nothing is posted.
        JSONObject message = buildOperateMessage(source_id, stream, livide, msgid, type, rolestream);
        if (message == null) {
            return;
        }
        map.put("message", message);
        onPost(NetConfig.BASE_URL + "/cloudclass-core-api/api/common/send_makeup_msg", map, this);
    }

    /**
     * 组装小屏大屏推流消息
     */
    private JSONObject buildOperateMessage(String userid, String mediaid, String liveid, String msgid, int streamtype, int type) {

        JSONObject obj = null;
        JSONObject data = null;
        JSONObject value = null;
        JSONObject property = null;
        try {
            String mTimer = CCAtlasClient.getInstance().getLiveTime();
            // liveTime must parse as a long; null or non-numeric text throws, and the method
            // returns null. The difference to now is taken in milliseconds and cut to whole
            // seconds, so 90,500 ms gives a time of 90.
            long mStartTime = Long.parseLong(mTimer);
            long cjTime = System.currentTimeMillis() - mStartTime;
            long time = (cjTime) / 1000;
            property = new JSONObject();
            // This type is the constructor's rolestream argument: 0 gives the presenter role and
            // any other value gives talker.
            if (type == 0) {
                property.put("role", "presenter");
            } else {
                property.put("role", "talker");
            }
            property.put("streamId", mediaid);
            property.put("uid", userid);
            data = new JSONObject();
            data.put("property", property);
            value = new JSONObject();
            value.put("data", data);
            value.put("mode", 0);
            value.put("msgid", msgid);
            // streamtype is the constructor's type argument: 0 selects videoDoubleClickToDoc and
            // any other value selects videoDoubleClickToDefault.
            if (streamtype == 0) {
                value.put("operation", "videoDoubleClickToDoc");
            } else {
                value.put("operation", "videoDoubleClickToDefault");
            }
            // The stream id serves as both streamId and rid. The source id serves as both uid here
            // and user_id in the request map.
            value.put("rid", mediaid);
            value.put("liveid", liveid);
            value.put("type", "videoDone");
            obj = new JSONObject();
            obj.put("action", "dom_operate_message");
            obj.put("message_from", "android");
            obj.put("time", time);
            obj.put("value", value);
        } catch (Exception e) {
            Tools.handleException(e);
            obj = null;
        }
        return obj;
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestSuccess(Object parserBody) {
        callback.onSuccess(parserBody);
    }

    @Override
    public void onRequestFailed(int responseCode, String responseMessage) {
        callback.onFailure(responseCode,responseMessage);
    }

    @Override
    public boolean onHandleCode(int responsecode, String responseMessage,
                                Object parserBody) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject json) throws Exception {
        return json;
    }
}
