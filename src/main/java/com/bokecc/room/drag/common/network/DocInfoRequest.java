/*
 * Looks up page information for a dot document by account and page serial. The constructor passes
 * account_id and pageSerial to onGet. onParserBody copies the response fields into a CCDotDocInfo,
 * and onRequestSuccess casts the value it receives to CCDotDocInfo before handing it to the
 * callback.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.room.drag.model.CCDotDocInfo;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class DocInfoRequest extends CCBaseRequest<CCDotDocInfo> implements RequestListener {

    public DocInfoRequest(String accountId, String pageSerial, CCRequestCallback<CCDotDocInfo> callback) {
        super(callback);
        HashMap<String, Object> map = new HashMap<>();
        map.put("account_id", accountId);
        map.put("pageSerial", pageSerial);
        onGet("https://core.platform.example/cloudclass-core-api/api/document/queryDocInfo", map, this);
    }

    @Override
    public CCDotDocInfo onParserBody(JSONObject data) {
        // An object is always returned. With a null body it keeps its default field values, and
        // any missing keys become empty strings or 0 through optString and optInt.
        CCDotDocInfo info = new CCDotDocInfo();
        if(data != null){
            info.setDocId(data.optString("docId"));
            info.setDocName(data.optString("docName"));
            // dotWidth and dotHeight are read with optInt, so a value that cannot be read as a
            // number yields 0.
            info.setDotWidth(data.optInt("dotWidth"));
            info.setDotHeight(data.optInt("dotHeight"));
            info.setPageSerial(data.optString("pageSerial"));
            info.setPageIndex(data.optInt("pageIndex"));
            info.setTotalPage(data.optInt("totalPage"));
            info.setUrl(data.optString("url"));
            info.setPicDomain(data.optString("picDomain"));
        }
        return info;
    }

    @Override
    public void onRequestFailed(int code, String message) {
        callback.onFailure(code, message);
    }

    @Override
    public void onRequestSuccess(Object data) {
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
