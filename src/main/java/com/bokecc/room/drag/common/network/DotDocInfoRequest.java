/*
 * Sends a GET from its constructor with account, live, channel and page address parameters.
 * onParserBody maps the JSON reply into a CCDotDocInfo, and success and failure are forwarded to
 * the callback given to the base request.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.room.drag.model.CCDotDocInfo;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Looks up the document page that a smart-pen page address belongs to in a live class.
 */
public class DotDocInfoRequest extends CCBaseRequest<CCDotDocInfo> implements RequestListener {

    public DotDocInfoRequest(String accountId, String liveId, String channelId, String pageAddress, CCRequestCallback<CCDotDocInfo> callback) {
        super(callback);
        HashMap<String, Object> map = new HashMap<>();
        map.put("account_id", accountId);
        map.put("liveId", liveId);
        map.put("channelId", channelId);
        map.put("pageAddress", pageAddress);
        // The request starts as soon as the object is built; this instance is the listener for the
        // reply.
        onGet("https://core.platform.example/cloudclass-core-api/api/document/queryDotDocInfo", map, this);
    }

    @Override
    public CCDotDocInfo onParserBody(JSONObject data) {
        CCDotDocInfo info = new CCDotDocInfo();
        // A null body still yields an info object. Missing fields become empty strings or 0, and a
        // missing drawData stays null.
        if (data != null) {
            info.setDocId(data.optString("docId"));
            info.setDocName(data.optString("docName"));
            info.setDotWidth(data.optInt("dotWidth"));
            info.setDotHeight(data.optInt("dotHeight"));
            info.setPageSerial(data.optString("pageSerial"));
            info.setPageIndex(data.optInt("pageIndex"));
            info.setTotalPage(data.optInt("totalPage"));
            info.setUrl(data.optString("url"));
            info.setPicDomain(data.optString("picDomain"));
            info.setDrawData(data.optJSONArray("drawData"));
        }
        return info;
    }

    @Override
    public void onRequestFailed(int code, String message) {
        // Passes the code and message on unchanged.
        callback.onFailure(code, message);
    }

    @Override
    public void onRequestSuccess(Object data) {
        // Casts the result to CCDotDocInfo, the type onParserBody builds.
        callback.onSuccess((CCDotDocInfo) data);
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
