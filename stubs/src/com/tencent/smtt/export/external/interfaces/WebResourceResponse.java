/* Stand-in for Tencent X5 WebView (com.tencent.smtt): its downloaded X5 core can't be had here, so it runs on the platform WebView; only the members this app calls. */
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

public class WebResourceResponse extends android.webkit.WebResourceResponse {
    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
