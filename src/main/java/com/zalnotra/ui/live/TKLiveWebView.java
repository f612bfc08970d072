/*
 * Sets up a WebView for the web form pages: every constructor runs init, which turns on JavaScript
 * and DOM storage and installs a plain WebViewClient, and setters hold a close/submit/error
 * listener and a mode string.
 */
package com.zalnotra.ui.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows a web form page (filling in, preview or answer review, by its mode). */
public class TKLiveWebView extends WebView {

    public interface OnLiveFormListener {
        void onCloseListener();

        void onSubmitListener();

        void onErrorListener(String errcode);
    }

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

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // With a bare WebViewClient set, links the page follows load in this view rather than
        // being handed to another app.
        setWebViewClient(new WebViewClient());
    }

    public void setOnLiveFormListener(OnLiveFormListener onLiveFormListener) {
        this.onLiveFormListener = onLiveFormListener;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
