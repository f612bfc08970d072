/*
 * Hosts the classroom page in a WebView subclass and relays commands in both directions. Calls
 * from the page arrive on Bridge on a JavaScript binding thread and are reposted to the UI thread.
 * There dispatch parses the JSON text as an object or a list and calls the matching method of the
 * hosting activity. Names it does not list go to the activity's generic js2Native. Replies travel
 * back through native2Js, which can be called from any thread because it posts its script. The
 * isExplorer and joinChanneled flags are only stored here for other code to read.
 */
package com.pritalio.libclass;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pritalio.libclass.activities.XdyClassActivity;
import com.pritalio.libclass.model.MemberModel;
import com.pritalio.libclass.model.UserCell;
import com.pritalio.libclass.model.ViewCell;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The web view of the Xuedianyun classroom. The page calls the classroom through the
 * "xdyNative" object: {@code xdyNative.js2Native(name, json)}, which runs the named command of
 * the XdyClassActivity that holds this view on the main thread; the classroom answers the page
 * with {@link #native2Js}, which calls the page's {@code window.native2Js(message)} with
 * {code, status, msg, data}.
 */
public class XdyX5WebView extends WebView {

    /**
     * init registers the bridge under this global name, and the page must call through the same
     * name, so changing it on one side alone cuts off every command.
     */
    public static final String JS_OBJECT = "xdyNative";

    /** Set when the classroom was opened from a browser link, so "quit" goes back to the browser. */
    public boolean isExplorer = false;

    /**
     * Nothing in this view reads the flag; it is kept only through the getter and setter.
     */
    private boolean joinChanneled = false;

    /**
     * Delegates to the two-argument constructor, so init runs exactly once on this path as well.
     */
    public XdyX5WebView(Context context) {
        this(context, null);
    }

    public XdyX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Each constructor path calls init once, so every instance has the bridge registered.
     */
    public XdyX5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        android.webkit.WebSettings settings = getSettings();
        // JavaScript must be enabled for both the bridge and evaluateJavascript in native2Js to
        // work.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lets media start playing without a user tap on the page.
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setAllowFileAccess(true);
        // With overview mode, the page is laid out by its viewport setting and zoomed out to fit
        // the view's width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The interface object is injected into pages loaded after this call.
        addJavascriptInterface(new Bridge(), JS_OBJECT);
    }

    public boolean isJoinChanneled() {
        return joinChanneled;
    }

    public void setJoinChanneled(boolean joinChanneled) {
        this.joinChanneled = joinChanneled;
    }

    /** Sends one message to the page: code names it, status 0 is success. */
    public void native2Js(String code, int status, String msg, JSONObject data) {
        // The message is embedded in the script as a JSON literal, so the page receives an object
        // rather than a string. data may be null.
        JSONObject message = new JSONObject();
        message.put("code", code);
        message.put("status", status);
        message.put("msg", msg);
        message.put("data", data);
        // The leading guard makes the call a no-op, not a script error, while the page has not yet
        // defined window.native2Js.
        final String script = "window.native2Js && window.native2Js(" + message.toJSONString() + ")";
        // evaluateJavascript must run on the UI thread. Posting lets native2Js be called from any
        // thread, and posted messages run in the order sent.
        post(new Runnable() {
            @Override
            public void run() {
                // The script's return value is discarded.
                evaluateJavascript(script, null);
            }
        });
    }

    /** Runs a command of the page in the classroom; called on the main thread. */
    public void dispatch(String name, String msg) {
        // A switch on a null String throws NullPointerException, hence the name check. Under any
        // context other than the classroom activity, every command is dropped silently.
        if (!(getContext() instanceof XdyClassActivity) || name == null) {
            return;
        }
        XdyClassActivity activity = (XdyClassActivity) getContext();
        // Parsed once even for list commands. Missing keys then read as null strings, 0 ints and
        // false booleans; for example, msg "[1,2]" gives an empty object here.
        JSONObject data = parseObject(msg);
        switch (name) {
            case "joinChannel":
                // Missing fields reach the activity as null strings, uid 0 and isWeb false.
                activity.joinChannel(data.getString("channelId"), data.getIntValue("uid"),
                        data.getString("appId"), data.getString("token"), data.getString("userName"),
                        data.getString("userRole"), data.getString("extra"), data.getString("params"),
                        data.getString("apiUrl"), data.getBooleanValue("isWeb"));
                break;
            case "joinSubChannel":
                activity.joinSubChannel(data.getString("channelId"), data.getIntValue("uid"),
                        data.getString("extra"), data.getString("signalingKey"));
                break;
            case "leaveChannel":
                activity.handelWebLeaveChannel();
                break;
            case "layoutUserView":
                // List commands parse the raw msg again rather than using data, because their
                // payload may be a bare array.
                activity.layoutUserView(parseList(msg, ViewCell.class));
                break;
            case "setMemberList":
                activity.setMemberList(parseList(msg, MemberModel.class));
                break;
            case "upDownStage":
                activity.onUpDownStage(parseList(msg, UserCell.class));
                break;
            case "goUpLayoutUpdate":
                activity.onGoUpLayoutUpdate(data);
                break;
            case "pushStream":
                activity.pushStream(data.getIntValue("uid"), data.getBooleanValue("video"),
                        data.getBooleanValue("audio"), false, stringOrEmpty(data, "channelId"));
                break;
            case "cancelStream":
                activity.cancelStream(data.getIntValue("uid"), stringOrEmpty(data, "streamId"));
                break;
            case "muteAudio":
                activity.handleWebMuteAudio(data.getIntValue("uid"), data.getBooleanValue("mute"));
                break;
            case "muteVideo":
                activity.handleWebMuteVideo(data.getIntValue("uid"), data.getBooleanValue("mute"));
                break;
            case "switchCamera":
                // This command receives the raw name and msg unparsed.
                activity.onSwitchCamera(name, msg);
                break;
            case "zoomVideo":
                // "[101,102]" and {"list":[101,102]} both yield the Integer list [101, 102].
                activity.onZoomVideo(parseList(msg, Integer.class));
                break;
            case "zoomSingleVideo":
                activity.onZoomSingleVideo(data.getIntValue("uid"));
                break;
            case "dynamicSubscriber":
                activity.onDynamicSubscriber(parseList(msg, Integer.class));
                break;
            case "showAdvisoryWindow":
                activity.showAdvisoryWindow(data);
                break;
            case "showFloatBox":
                activity.onShowFloatBox(data);
                break;
            case "openDebugView":
                activity.openDebugView(data.getIntValue("value"));
                break;
            case "hideLoadingView":
                activity.hideLoadingView();
                break;
            case "playBackVolume":
                activity.onPlayBackVolume(data);
                break;
            case "mediaType":
                activity.onMediaType(data);
                break;
            case "inputContent":
                activity.onInputContent(data.getString("msg"), data.getString("placeholder"));
                break;
            case "showWifiSetting":
                activity.showWifiSetting();
                break;
            case "reload":
                activity.loadWebViewUrl();
                break;
            default:
                // Any unlisted name goes to the activity with its raw msg, so new page commands
                // reach it without changes here.
                activity.js2Native(name, msg);
                break;
        }
    }

    /**
     * Returns "" both when the key is absent and when its value is JSON null.
     */
    private static String stringOrEmpty(JSONObject data, String key) {
        String value = data.getString(key);
        return value != null ? value : "";
    }

    /**
     * Never returns null: null text, unparsable text or JSON that is not an object (array, number,
     * string) gives a fresh empty object, so dispatch can call getters directly.
     */
    private static JSONObject parseObject(String msg) {
        if (msg != null) {
            try {
                Object value = JSON.parse(msg);
                if (value instanceof JSONObject) {
                    return (JSONObject) value;
                }
            } catch (Exception e) {
                // not an object: the command takes no fields
            }
        }
        return new JSONObject();
    }

    /** A list sent either as a JSON array or as the "list" of an object. */
    private static <T> List<T> parseList(String msg, Class<T> type) {
        // Null or empty text gives an empty, mutable list.
        if (msg == null || msg.isEmpty()) {
            return new ArrayList<>();
        }
        Object value = JSON.parse(msg);
        JSONArray array = null;
        if (value instanceof JSONArray) {
            array = (JSONArray) value;
        } else if (value instanceof JSONObject) {
            // getJSONArray yields null when "list" is absent, which falls through to the
            // empty-list case below.
            array = ((JSONObject) value).getJSONArray("list");
        }
        if (array == null) {
            return new ArrayList<>();
        }
        // Converts each element to type; for example, [3, 4] with Integer.class gives a
        // two-element Integer list.
        return array.toJavaList(type);
    }

    private class Bridge {
        @JavascriptInterface
        public void js2Native(final String name, final String msg) {
            // Interface methods are called on a background binding thread, not the UI thread.
            // Posting moves dispatch onto the UI thread, where the view and activity calls must
            // run, and keeps page commands in the order they arrived.
            post(new Runnable() {
                @Override
                public void run() {
                    dispatch(name, msg);
                }
            });
        }
    }
}
