/*
 * Base HTTP request for the IM service. Subclasses supply a RequestListener. parserTask turns the
 * JSON reply into a result code, a message and a parsed body, and finishTask routes that outcome
 * to the listener. parserTask writes resultCode and resultMessage and finishTask reads them, so
 * each instance shares that state between the two calls and the parse must happen first. Every
 * instance sends the one Authorization header held in a static field.
 */
package com.bokecc.sskt.base.im.http;

import android.content.Context;

import com.bokecc.common.http.BaseRequest;
import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiRequest <T> extends BaseRequest {
    /**
     * Only 0 counts as success in finishTask; parserTask sets resultCode to it on an "OK" reply.
     */
    public final int successCode = 0;
    private String codeKey = "code";
    private String messageKey = "message";
    private String errorMsgKey = "errorMsg";
    private String dataKey = "data";
    /**
     * Starts at -1, so a reply that never sets it is reported as a failure.
     */
    protected int resultCode = -1;
    protected String resultMessage = "";
    /**
     * Static, so the value written by the most recently built subclass is the header for every
     * instance.
     */
    protected static String authorization = "";
    protected RequestCallback2<T> callback;

    public ApiRequest() {
    }

    public ApiRequest(RequestCallback2<T> callback) {
        this.callback = callback;
    }

    public ApiRequest(Context context,RequestCallback2<T> callback){
        super(context);
        this.callback = callback;
    }

    /**
     * Joins the system version and phone model, both URL-encoded as UTF-8, the screen size as
     * width*height and the Android ID into semicolon-ended pairs; an encoding failure leaves that
     * part empty.
     */
    private String buildDeviceInfo() {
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
        return "sv=" + sv + ";pm=" + pm + ";ss=" + ss + ";did=" + Tools.getAndroidID() + ";";
    }

    /**
     * A true from onHandleCode ends handling here. Otherwise a non-zero code goes to
     * onRequestFailed, or to a toast when no listener is set, and code 0 goes to onRequestSuccess
     * with the given object.
     */
    @Override
    public void finishTask(Object object) {
        if(requestListener != null){
            if(requestListener.onHandleCode(resultCode, resultMessage, object)){
                return ;
            }
        }

        if (resultCode != successCode ) {
            if (requestListener != null) {
                requestListener.onRequestFailed(resultCode, resultMessage);
            } else {
                Tools.showToast(resultMessage,false);
            }
        } else {
            if (requestListener != null) {
                requestListener.onRequestSuccess(object);
            }
        }
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", authorization);
        return headers;
    }

    /**
     * With {"result":"OK","data":{"id":1}}, resultCode becomes 0 and onParserBody receives
     * {"id":1}. With {"result":"FAIL","error":{"code":401,"message":"denied"}}, resultCode becomes
     * 401, the message is kept and null is returned.
     */
    @Override
    public Object parserTask(String jsonData) throws Exception {
        JSONObject json = new JSONObject(jsonData);
        String result = json.optString("result");
        if (result != null && result.equals("FAIL")) {
            JSONObject error = json.optJSONObject("error");
            if (error != null) {
                resultCode = error.optInt(codeKey);
                resultMessage = error.optString(messageKey);
            }else{
                // A FAIL reply without an error object keeps the current resultCode and reads
                // error_msg instead.
                resultMessage = json.optString("error_msg");
            }
            return null;
        }
        else if (result != null && result.equals("error")) {
            // Only the message is taken here; resultCode is left as it was.
            resultMessage = json.optString("errorMsg");
            return null;
        }
        else if (result != null && result.equals("OK")) {
            resultCode = successCode;
            // A data value that is an array or a plain value is not unwrapped; the whole reply
            // goes to onParserBody.
            if (!json.isNull(dataKey)) {
                if (json.optJSONObject(dataKey) != null)
                    return requestListener.onParserBody(json.getJSONObject(dataKey));
                else
                    return requestListener.onParserBody(json);
            }
            else{
                return requestListener.onParserBody(json);
            }
        }

        // Any other or missing result still yields a body, but resultCode is not set to success.
        return requestListener.onParserBody(json);
    }
}
