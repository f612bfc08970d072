/*
 * Submits a user's answer-card choices for a vote as a POST and passes the response JSON to the
 * callback. The choices arrive as a list of Integer and are sent as an int array, and
 * CCBaseRequest decides success or failure from the response's result field.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @description 随堂测
 */
public class CCAnswerCardRequest extends CCBaseRequest implements RequestListener {

    @SuppressWarnings("unchecked")
    public CCAnswerCardRequest(String voteId, String roomId, String liveId, ArrayList<Integer> choices, CCRequestCallback callback) {
        super(callback);

        Map<String, Object> map = new HashMap<>();
        map.put("voteId", voteId);
        map.put("roomId", roomId);
        map.put("liveId", liveId);

        // Each element is unboxed, so a null entry throws NullPointerException; an empty list
        // sends an empty array.
        int[] array = new int[choices.size()];
        for (int i = 0; i < choices.size(); i++) {
            array[i] = choices.get(i);
        }
        map.put("choices", array);
        onPost(NetConfig.BASE_URL + "/cloudclass-core-api/api/interactive/answer_card/reply", map, this);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestSuccess(Object parserBody) {
        if (callback != null) {
            callback.onSuccess(parserBody);
        }
    }

    @Override
    public void onRequestFailed(int responseCode, String responseMessage) {

        if (callback != null) {
            callback.onFailure(responseCode, responseMessage);
        }
    }

    @Override
    public boolean onHandleCode(int responsecode, String responseMessage, Object parserBody) {
        // Keeps the reported code so finishTask sends FAIL and error results to onRequestFailed.
        responseCode = responsecode;
        // Returning false leaves routing to finishTask's code check.
        return false;
    }

    @Override
    public Object onParserBody(JSONObject json) throws Exception {
        // This receives the "data" object on an OK result whose data is an object, and the full
        // response in every other case.
        return json;
    }
}
