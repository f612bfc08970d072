/* Stand-in for Tencent X5 WebView (com.tencent.smtt): its downloaded X5 core can't be had here, so it runs on the platform WebView; only the members this app calls. */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

import java.util.Map;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();

    boolean isRedirect();

    boolean hasGesture();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
