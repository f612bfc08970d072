/*
 * Fetches document infos for a live session and hands the response body to a ResultCallback as
 * text. Unlike the other requests, it passes no callback to the super constructor. Results flow
 * only through dialogCallback, and a null callback is ignored on both success and failure.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.common.network.CCBaseRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class LiveDocInfosRequest extends CCBaseRequest implements RequestListener{

    public ResultCallback<String> dialogCallback;

    public LiveDocInfosRequest(String roomId, String userId, String liveId, String accountId,ResultCallback<String> resultCallback) {
        dialogCallback = resultCallback;
        HashMap<String, Object> map = new HashMap<>();
        map.put("roomId", roomId);
        // The user id goes under the lowercase key userid, while the neighbouring keys use camel
        // case.
        map.put("userid", userId);
        map.put("liveId", liveId);
        map.put("accountId", accountId);
        onGet("https://sync.platform.example/api/documents/live/infos", map, this);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        Tools.log("CCGetAllDialogRequest","onRequestFailed=" + code);
        if(dialogCallback != null){
            dialogCallback.onFailure(code, message);
        }
    }

    @Override
    public void onRequestSuccess(Object data) {
        Tools.log("CCGetAllDialogRequest","onRequestSuccess");
        if(dialogCallback != null){
            // The success payload is the body's JSON text, not the JSONObject itself.
            dialogCallback.onSuccess(data.toString());
        }
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public Object onParserBody(JSONObject obj) throws Exception {
        // Parsing always sets responseCode to SUCCESS_OPERATION and returns the body unchanged,
        // whatever it contains.
        responseCode = SUCCESS_OPERATION;
        return obj;
    }

    /**
     * Result interface local to this request, typed by its payload; this request uses it with
     * String.
     */
    public interface ResultCallback<T>{

        void onSuccess(T t);

        void onFailure(int code, String msg);

    }

}
