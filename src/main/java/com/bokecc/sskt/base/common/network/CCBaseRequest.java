/*
 * Base for the network requests here: it adds the common headers to each request, unwraps the
 * server's result envelope and routes the outcome to the request's listener. parserTask reads
 * "result" and records responseCode and responseMessage, which subclasses may also set in their
 * onParserBody. finishTask reads these same fields to choose between onHandleCode, onRequestFailed
 * and onRequestSuccess. Because responseCode starts at -1 and only an OK result sets it to 0, a
 * response without "result":"OK" is a failure unless the listener's onParserBody or onHandleCode
 * changes the outcome.
 */
package com.bokecc.sskt.base.common.network;

import android.content.Context;
import android.util.Base64;

import com.bokecc.common.application.ApplicationData;
import com.bokecc.common.http.BaseRequest;
import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.util.SharedPreferencesUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 请求基类
 */
public class CCBaseRequest<T> extends BaseRequest {

    protected CCRequestCallback<T> callback;
    /**
     * This is read once when the class loads and is shared by all requests; it is sent as ClientID
     * and also inside phoneInfo.
     */
    private final static String androidId = Tools.getAndroidID();
    public final int SUCCESS_OPERATION = 0;
    private String keyCode = "code";
    private String keyMessage = "message";
    private String keyErrorMsg = "errorMsg";
    private String keyData = "data";

    /**
     * Any value other than SUCCESS_OPERATION makes finishTask report a failure.
     */
    protected int responseCode = -1;
    protected String responseMessage = "";

    public CCBaseRequest() {
        super();
    }

    public CCBaseRequest(CCRequestCallback<T> callback) {
        super();
        this.callback = callback;
    }

    public CCBaseRequest(Context context, CCRequestCallback<T> callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        String version = Tools.getVersionName();
        String phoneinfo = buildPhoneInfo();

        String app_lang = "";
        // The language is read again on each call, so a change applies to the next request. The
        // values 0, 1 and 2 map to zh, en and ja, and any other value sends an empty app_lang.
        language = SharedPreferencesUtils.getInt(ApplicationData.globalContext, "language", 0);

        if (language == 0) {
            app_lang = "zh";
        } else if (language == 1) {
            app_lang = "en";
        } else if (language == 2) {
            app_lang = "ja";
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("version", version);
        headers.put("SDKVersion", "6.43.0");
        headers.put("phoneInfo", phoneinfo);
        CCAtlasClient client = CCAtlasClient.getInstance();
        headers.put("token", client.getmSessionId());
        headers.put("ClientID", encodeParam(androidId));
        headers.put("client", "android");
        headers.put("app_lang",app_lang);
        return headers;
    }

    private int language = 0;

    @Override
    public Object parserTask(String responseString) throws Exception {
        // An empty or unparsable body still goes to onParserBody as an empty object, and
        // responseCode is left as it was.
        if (responseString == null || responseString.length() == 0) {
            return requestListener.onParserBody(new JSONObject());
        }
        JSONObject json = null;
        try {
            json = new JSONObject(responseString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json == null) {
            return requestListener.onParserBody(new JSONObject());
        }
        String result = json.optString("result");
        // When "error" has no "code" the code becomes -1, so finishTask reports a failure.
        // Without an "error" object the code stays -1.
        if (result != null && result.equals("FAIL")) {
            JSONObject error = json.optJSONObject("error");
            if (error != null) {
                responseCode = error.optInt(keyCode, -1);
                responseMessage = error.optString(keyMessage);
            } else {
                responseMessage = json.optString("error_msg");
            }
            return null;
        } else if (result != null && result.equals("error")) {
            responseMessage = json.optString(keyErrorMsg);
            return null;
        } else if (result != null && result.equals("OK")) {
            responseCode = SUCCESS_OPERATION;
            if (!json.isNull(keyData)) {
                JSONObject objData = json.optJSONObject(keyData);
                if (objData != null) {
                    return requestListener.onParserBody(objData);
                } else {
                    return requestListener.onParserBody(json);
                }
            } else {
                return requestListener.onParserBody(json);
            }
        }
        // With no recognised result the listener parses the whole response, but responseCode is
        // not set here.
        return requestListener.onParserBody(json);
    }

    @Override
    public void finishTask(Object result) {

        // If the listener returns true from onHandleCode, it takes over completely and neither
        // failure nor success is reported.
        if (requestListener != null) {
            boolean handle = requestListener.onHandleCode(responseCode, responseMessage, result);
            if (handle) {
                return;
            }
        }

        if (responseCode != SUCCESS_OPERATION) {
            if (requestListener != null) {
                requestListener.onRequestFailed(responseCode, responseMessage);
            } else {
                // With no listener, a failure is shown instead as a toast of responseMessage.
                Tools.showToast(responseMessage, false);
            }
        } else {
            if (requestListener != null) {
                requestListener.onRequestSuccess(result);
            }
        }
    }

    /**
     * 构建头信息
     */
    private String buildPhoneInfo() {
        // The placeholders are filled by plain replace. With system version 10, model M and a 1080
        // by 2340 screen, the string becomes "sv=10;pm=M;ss=1080*2340;did=" followed by the device
        // id and ";" before it is encoded.
        String info = "sv={0};pm={1};ss={2};did={3};";
        String sv = "";
        try {
            sv = URLEncoder.encode(Tools.getSystemVersion(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String pm = "";
        try {
            pm = URLEncoder.encode(Tools.getPhoneModel(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String ss = Tools.getScreenWidth() + "*" + Tools.getScreenHeight();
        String did = androidId;
        info = info.replace("{0}", sv);
        info = info.replace("{1}", pm);
        info = info.replace("{2}", ss);
        info = info.replace("{3}", did);
        info = encodeParam(info);
        return info;
    }

    /**
     * Base64 编码后再 URL 编码
     */
    private String encodeParam(String param) {
        String encodeStr = "";
        try {
            // URL_SAFE uses '-' and '_' in place of '+' and '/'. Because NO_WRAP is not set, the
            // output ends with a line break, which the URL encoding below escapes along with any
            // '=' padding.
            encodeStr = new String(Base64.encode(param.getBytes("UTF-8"), Base64.URL_SAFE));// 第二个参数是因为转义的问题
        } catch (Exception e) {
            e.printStackTrace();
            // If the UTF-8 step fails, the raw parameter is returned unencoded.
            return param;
        }
        try {
            return URLEncoder.encode(encodeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeStr;
    }

}
