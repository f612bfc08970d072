/*
 * Handles the server reply to a cancel-lianmai request, reporting success or failure to an
 * optional callback and logging the outcome through the manager's formatter. parseResult decides
 * success; if it throws ApiException, onFailure gets the exception's message. When callback is
 * null a response is neither checked nor logged. A failed request is logged even without a
 * callback, so manager must be set.
 */
package com.example.ccbarleylibrary;

import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.CollectCrashToFile;
import com.bokecc.sskt.base.common.util.ParseUtil;

import org.json.JSONException;

 class CancelLianMaiCallback implements EasyCallback {
    public CCBarLeyCallBack callback;
    public CCBarLeyManager manager;

    @Override
    public void onFailure(EasyCall easyCall, Throwable e) {
        if (callback != null) {
            callback.onFailure(e.getMessage());
        }
        CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log","["+manager.formatTime(System.currentTimeMillis())+"]: cancleLianMai: "+e.getMessage());
    }

    @Override
    public void onResponse(EasyCall easyCall, EasyResponse easyResponse) {
        // The whole response check runs only when someone is waiting for the outcome.
        if (callback != null) {
            try {
                // An error result throws ApiException, so onSuccess is skipped and onFailure is called.
                BarleyStringUtil.parseResult(easyResponse.string());
                callback.onSuccess(null);
                CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log","["+manager.formatTime(System.currentTimeMillis())+"]: cancleLianMai: "+ParseUtil.getJsonObj(easyResponse.string()).getString("result"));
            }catch (JSONException e){
                e.printStackTrace();
            }catch (ApiException e){
                e.printStackTrace();
                callback.onFailure(e.getMessage());
            }
        }
    }
}
