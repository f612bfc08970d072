/*
 * A single shared object handed to web page script. The page calls jsBridge with a JSON string
 * whose status field is parsed to an int and passed to the registered callback. The page calls
 * closeCustomerService to hide the help label and help web view. setCallBack must be called first;
 * until then both bridge methods do nothing.
 */
package com.zalnotra.interfaces;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnotra.ui.view.X5HelpWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：(JSEduInterface)JS接口
 */

public class JSEduInterface {
    /**
     * Receives the numeric status parsed from each jsBridge call made by the page.
     */
    public interface IWBCallback {
        void jsBridge(int status);
    }

    private static volatile JSEduInterface mInstance;
    private IWBCallback callBack;
    private X5HelpWebView x5HelpWebView;
    private LinearLayout ll_help;
    private TextView tv_help;
    private View.OnClickListener clickListener;
    public static boolean isClassbegin = false;

    /**
     * Clears the shared reference so that the next getInstance call builds a new object; the old
     * object keeps its own callback and views.
     */
    public void resetInstance() {
        mInstance = null;
    }


    /**
     * Throws while a shared instance exists, so new objects come only from getInstance, which
     * checks under a lock.
     */
    private JSEduInterface() {
        if (mInstance == null) {

        } else {
            throw new RuntimeException("instance is exist!");
        }
    }

    /**
     * Stores the callback and the views that the bridge methods act on; each call replaces all
     * five references.
     */
    public void setCallBack(IWBCallback callBack, X5HelpWebView x5HelpWebView, LinearLayout ll_help, View.OnClickListener clickListener, TextView tv_help) {
        this.callBack = callBack;
        this.x5HelpWebView = x5HelpWebView;
        this.ll_help = ll_help;
        this.clickListener = clickListener;
        this.tv_help = tv_help;
    }

    /**
     * Acts only when the page passes false. The view changes are posted so they run on the thread
     * that owns the web view rather than on the script-calling thread.
     */
    @JavascriptInterface
    public void closeCustomerService(boolean isClassbegin) {
        if (x5HelpWebView != null && !isClassbegin) {
            x5HelpWebView.post(new Runnable() {
                @Override
                public void run() {
                    tv_help.setVisibility(View.GONE);
                    x5HelpWebView.setVisibility(View.GONE);
                    ll_help.setFocusable(true);
                }
            });
        }
    }

    /**
     * Reads status from the page's JSON, using "-1" when it is absent. For example, {"status":"2"}
     * reaches the callback as 2. Malformed JSON is logged and no callback is made.
     */
    @JavascriptInterface
    public void jsBridge(String status) {
        if (callBack != null) {
            try {
                JSONObject json = new JSONObject(status);
                String code = json.optString("status", "-1");
                callBack.jsBridge(Integer.parseInt(code));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Double-checked locking on the volatile field creates one shared instance lazily.
     */
    public static JSEduInterface getInstance() {
        if (mInstance == null) {
            synchronized (JSEduInterface.class) {
                if (mInstance == null) {
                    mInstance = new JSEduInterface();
                }
            }
        }
        return mInstance;
    }
}
