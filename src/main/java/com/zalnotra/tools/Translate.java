package com.zalnotra.tools;

import com.talmeno.http.HttpHelp;
import com.talmeno.http.ResponseCallBack;
import com.loopj.android.http.RequestParams;
import com.zalnotra.room.RoomVariable;

import org.json.JSONObject;

/**
 * Translates a chat message through the room's web API and hands the text back for its row.
 */
public class Translate {

    private static volatile Translate instance;
    private TranslateCallback callback;

    /** Gets the translation of the message at a row of the chat list. */
    public interface TranslateCallback {
        void onResult(int position, String translation);
    }

    public static Translate getInstance() {
        if (instance == null) {
            synchronized (Translate.class) {
                if (instance == null) instance = new Translate();
            }
        }
        return instance;
    }

    public TranslateCallback getCallback() {
        return callback;
    }

    public void setCallback(TranslateCallback callback) {
        this.callback = callback;
    }

    public void translate(final int position, String text) {
        RequestParams params = new RequestParams();
        params.put("q", text);
        HttpHelp.getInstance().post(RoomVariable.getInstance().getBaseUrl() + "/ClientAPI/translation", params, new ResponseCallBack() {
            @Override
            public void success(int statusCode, JSONObject response) {
                if (callback != null && response != null) {
                    callback.onResult(position, response.optString("translation"));
                }
            }
        });
    }
}
