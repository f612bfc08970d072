package com.zalnotra.ui.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a web form page (filling in, preview or answer review, by its mode); the page tells the
 * app through the "TKLiveForm" bridge when it is closed, submitted or fails.
 */
public class TKLiveWebView extends WebView {

    public interface OnLiveFormListener {
        void onCloseListener();

        void onSubmitListener();

        void onErrorListener(String errcode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnLiveFormListener onLiveFormListener;
    private String mode;

    public TKLiveWebView(Context context) {
        super(context);
        init();
    }

    public TKLiveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TKLiveWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
        addJavascriptInterface(new Bridge(), "TKLiveForm");
    }

    public void setOnLiveFormListener(OnLiveFormListener onLiveFormListener) {
        this.onLiveFormListener = onLiveFormListener;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }

    private class Bridge {

        @JavascriptInterface
        public void close() {
            handler.post(() -> {
                if (onLiveFormListener != null) {
                    onLiveFormListener.onCloseListener();
                }
            });
        }

        @JavascriptInterface
        public void submit() {
            handler.post(() -> {
                if (onLiveFormListener != null) {
                    onLiveFormListener.onSubmitListener();
                }
            });
        }

        @JavascriptInterface
        public void error(String errcode) {
            handler.post(() -> {
                if (onLiveFormListener != null) {
                    onLiveFormListener.onErrorListener(errcode);
                }
            });
        }
    }
}
