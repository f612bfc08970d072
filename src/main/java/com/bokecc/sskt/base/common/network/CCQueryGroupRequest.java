/*
 * Fetches a room's group layout by GET to NetConfig.QUERY_ROOM_GROUP and turns the reply into a
 * CCGroupBean. It keeps its own typed callback instead of the base one. It logs cancel, failure
 * and success, and passes on only results that are CCGroupBean instances.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCGroupBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CCQueryGroupRequest extends CCBaseRequest implements RequestListener {

    /**
     * Held here instead of being passed to the superclass, so onSuccess can hand over a
     * CCGroupBean; the field may be null.
     */
    private CCRequestCallback<CCGroupBean> groupCallback;

    public CCQueryGroupRequest(String roomId, CCRequestCallback<CCGroupBean> callback){
        this.groupCallback = callback;
        Map<String,Object> params = new HashMap<>();
        params.put("roomId", roomId);
        String urlPath = NetConfig.QUERY_ROOM_GROUP;
        onGet(urlPath, params, this);
    }


    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        CCGroupBean groupBean = new CCGroupBean();
        groupBean.parse(jsonObject);
        return groupBean;
    }

    @Override
    public void onRequestCancel() {
        Tools.log("CCQueryGroupRequest","onRequestCancel");
    }

    @Override
    public boolean onHandleCode(int i, String s, Object o) {
        return false;
    }

    @Override
    public void onRequestFailed(int code, String message) {
        Tools.log("CCQueryGroupRequest","onRequestFailed="+code);
        if (groupCallback != null) {
            groupCallback.onFailure(code, message);
        }
    }

    @Override
    public void onRequestSuccess(Object result) {
        Tools.log("CCQueryGroupRequest","onRequestSuccess");
        // A result of any other type, or a null callback, is dropped silently, and the caller
        // hears nothing in that case.
        if (groupCallback != null && result instanceof CCGroupBean) {
            groupCallback.onSuccess((CCGroupBean) result);
        }
    }
}
