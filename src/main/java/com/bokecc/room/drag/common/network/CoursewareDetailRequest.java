/*
 * Requests courseware detail entries for one room and material. The constructor hands room_id,
 * material_id and nonce to onGet, with this object as listener. onParserBody turns the response
 * into CCCoursewareInfo items, and onRequestSuccess and onRequestFailed pass the outcome straight
 * to the callback given to the constructor. The nonce is sent exactly as given; nothing here
 * creates it.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoursewareDetailRequest extends CCBaseRequest implements RequestListener {

    public CoursewareDetailRequest(String roomId, String materialId, String nonce, CCRequestCallback<List<CCCoursewareInfo>> callback) {
        super(callback);
        HashMap<String, Object> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("material_id", materialId);
        map.put("nonce", nonce);
        onGet("https://sync.platform.example/api/interact/detail", map, this);
    }

    @Override
    public List<CCCoursewareInfo> onParserBody(JSONObject data) {
        Tools.log("CCCoursewareListRequest:" + data.toString() + "\n");
        int status = data.optInt("status");
        // Status 0 is the only success branch. A missing status is also read as 0 by optInt, so it
        // takes this branch too.
        if(status == 0){
            responseCode = SUCCESS_OPERATION;
            List<CCCoursewareInfo> list = new ArrayList<>();
            JSONObject object = data.optJSONObject("data");
            JSONArray array = object.optJSONArray("value");
            for (int i=0; i < array.length(); i++){
                JSONObject obj = array.optJSONObject(i);
                // Every entry is wrapped with the fixed action "add". The snapshot request, by
                // contrast, takes the action from each entry's own type field.
                CCCoursewareInfo info = new CCCoursewareInfo("add", obj);
                list.add(info);
            }
            return list;
        }else{
            // On any other status, the server's err_msg is kept in responseMessage and null is
            // returned in place of a list.
            responseMessage  = data.optString("err_msg");
        }
        return null;
    }

    @Override
    public void onRequestFailed(int code, String message) {
        callback.onFailure(code, message);
    }

    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess(data);
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
