/*
 * Handles the reply to a down-mai request. Any response counts as success: onSuccess is called
 * before the body is read, so its content never changes the outcome. The result field is then
 * logged with Tools.log under the tag "CCApi.log", and parse errors are only printed. manager must
 * be set because both paths log through its formatter.
 */
package com.example.ccbarleylibrary;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.ParseUtil;

import org.json.JSONException;

class DownMaiCallback implements EasyCallback {
    public CCBarLeyCallBack callback;
    public CCBarLeyManager manager;

    @Override
    public void onFailure(EasyCall easyCall, Throwable e) {
        if (callback != null) {
            callback.onFailure(e.getMessage());
        }
        Tools.log("CCApi.log","["+manager.formatTime(System.currentTimeMillis())+"]: downMai: "+e.getMessage());
    }

    @Override
    public void onResponse(EasyCall easyCall, EasyResponse easyResponse) {
        if (callback != null) {
            // Success is reported before the body is parsed, and even when callback is null the
            // body is still read for the log.
            callback.onSuccess(null);
        }
        try {
            Tools.log("CCApi.log","["+manager.formatTime(System.currentTimeMillis())+"]: downMai: "+ ParseUtil.getJsonObj(easyResponse.string()).getString("result"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

}
