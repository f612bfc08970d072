package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.CCQuestionBean;
import com.bokecc.sskt.base.common.util.ParseUtil;

import java.util.ArrayList;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reads every question asked in the live with its answers.
 */
public class CCGetAllQuestionListRequest extends CCBaseRequest<ArrayList<CCQuestionBean>> implements RequestListener {

    public CCGetAllQuestionListRequest(String accountId, String roomId, String userId, CCRequestCallback<ArrayList<CCQuestionBean>> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("accountid", accountId);
        params.put("roomid", roomId);
        params.put("userid", userId);
        onGet(NetConfig.BASE_URL + "/api/question/list", params, this);
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public Object onParserBody(JSONObject object) throws Exception {
        ArrayList<CCQuestionBean> list = new ArrayList<>();
        JSONArray array = object.optJSONArray("questions");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    list.add(ParseUtil.fillBean(new CCQuestionBean(), item));
                }
            }
        }
        return list;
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
            callback.onSuccess((ArrayList<CCQuestionBean>) object);
        }
    }

    @Override
    public boolean onHandleCode(int err, String reason, Object object) {
        return false;
    }
}
