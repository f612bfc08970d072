package com.bokecc.common.http.listener;

import org.json.JSONObject;

/**
 * Receives the stages of one HTTP request made through {@link com.bokecc.common.http.BaseRequest}.
 */
public interface RequestListener {

    void onRequestCancel();

    /**
     * Turns the data part of the reply into the request's result; runs off the main thread.
     */
    Object onParserBody(JSONObject body) throws Exception;

    void onRequestFailed(int code, String message);

    void onRequestSuccess(Object result);

    /**
     * Sees the code first; returning true means the listener handled it and neither
     * onRequestFailed nor onRequestSuccess is called.
     */
    boolean onHandleCode(int code, String message, Object result);
}
