/*
 * Shows documents in a Tencent X5 web view and implements WebViewApi by passing each call to the
 * underlying view. The constructor configures settings plus a WebViewClient and a WebChromeClient.
 * GET requests over http or https are fetched through openDnsConnection, which resolves the host
 * with HttpDNS, connects to the IP and follows redirects by recursion; whenever it returns null
 * the default loader is used. Two flags, shared by loadDocUrl and both clients, track whether the
 * load failed and whether its result was already logged, so dpLoadUrlLog fires at most once per
 * loadDocUrl call. Touch handling defers to an optional WebViewTouchListener.
 */
package com.bokecc.ccdocview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.alibaba.sdk.android.httpdns.HTTPDNSResult;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.alibaba.sdk.android.httpdns.RequestIpType;
import com.bokecc.ccdocview.listener.CCValueCallback;
import com.bokecc.ccdocview.listener.WebViewTouchListener;
import com.bokecc.ccdocview.manager.CCWebViewManager;
import com.bokecc.common.http.dns.HttpDnsHelper;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.common.dialog.CustomTextViewDialog;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.example.ccdoclibrary.R;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TbsWebView extends WebView implements WebViewApi {
    private final String logTag = "TBSDocWebView";
    private WebViewTouchListener touchListener;

    /**
     * Set by onReceivedError. It is cleared when a non-blank page starts or progress returns to 0,
     * and read at 100% progress to pick which result to log.
     */
    boolean loadUrlFailed = false;

    /**
     * Cleared only by loadDocUrl and set at the first 100% progress, so each loadDocUrl call logs
     * its result at most once.
     */
    boolean loadCompleteReported = false;

    public TbsWebView(Context context) {
        this(context, null);
    }

    public TbsWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TbsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebSettings();
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJsInterface(Object object, String name) {
        this.addJavascriptInterface(object, name);
    }

    @Override
    public void loadDocUrl(String url) {
        // A non-null extension means the X5 core is in use; this value is only logged.
        boolean enable = this.getX5WebViewExtension() != null;
        Tools.loge(logTag, "tbsCoreVersion:" + CCWebViewManager.getInstance().getTbsCoreInfo() +
                ",内核状态：" + enable +
                ",dp加载url：" + url);
        // Reset before loading, so the next 100% progress event reports this load.
        loadCompleteReported = false;
        this.loadUrl(url);
    }

    @Override
    public void setViewLayerType(int layerType, Paint paint) {
        this.setLayerType(layerType, paint);
    }

    @Override
    public void resumeWebTimers() {
        this.resumeTimers();
    }

    @Override
    public void evaluateJs(String url, final CCValueCallback<String> valueCallback) {
        // The result arrives asynchronously. If valueCallback is null, the result is only logged.
        this.evaluateJavascript(url, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Tools.log(logTag, "=== loadJs === onReceiveValue =" + value);
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(value);
                }
            }
        });
    }

    @Override
    public void releaseWebView() {
        // Loading is stopped and scripts are turned off first, then children are cleared, and
        // destroy comes last; the view must not be used afterwards.
        this.stopLoading();
        this.getSettings().setJavaScriptEnabled(false);
        this.clearHistory();
        this.removeAllViews();
        this.destroy();
    }

    @Override
    public boolean hasX5Extension() {
        return this.getX5WebViewExtension() != null;
    }

    public void initWebSettings() {
        WebSettings webSettings = this.getSettings();
        // Media may start playing without a user tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(true);
        // The compatibility constant comes from android.webkit but is passed to the X5 settings.
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // No cache by default; setCacheMode(true) switches to LOAD_DEFAULT for live sessions.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        // Text stays at 100%, so the text-size setting does not change the document layout.
        webSettings.setTextZoom(100);
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        CookieManager.getInstance().setAcceptCookie(true);
        this.setWebViewClient(new WebViewClient() {


            @Override
            public void onLoadResource(WebView webView, String url) {
                super.onLoadResource(webView, url);

                Tools.loge(logTag, "onLoadResource :" + url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                Tools.loge(logTag, "onPageFinished :" + url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                Tools.loge(logTag, "onPageStarted = " + url);
                // A new page start clears a failure left by a previous page. The blank error page
                // keeps it.
                if (!"about:blank".equals(url)) {
                    loadUrlFailed = false;
                }
            }

            @Override
            public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
                // The failed page is replaced with a blank one. The about:blank check in
                // onPageStarted ignores that page, so the failure flag set below survives.
                view.loadUrl("about:blank");
                super.onReceivedError(view, errorCode, description, failingUrl);
                String msg = "onReceivedError,description:" + description +
                        ",errorCode" + errorCode + ",failingUrl:" + failingUrl;
                Tools.handleException(msg);
                Tools.log(logTag, msg);
                loadUrlFailed = true;
            }


            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // This only logs and shows a dialog on top of super's default handling; the
                // handler is not used directly.
                super.onReceivedSslError(webView, handler, error);
                Tools.loge(logTag, "onReceivedSslError = " + error.toString());
                showErrorDialog(getContext(), Tools.getString(R.string.cc_doc_network_error_ssl));
            }


            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                // Only GET over http or https is fetched here. Other schemes, other methods and
                // any failure fall through to the default loader at the end.
                final String scheme = webResourceRequest.getUrl().getScheme().trim();
                String method = webResourceRequest.getMethod();
                Map<String, String> headerFields = webResourceRequest.getRequestHeaders();
                String path = webResourceRequest.getUrl().toString();
                if ((scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))
                        && method.equalsIgnoreCase("get")) {
                    try {
                        // null means there is no HttpDNS service or no IP, a redirect was not
                        // followed, or an exception occurred.
                        URLConnection connection = openDnsConnection(path, headerFields, null, 0);
                        if (connection == null) {
                            return super.shouldInterceptRequest(webView, webResourceRequest);
                        } else {
                            String mimeType = null;
                            String charset = null;
                            // For example, "text/html; charset=utf-8" gives mimeType "text/html"
                            // and charset "utf-8", while "image/png" gives a mimeType and no
                            // charset.
                            String contentType = connection.getContentType();
                            if (contentType != null) {
                                mimeType = contentType.split(";")[0];
                                String[] fields = contentType.split(";");
                                if (fields.length > 1) {
                                    String charsetField = fields[1];
                                    if (charsetField.contains("=")) {
                                        charset = charsetField.substring(charsetField.indexOf("=") + 1);
                                    }
                                }
                            }

                            // openDnsConnection already read the status, so these calls use the
                            // cached response instead of sending the request again.
                            int statusCode = ((HttpURLConnection) connection).getResponseCode();
                            String reasonPhrase = ((HttpURLConnection) connection).getResponseMessage();
                            Set<String> headerKeys = ((HttpURLConnection) connection).getHeaderFields().keySet();

                            // Non-image responses without a charset, and responses with no content
                            // type, are disconnected and left to the default loader, which fetches
                            // them again.
                            if (!TextUtils.isEmpty(mimeType)) {
                                if (TextUtils.isEmpty(charset) && !mimeType.startsWith("image")) {
                                    ((HttpURLConnection) connection).disconnect();
                                    return super.shouldInterceptRequest(webView, webResourceRequest);
                                }
                                // The body stream goes to the web view to read, so the connection
                                // is not disconnected on this path.
                                WebResourceResponse webResourceResponse = new WebResourceResponse(mimeType, charset, connection.getInputStream());
                                webResourceResponse.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase);
                                Map<String, String> responseHeaders = new HashMap<>();
                                // getHeaderField returns only the last value of a repeated header,
                                // so each key keeps a single value.
                                for (String key : headerKeys) {
                                    responseHeaders.put(key, ((HttpURLConnection) connection).getHeaderField(key));
                                }
                                webResourceResponse.setResponseHeaders(responseHeaders);
                                return webResourceResponse;
                            }
                            ((HttpURLConnection) connection).disconnect();

                        }

                    } catch (MalformedURLException e) {
                        // These catch errors from reading the status or the body; the request then
                        // falls through to the default loader.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                return super.shouldInterceptRequest(webView, webResourceRequest);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same view and reported as handled, so
                // navigation stays here.
                Tools.log(logTag, "shouldOverrideUrlLoading url = " + url);
                view.loadUrl(url);
                return true;
            }
        });
        this.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Tools.log("houTest", "控制台 = " + consoleMessage.message() + "& consoleMessage.lineNumber() = " + consoleMessage.lineNumber() + " & consoleMessage.sourceId()" + consoleMessage.sourceId());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // Progress 0 marks a new load, so any failure left from before is cleared.
                if (newProgress == 0) {
                    loadUrlFailed = false;
                } else if (newProgress == 100) {
                    // Later 100% events, such as from the about:blank error page, are ignored
                    // until loadDocUrl clears the flag.
                    if (!loadCompleteReported) {
                        loadCompleteReported = true;
                        if (loadUrlFailed) {
                            CCYktLogManager.dpLoadUrlLog(false);
                            Tools.loge(logTag, "onProgressChanged = 100 isWebViewLoadUrlFailed = true");
                        } else {
                            CCYktLogManager.dpLoadUrlLog(true);
                            Tools.loge(logTag, "onProgressChanged = 100 isWebViewLoadUrlFailed = false");
                        }
                    }
                }
            }
        });

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener sees every event first. If tiggerEvent is true, an event that oldLogic
        // returns true for is dropped and any other goes to the web view. Otherwise the web view
        // handles the event only when both receiveEvent and canScroll are true. Returning false
        // reports the event as not consumed; for ACTION_DOWN this also keeps the rest of the
        // gesture from reaching this view.
        if (touchListener != null) {
            touchListener.onTouchEvent(event);

            if (touchListener.tiggerEvent()) {
                if (touchListener.oldLogic(event)) {
                    return false;
                }
                boolean handled = super.onTouchEvent(event);
                Tools.log(logTag, "onTouchEvent super.onTouchEvent(event) =" + handled + "MotionEvent " + event.getAction());
                return handled;
            } else {
                if (touchListener.receiveEvent()) {
                    if (touchListener.canScroll()) {
                        return super.onTouchEvent(event);
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }
        // Without a listener, the default web view handling applies.
        return super.onTouchEvent(event);
    }

    @Override
    public void setBackgroundColorCC(int color) {
        this.setBackgroundColor(color);
    }

    @Override
    public void setCacheMode(boolean isInLiveVideo) {
        // Live sessions enable DOM storage and normal caching. Switching back resets only the
        // cache mode, and DOM storage stays enabled.
        if (isInLiveVideo) {
            this.getSettings().setDomStorageEnabled(true);
            this.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }

    @Override
    public void setWebViewTouchListener(WebViewTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public void setScrollXCC(int x) {
        this.setScrollX(x);
    }

    @Override
    public void setScrollYCC(int y) {
        this.setScrollY(y);
    }


    @Override
    public int getScrollYCC() {
        return this.getScrollY();
    }

    @Override
    public ViewGroup getViewCC() {
        // WebView is itself a ViewGroup, so callers can add the returned view to layouts directly.
        return this;
    }

    /**
     * Builds and shows the dialog with a single confirm button whose clicks add no extra action.
     */
    public void showErrorDialog(Context context, String content) {
        final CustomTextViewDialog customTextViewDialog = new CustomTextViewDialog(context);
        customTextViewDialog.setMessage(content);
        customTextViewDialog.setBtn("确认", new CustomTextViewDialog.CustomClickListener() {
            @Override
            public void onLeftClickListener() {
            }

            @Override
            public void onRightClickListener() {
            }

            @Override
            public void onOneBtnClickListener() {
            }
        });
        customTextViewDialog.show();
    }

    // Resolves the host through HttpDNS and connects to the IP directly, keeping the original host in the Host header.
    // redirects counts the hops followed so far; past 20 a redirect is not followed.
    public URLConnection openDnsConnection(String urlStr, Map<String, String> headerFields, String sourceUrl, int redirects) {
        try {
            // Without an HttpDNS service the method returns null, and the caller uses the default
            // loader.
            HttpDnsService httpDnsService = HttpDnsHelper.getInstance().getHttpDnsService();
            if (httpDnsService == null) {
                return null;
            }
            URL url = new URL(urlStr);
            // The lookup is synchronous and blocks the calling thread until it returns.
            HTTPDNSResult result = httpDnsService.getHttpDnsResultForHostSync(url.getHost(), RequestIpType.both);
            String newIp = "";
            // IPv4 is preferred. An IPv6 address is bracketed so it can stand as a URL host, e.g.
            // 2001:db8::1 becomes [2001:db8::1]. If there is neither, newIp stays empty and null
            // is returned.
            if (result.getIps() != null && result.getIps().length > 0) {
                newIp = result.getIps()[0];
            } else if (result.getIpv6s() != null && result.getIpv6s().length > 0) {
                newIp = "[" + result.getIpv6s()[0] + "]";
            }

            if (!TextUtils.isEmpty(newIp)) {
                String path = urlStr.replaceFirst(url.getHost(), newIp);
                URL url2 = new URL(path);
                HttpURLConnection connection2 = (HttpURLConnection) url2.openConnection();
                // Connect and read timeouts are 30 seconds each. Redirects are handled by hand
                // below, so each hop is also resolved through HttpDNS.
                connection2.setConnectTimeout(30000);
                connection2.setReadTimeout(30000);
                connection2.setInstanceFollowRedirects(false);
                if (headerFields != null) {
                    for (Map.Entry<String, String> entry : headerFields.entrySet()) {
                        connection2.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }

                // Host is set after the copied headers so it overrides any Host among them. The
                // verifier below and HostHeaderSslSocketFactory read it back for SNI and
                // certificate checking.
                connection2.setRequestProperty("Host", url.getHost());
                if (connection2 instanceof HttpsURLConnection) {
                    final HttpsURLConnection httpsURLConnection = (HttpsURLConnection) connection2;
                    httpsURLConnection.setHostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            // If no Host is set, the URL host is used, which here is the IP.
                            String host = httpsURLConnection.getRequestProperty("Host");
                            if (null == host) {
                                host = httpsURLConnection.getURL().getHost();
                            }
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
                        }
                    });
                    httpsURLConnection.setSSLSocketFactory(new HostHeaderSslSocketFactory((HttpsURLConnection) connection2));
                }

                // This sends the request and caches the response, so later status and header reads
                // by the caller do not send it again.
                int code = connection2.getResponseCode();
                if (code >= 300 && code < 400) {
                    // Redirects are not followed when the request carries a Cookie header; null
                    // sends the caller to the default loader.
                    for (Map.Entry<String, String> entry : headerFields.entrySet()) {
                        if (entry.getKey().contains("Cookie")) {
                            connection2.disconnect();
                            return null;
                        }
                    }

                    // Both spellings of the header name are tried.
                    String location = connection2.getHeaderField("Location");
                    if (location == null) {
                        location = connection2.getHeaderField("location");
                    }

                    if (location != null && redirects < 20) {
                        if (!(location.startsWith("http://") || location.startsWith("https://"))) {
                            URL originalUrl = new URL(urlStr);
                            location = new URL(originalUrl, location).toString();
                        }
                        connection2.disconnect();
                        return openDnsConnection(location, headerFields, urlStr, redirects + 1);
                    } else {
                        connection2.disconnect();
                        return null;
                    }
                } else {
                    // Any non-3xx response, including errors such as 404, is returned to the
                    // caller to serve.
                    return connection2;
                }
            }

        } catch (Exception e) {
            // Any failure in lookup, URL parsing or connecting becomes null, so the caller uses
            // the default loader.
            return null;
        }
        return null;
    }
}
