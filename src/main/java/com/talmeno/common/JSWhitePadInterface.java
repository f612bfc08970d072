/*
 * Bridge that a WebView's JavaScript calls to report whiteboard events and to ask native code to
 * play video. Each call is logged first. Page and document events go on to the registered
 * IWBCallback, and nothing more happens when no callback is set. The two video methods read a JSON
 * message and resume, pause, stop or start a media share through TKRoomManager. They keep the
 * shared URL in url so that a later "play" for the same URL resumes playback and does not start a
 * new share. A new share starts only while the static isClassBegin flag is true.
 */
package com.talmeno.common;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.talmeno.interfaces.IWBCallback;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.manage.WhiteBoardManager;
import com.talmeno.utils.TKLog;
import com.talmeno.utils.Tools;
import com.velmeren.room.TKRoomManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JSWhitePadInterface {
    private final static String LOGTAG = "[WB_FLOW]:_Interface";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object;
     * resetInstance sets it to null so the next getInstance creates a new one.
     */
    private volatile static JSWhitePadInterface mInstance;
    /**
     * URL of the media this bridge last asked to share, or empty when none; changePage and the
     * "play" status compare against it.
     */
    private String url;
    /**
     * Read only by pptPlayVideoInNative, to decide whether the page's "position" goes into the
     * share parameters.
     */
    private boolean isPosition;
    private IWBCallback callBack;

    /**
     * Static, so it belongs to no single instance and keeps its value through resetInstance; while
     * false, the video methods still update url but start no share.
     */
    public static boolean isClassBegin = false;
    public boolean isPageFinished;

    public String getUrl() {
        return url;
    }

    public void resetUrl() {
        url = "";
    }

    /**
     * Guards against making a second object by reflection while a singleton already exists.
     */
    private JSWhitePadInterface() {
        if (mInstance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }

    public static JSWhitePadInterface getInstance() {
        if (mInstance == null) {
            synchronized (JSWhitePadInterface.class) {
                if (mInstance == null) {
                    mInstance = new JSWhitePadInterface();
                }
            }
        }
        return mInstance;
    }

    /**
     * Clears this object's state and then drops the singleton. Callers that still hold the old
     * reference keep a detached object whose callback is null.
     */
    public void resetInstance() {
        resetUrl();
        isPosition = false;
        callBack = null;
        mInstance = null;
    }

    public void setPosition(boolean isPosition) {
        this.isPosition = isPosition;
    }

    public void setWBCallBack(IWBCallback CallBack) {
        this.callBack = CallBack;
    }

    @JavascriptInterface
    public void printLogMessage(String params) {
        TKLog.uploadLog(LOGTAG + " :printLogMessage" + params);
    }

    @JavascriptInterface
    public void jsSend_printLogMessage(String params) {
        TKLog.uploadLog(LOGTAG + " :jsSend_printLogMessage" + params);
    }

    @JavascriptInterface
    public void pubMsg(String params) {
        TKLog.uploadLog(LOGTAG + " :pubMsg" + params);
        if (callBack != null)
            callBack.pubMsg(params);
    }

    @JavascriptInterface
    public void delMsg(String params) {
        TKLog.uploadLog(LOGTAG + " :delMsg" + params);
        if (callBack != null)
            callBack.delMsg(params);
    }

    @JavascriptInterface
    public void docLoadFail(String params) {
        TKLog.uploadLog(LOGTAG + " :docLoadFail" + params);
        if (callBack != null)
            callBack.docLoadFail(params);
    }

    @JavascriptInterface
    public void docLoadSuccess(String params) {
        TKLog.uploadLog(LOGTAG + " :docLoadSuccess" + params);
        if (callBack != null)
            callBack.docLoadSuccess(params);
    }

    @JavascriptInterface
    public void changePage(String params) {
        TKLog.uploadLog(LOGTAG + " :changePage" + params);
        // When page-driven media is in use, leaving the page stops this user's own playback and
        // forgets the URL before the callback sees the page change.
        if (!TextUtils.isEmpty(url)) {
            TKRoomManager.getInstance().unPlayMedia(TKRoomManager.getInstance().getMySelf().getPeerId());
            resetUrl();
        }

        if (callBack != null)
            callBack.changePage(params);
    }

    @JavascriptInterface
    public void onPageFinished(String params) {
        TKLog.uploadLog(LOGTAG + " :onPageFinished" + params);
        // Set here and read by other code; a new instance starts with it false.
        isPageFinished = true;
        if (callBack != null)
            callBack.onPageFinished();
    }

    /**
     * Message keys read: isPublish, status, url, fileId, position and isFirstViewShow. A message
     * that is not valid JSON is logged and then only prints a stack trace.
     */
    @JavascriptInterface
    public void h5PlayVideoInNative(String params) {
        TKLog.uploadLog(LOGTAG + " :h5PlayVideoInNative" + params);
        try {
            JSONObject map = new JSONObject(params);
            if (map.has("isPublish") && map.has("status")) {
                // An explicit isPublish of false ends the current share regardless of status.
                if (!map.optBoolean("isPublish")) {
                    resetUrl();
                    TKRoomManager.getInstance().stopShareMedia();
                    return;
                }
                switch (map.optString("status")) {
                    case "play":
                        // Resumes only when the URL matches the one already shared; for example
                        // url "a" and {"status":"play","url":"a"} give playMedia(true), while url
                        // "b" breaks out and shares "a" afresh.
                        if (!TextUtils.isEmpty(url) && url.equals(map.optString("url"))) {
                            TKRoomManager.getInstance().playMedia(true);
                            return;
                        }
                        break;
                    case "pause":
                        TKRoomManager.getInstance().playMedia(false);
                        return;
                    case "close":
                        resetUrl();
                        TKRoomManager.getInstance().stopShareMedia();
                        // Any status other than play, pause or close also falls through to start a
                        // new share.
                        return;
                }
            } else {
                // Without both isPublish and status, any current share is stopped and the message
                // is treated as a new share.
                resetUrl();
                TKRoomManager.getInstance().stopShareMedia();
            }
            // Start sharing the media given by the page
            url = map.optString("url");
            long id = map.optLong("fileId");
            JSONObject jsonObject = new JSONObject();
            HashMap<String, Object> paramsValue = new HashMap<>();
            if (map.has("position")) {
                jsonObject.put("position", map.optJSONObject("position"));
            }
            if (map.has("isFirstViewShow")) {
                jsonObject.put("isFirstViewShow", map.optBoolean("isFirstViewShow"));
            }
            // "other" is added only when position or isFirstViewShow was present, so an empty
            // object is never sent.
            if (jsonObject.length() > 0)
                paramsValue.put("other", jsonObject);
            paramsValue.put("fileid", id);
            paramsValue.put("source", "h5Document");
            if (isClassBegin)
                TKRoomManager.getInstance().startShareMedia(url, true, RoomPubMsgToIdUtil.getInstance().getToAll(), paramsValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same state handling as h5PlayVideoInNative. Position is forwarded only when isPosition is
     * set, and the parameters add pauseWhenOver and source "dynamicPPT".
     */
    @JavascriptInterface
    public void pptPlayVideoInNative(String params) {
        TKLog.uploadLog(LOGTAG + " :playVideoInNative" + params);
        try {
            JSONObject map = new JSONObject(params);
            if (map.has("isPublish") && map.has("status")) {
                if (!map.optBoolean("isPublish")) {
                    resetUrl();
                    TKRoomManager.getInstance().stopShareMedia();
                    return;
                }
                switch (map.optString("status")) {
                    case "play":
                        if (!TextUtils.isEmpty(url)&&url.equals(map.optString("url"))) {
                            TKRoomManager.getInstance().playMedia(true);
                            return;
                        }
                        break;
                    case "pause":
                        TKRoomManager.getInstance().playMedia(false);
                        return;
                    case "close":
                        resetUrl();
                        TKRoomManager.getInstance().stopShareMedia();
                        return;
                }
            } else {
                resetUrl();
                TKRoomManager.getInstance().stopShareMedia();
            }
            // Start sharing the media given by the page
            url = map.optString("url");
            long id = map.optLong("fileId");
            JSONObject jsonObject = new JSONObject();
            HashMap<String, Object> paramsValue = new HashMap<>();
            if (map.has("position") && isPosition) {
                jsonObject.put("position", map.optJSONObject("position"));
            }
            if (map.has("isFirstViewShow")) {
                jsonObject.put("isFirstViewShow", map.optBoolean("isFirstViewShow"));
            }
            if (jsonObject.length() > 0)
                paramsValue.put("other", jsonObject);
            paramsValue.put("fileid", id);
            paramsValue.put("pauseWhenOver", RoomControler.isNotCloseVideoPlayer());
            paramsValue.put("source", "dynamicPPT");
            // Reads as role 0, or else totalauthority present and true; such users also send the
            // current page number of the whiteboard's current file.
            if (TKRoomManager.getInstance().getMySelf().getRole() == 0|| TKRoomManager.getInstance().getMySelf().getProperties().containsKey("totalauthority") && Tools.isTure(TKRoomManager.getInstance().getMySelf().getProperties().get("totalauthority")))
                paramsValue.put("currpage", WhiteBoardManager.getInstance().getCurrentFileDoc().getCurrentPage());
            if (isClassBegin)
                TKRoomManager.getInstance().startShareMedia(url, true, RoomPubMsgToIdUtil.getInstance().getToAll(), paramsValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void iframeToNative(String params){
        TKLog.uploadLog(LOGTAG + " :iframeToNative" + params);
        if (callBack != null)
            callBack.iframeToNative(params);
    }

}
