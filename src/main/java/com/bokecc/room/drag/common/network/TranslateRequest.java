/*
 * POSTs text to the translate endpoint with the source language set to "auto" and the target set
 * to "zh". The whole reply body is mapped by Gson onto a CCTranslateBean, which onRequestSuccess
 * passes to the callback.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.room.drag.model.CCTranslateBean;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class TranslateRequest extends CCBaseRequest implements RequestListener {

    public TranslateRequest(String content, CCRequestCallback<CCTranslateBean> callback) {
        super(callback);
        HashMap<String, Object> data = new HashMap<>();
        data.put("sourceText", content);
        data.put("source", "auto");
        data.put("target", "zh");
        // The host is a literal joined to TRANSLATE_PATH and differs from both hosts defined in
        // ApiPaths.
        onPost("https://api.classroom.example" + ApiPaths.TRANSLATE_PATH, data, this);
    }

    @Override
    public CCTranslateBean onParserBody(JSONObject body) {
        // Gson fills the fields whose names match reply keys, ignores keys with no matching field,
        // and leaves unmatched fields at their defaults.
        return new Gson().fromJson(body.toString(), CCTranslateBean.class);
    }

    @Override
    public void onRequestFailed(int errCode, String errMsg) {
        callback.onFailure(errCode, errMsg);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestSuccess(Object success) {
        callback.onSuccess(success);
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

}
