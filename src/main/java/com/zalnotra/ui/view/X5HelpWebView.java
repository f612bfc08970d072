/*
 * A WebView whose three constructors all run init. init turns on JavaScript and DOM storage in the
 * view's settings, so pages loaded into it can run scripts and use web storage however the view is
 * created.
 */
package com.zalnotra.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** The web view of the classroom's help pages. */
public class X5HelpWebView extends WebView {

    public X5HelpWebView(Context context) {
        super(context);
        init();
    }

    public X5HelpWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public X5HelpWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
