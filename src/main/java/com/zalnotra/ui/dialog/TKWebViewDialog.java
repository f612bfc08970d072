/*
 * A Dialog whose whole content is a full-size WebView with JavaScript on, which loads the given
 * address as soon as it is constructed; dismiss also takes the WebView down.
 */
package com.zalnotra.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web page (help, a notice's link) over the room.
 */
public class TKWebViewDialog extends Dialog {

    private final WebView webView;

    public TKWebViewDialog(Context context, String url) {
        super(context);
        webView = new WebView(context);
        // A default WebViewClient keeps followed links inside this view instead of passing them to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
    }

    @Override
    public void dismiss() {
        webView.stopLoading();
        super.dismiss();
        // The WebView is detached from its parent before destroy is called.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }
}
