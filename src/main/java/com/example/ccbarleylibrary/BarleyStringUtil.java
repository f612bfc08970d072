/*
 * Checks and reads JSON replies from the server. parseResult is the core check: it accepts a reply
 * only when its "result" field is "OK" and turns anything else into an ApiException.
 * parseLianmaiJson wraps that check and converts API errors into JSONException, while parseUserId
 * skips it and reads "userId" directly. validateJson runs first in both wrappers, rejecting empty
 * input and logging the raw text.
 */
package com.example.ccbarleylibrary;

import android.text.TextUtils;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.common.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class BarleyStringUtil {

    public static final String TAG = "a";

    private BarleyStringUtil() {
        // Throwing here keeps the class uninstantiable even through reflection.
        throw new UnsupportedOperationException();
    }

    public static JSONObject parseResult(String json) throws JSONException, ApiException {
        if (TextUtils.isEmpty(json)) {
            throw new JSONException("[ " + json + " ] json data is empty");
        }

        JSONObject object = new JSONObject(json);
        // A missing "result" key makes getString throw JSONException before the switch is reached.
        String result = object.getString("result");
        switch (result) {
            case "OK":
                return object;
            case "FAIL":
                // The failure text is the first non-empty value of errorMsg, string and reason,
                // falling back to the whole reply; for {"result":"FAIL","reason":"x"} the
                // exception message is "x".
                String reason = object.optString("errorMsg");
                if (TextUtils.isEmpty(reason)) {
                    reason = object.optString("string");
                }
                if (TextUtils.isEmpty(reason)) {
                    reason = object.optString("reason");
                }
                if (TextUtils.isEmpty(reason)) {
                    reason = json;
                }
                throw new ApiException(reason);
            default:
                throw new ApiException("unknown error");
        }
    }

    public static void validateJson(String type, String json, boolean debug) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            throw new JSONException("[ " + type + " ] json data is empty");
        }
        if (debug) {
            Tools.log(TAG, json);
        }
    }

    public static void parseLianmaiJson(String json) throws JSONException {
        validateJson("parseLianmaiJson", json, true);
        // Parse errors propagate; API errors are printed and rethrown as JSONException.
        try {
            parseResult(json);
        } catch (ApiException e) {
            e.printStackTrace();
            throw new JSONException(e.getMessage());
        }
    }

    public static String parseUserId(String json) throws JSONException {
        validateJson("parseUserId", json, true);
        JSONObject object = new JSONObject(json);
        return object.getString("userId");
    }

}
