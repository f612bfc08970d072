/*
 * Requests update information through a GET started from the constructor, with fixed device and
 * business parameters plus the caller's device version. The body is parsed into a
 * DocUpdateInfoBean. Only a successful bean with non-null data marks the operation successful and
 * yields that data, which is cast back and passed to the optional callback.
 */
package com.bokecc.ccdocview.net;

import com.bokecc.ccdocview.model.DocUpdateInfoBean;
import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>Description: 获取dp更新信息</p>
 */
public class DocResponseParser extends CCBaseRequest implements RequestListener {

    private final CCRequestCallback<DocUpdateInfoBean.DataDTO> dpCallback;

    public DocResponseParser(String deviceVersion, CCRequestCallback<DocUpdateInfoBean.DataDTO> dpCallback) {
        this.dpCallback = dpCallback;
        Map<String, Object> params = new HashMap<>();
        // These values are sent as the literal strings shown; only deviceVersion varies per call.
        params.put("deviceType", "1");
        params.put("dpVersion", "2");
        params.put("deviceVersion", deviceVersion);
        params.put("businessType", "3001");
        onGet("https://service.example/live/interaction/initialize/dp", params, this);
    }

    @Override
    public Object onParserBody(JSONObject o) throws Exception {
        DocUpdateInfoBean docUpdateInfoBean = new DocUpdateInfoBean(o);
        if (docUpdateInfoBean.getSuccess()) {
            if (docUpdateInfoBean.getData() != null) {
                responseCode = SUCCESS_OPERATION;
                return docUpdateInfoBean.getData();
            } else {
                return null;
            }
        } else {
            // The error message is copied only when both the error object and its message exist;
            // otherwise responseMessage keeps whatever it held.
            if (docUpdateInfoBean.getError() != null && docUpdateInfoBean.getError().getMessage() != null) {
                responseMessage = docUpdateInfoBean.getError().getMessage();
            }
            return null;
        }
    }

    @Override
    public void onRequestFailed(int code, String errorMsg) {
        // The log tag differs from the class name, so search logs for DpUpdateRequest.
        Tools.log("DpUpdateRequest", "onRequestFailed=" + code);
        if (dpCallback != null) {
            dpCallback.onFailure(code, errorMsg);
        }
    }

    @Override
    public void onRequestSuccess(Object data) {
        Tools.log("DpUpdateRequest", "onRequestSuccess");
        if (dpCallback != null) {
            dpCallback.onSuccess((DocUpdateInfoBean.DataDTO) data);
        }
    }

    @Override
    public boolean onHandleCode(int code, String errorMsg, Object origin) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
