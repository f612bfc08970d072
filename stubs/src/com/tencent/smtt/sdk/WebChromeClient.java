/* Stand-in for Tencent X5 WebView (com.tencent.smtt): its downloaded X5 core can't be had here, so it runs on the platform WebView; only the members this app calls. */
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;

/** The X5 browser-chrome callbacks; the WebView forwards the platform ones here. */
public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }
}
