/*
 * Handles the server reply to a cancel-hand-up request. A successful result first informs the
 * manager's cancelHandUpListener with the local user's id and name, then calls onSuccess and logs
 * the result field. When callback is null a response does nothing at all, not even the listener
 * call. manager must be set before any reply arrives, since both paths read it.
 */
package com.example.ccbarleylibrary;

import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.CollectCrashToFile;
import com.bokecc.sskt.base.common.util.ParseUtil;

import org.json.JSONException;

class CancelHandUpCallback implements EasyCallback{
    public CCBarLeyCallBack callback;
    public CCBarLeyManager manager;

    @Override
    public void onFailure(EasyCall easyCall, Throwable e) {
        // The failure goes to the caller first and is then written to the log through manager's
        // formatter, so manager must not be null.
        if (callback != null) {
            callback.onFailure(e.getMessage());
        }
        CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log","["+manager.formatTime(System.currentTimeMillis())+"]: cancelHandUp: "+e.getMessage());
    }

    @Override
    public void onResponse(EasyCall easyCall, EasyResponse easyResponse) {
        if (callback != null) {
            try {
                // An error result throws ApiException, which skips the listener and onSuccess and
                // reports the failure to the callback.
                BarleyStringUtil.parseResult(easyResponse.string());
                if (manager.cancelHandUpListener != null) {
                    manager.cancelHandUpListener.OnCancelHandUp(manager.atlasClient.getInteractBean().getUserId(),manager.atlasClient.getInteractBean().getUserName());
                }
                callback.onSuccess(null);
                CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log","["+manager.formatTime(System.currentTimeMillis())+"]: cancelHandUp: "+ParseUtil.getJsonObj(easyResponse.string()).getString("result"));
            }catch (JSONException e){
                e.printStackTrace();
                callback.onFailure(e.getMessage());
            }catch (ApiException e){
                e.printStackTrace();
                callback.onFailure(e.getMessage());
            }
        }
    }
}
