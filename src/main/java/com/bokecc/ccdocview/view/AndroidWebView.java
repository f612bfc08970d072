/*
 * Wraps the platform WebView behind the WebViewApi methods so document pages can be loaded,
 * scripted, scrolled and released through one interface. The constructor applies fixed settings
 * and installs a page client and a chrome client. For http and https GET resources, the page
 * client first tries to fetch the content itself through requestWithHttpDns, which resolves the
 * host to an IP, connects to that IP with the original Host header and follows redirects by
 * recursion. The loadUrlFailed and progressReported flags link the two clients: errors set the
 * first, and at progress 100 one success-or-failure log is sent per loadDocUrl call. Touch events
 * pass through an optional listener that decides whether the view handles them.
 */
package com.bokecc.ccdocview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.alibaba.sdk.android.httpdns.HTTPDNSResult;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.alibaba.sdk.android.httpdns.RequestIpType;
import com.bokecc.ccdocview.listener.CCValueCallback;
import com.bokecc.ccdocview.listener.WebViewTouchListener;
import com.bokecc.common.http.dns.HttpDnsHelper;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.common.dialog.CustomTextViewDialog;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.example.ccdoclibrary.R;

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

/**
 * androidWebView实现
 */
public class AndroidWebView extends WebView implements WebViewApi {

    /**
     * Tag shared by every log call in this class, including those inside the anonymous clients.
     */
    private final String logTag = "DocWebView";
    /**
     * Set by onReceivedError and cleared when a page starts or progress is 0; read at progress 100
     * to pick the load-result log.
     */
    boolean loadUrlFailed = false;
    /**
     * Limits the load-result log to one per loadDocUrl call: loadDocUrl resets it and the first
     * progress of 100 sets it.
     */
    boolean progressReported = false;
    /**
     * Optional; while null, onTouchEvent passes every event straight to WebView.
     */
    private WebViewTouchListener touchListener;

    public AndroidWebView(Context context) {
        super(context);
        // Settings and both clients are installed once here; because initSettings is public,
        // calling it again replaces both clients.
        initSettings();
    }

    /**
     * Runs from the constructor, so every instance starts with JavaScript on, autoplay without a
     * gesture, no caching, zoom off and cookies accepted.
     */
    public void initSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // No-cache is the starting mode; setCacheMode(boolean) can switch to the default cache
        // later.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        // A fixed 100 percent text zoom keeps page layout independent of the system font-size
        // setting.
        webSettings.setTextZoom(100);
        // Third-party cookies must be allowed per WebView instance, so this call passes this view.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        CookieManager.getInstance().setAcceptCookie(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Tools.loge(logTag, "onLoadResource :" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Tools.loge(logTag, "onPageFinished :" + url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                Tools.loge(logTag, "onPageStarted = " + url);
                // A new navigation clears any earlier failure, so a successful retry is not
                // reported as failed.
                loadUrlFailed = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                String error = "onReceivedError,description:" + description + ",errorCode"
                        + errorCode + ",failingUrl:" + failingUrl;
                Tools.handleException(error);
                Tools.log(logTag, error);
                // Only this flag carries the failure forward; onProgressChanged turns it into the
                // failure log at 100.
                loadUrlFailed = true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // The default WebViewClient handling cancels the load on an SSL error; the dialog
                // that follows only informs the user.
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                Tools.loge(logTag, "onReceivedSslError = " + sslError.toString());
                showSslErrorDialog(getContext(), Tools.getString(R.string.cc_doc_network_error_ssl));
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Passes this String overload straight through; interception happens only in the
                // WebResourceRequest overload.
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Tools.log(logTag, "shouldOverrideUrlLoading url = " + url);
                // Loads every navigation in this same view, and returning true tells WebView the
                // URL has been handled.
                view.loadUrl(url);
                return true;
            }

            /**
             * 拦截GET请求，改用HttpDns解析后的地址加载
             */
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Only an http or https GET that yields a usable MIME type, and a charset for
                // non-image types, gets a self-built response; every other case returns super's
                // result so WebView loads the resource normally.
                Tools.loge(logTag, "shouldInterceptRequest/start");
                String scheme = request.getUrl().getScheme().trim();
                String method = request.getMethod();
                Map<String, String> headers = request.getRequestHeaders();
                String url = request.getUrl().toString();
                Tools.loge(logTag, "shouldInterceptRequest&scheme=" + scheme + "&url=" + url);
                //步骤一：判断拦截条件
                if ((scheme.equalsIgnoreCase("http")
                        || scheme.equalsIgnoreCase("https"))
                        && method.equalsIgnoreCase("get")) {
                    // With a null previous path and zero redirects the chain starts fresh; a null
                    // result means no HttpDns service, no IP, a blocked or over-long redirect
                    // chain, or a failure.
                    try {
                        //步骤二：获取HttpDns解析后的地址
                        URLConnection conn = requestWithHttpDns(url, headers, null, 0);
                        if (conn == null) {
                            Tools.loge(logTag, "shouldInterceptRequest/end&connection = null");
                            return super.shouldInterceptRequest(view, request);
                        }
                        //解析MIME与字符集
                        String mime = null;
                        String charset = null;
                        String contentType = conn.getContentType();
                        if (contentType != null) {
                            // For example "text/html; charset=utf-8" gives mime "text/html",
                            // type[1] " charset=utf-8" and charset "utf-8".
                            mime = contentType.split(";")[0];
                            String[] type = contentType.split(";");
                            if (type.length > 1) {
                                String charsetStr = type[1];
                                if (charsetStr.contains("=")) {
                                    charset = charsetStr.substring(charsetStr.indexOf("=") + 1);
                                }
                            }
                        }
                        //获取返回状态码、返回信息、返回header
                        final HttpURLConnection connection = (HttpURLConnection) conn;
                        final int statusCode = connection.getResponseCode();
                        final String reasonPhrase = connection.getResponseMessage();
                        final Set<String> keys = connection.getHeaderFields().keySet();
                        Tools.loge(logTag, "shouldInterceptRequest&statusCode=" + statusCode +
                                "&mime=" + mime + "&charset=" + charset);
                        //步骤三：判断拦截后响应是否成功，此处对缺少content-type的情况做了兼容
                        if (TextUtils.isEmpty(mime)) {
                            Tools.loge(logTag, "shouldInterceptRequest&error=no MIME");
                            connection.disconnect();
                            return super.shouldInterceptRequest(view, request);
                        } else if (TextUtils.isEmpty(charset) && !mime.startsWith("image")) {
                            Tools.loge(logTag, "shouldInterceptRequest&error=no MIME");
                            connection.disconnect();
                            return super.shouldInterceptRequest(view, request);
                        } else {
                            //步骤四：构造响应给WebView
                            final WebResourceResponse response = new WebResourceResponse(
                                    mime,
                                    charset,
                                    connection.getInputStream()
                            );
                            // The input stream is handed to WebView, which reads the body; the
                            // connection is not disconnected on this path.
                            response.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase);
                            //构造响应Header
                            Map<String, String> responseHeader = new HashMap<String, String>();
                            // getHeaderField(key) returns only the last value of a repeated
                            // header, so each name maps to one value.
                            for (String key : keys) {
                                String val = connection.getHeaderField(key);
                                responseHeader.put(key, val);
                            }
                            response.setResponseHeaders(responseHeader);
                            Tools.loge(logTag, "shouldInterceptRequest/end");
                            return response;
                        }
                    } catch (MalformedURLException e) {
                        // Both exception types fall through to the non-intercepting return below.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                //步骤五：不进行拦截
                Tools.loge(logTag, "shouldInterceptRequest/error");
                // The super result lets WebView fetch the resource through its normal network
                // path.
                return super.shouldInterceptRequest(view, request);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Tools.log("devTest", "控制台 = " + consoleMessage.message() + "& consoleMessage.lineNumber() = " + consoleMessage.lineNumber() + " & consoleMessage.sourceId()" + consoleMessage.sourceId());
                // Returning super's result keeps the default console handling after logging.
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // Progress 0 marks the start of a load, so any stale failure is cleared.
                if (newProgress == 0) {
                    loadUrlFailed = false;
                } else if (newProgress == 100) {
                    // Progress can reach 100 more than once per load, and the flag keeps the
                    // result log to the first time.
                    if (!progressReported) {
                        progressReported = true;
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
    public int getScrollYCC() {
        return getScrollY();
    }

    @Override
    public void releaseWebView() {
        // Order matters: loading stops and scripts are disabled before history and children are
        // cleared, and destroy comes last because the view is unusable afterwards; exceptions are
        // logged, not thrown.
        try {
            stopLoading();
            getSettings().setJavaScriptEnabled(false);
            clearHistory();
            removeAllViews();
            destroy();
        } catch (Exception e) {
            e.printStackTrace();
            Tools.loge(logTag, e.toString());
        }
    }

    @Override
    public void resumeWebTimers() {
        resumeTimers();
    }

    /**
     * The listener always sees the event first. If tiggerEvent is true, oldLogic decides between
     * returning false and WebView handling the event. If receiveEvent is true, WebView handles the
     * event only when canScroll is true. Otherwise the event is refused with false, and with no
     * listener WebView handles it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(touchListener != null) {
            touchListener.onTouchEvent(event);
            if(touchListener.tiggerEvent()) {
                if(touchListener.oldLogic(event)) {
                    return false;
                }
                boolean handled = super.onTouchEvent(event);
                Tools.log(logTag, "onTouchEvent super.onTouchEvent(event) =" + handled  + "MotionEvent "+ event.getAction());
                return handled;
            } else if(touchListener.receiveEvent()) {
                if(!touchListener.canScroll()) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setBackgroundColorCC(int color) {
        setBackgroundColor(color);
    }

    /**
     * True turns on DOM storage and the default cache mode; false returns to no-cache but leaves
     * DOM storage as it was.
     */
    @Override
    public void setCacheMode(boolean isSdcard) {
        if (isSdcard) {
            getSettings().setDomStorageEnabled(true);
            getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }

    @Override
    public void setScrollXCC(int scrollX) {
        setScrollX(scrollX);
    }

    @Override
    public void setScrollYCC(int scrollY) {
        setScrollY(scrollY);
    }

    @Override
    public void loadDocUrl(String url) {
        Tools.loge(logTag, "dp加载url：" + url);
        // Resetting here lets this load's completion produce exactly one result log.
        progressReported = false;
        loadUrl(url);
    }

    /**
     * Both capability checks return constants, whatever the device.
     */
    @Override
    public boolean hasX5Extension() {
        return true;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJsInterface(Object object, String name) {
        addJavascriptInterface(object, name);
    }

    @Override
    public void setViewLayerType(int type, Paint paint) {
        setLayerType(type, paint);
    }

    @Override
    public void evaluateJs(String script, CCValueCallback<String> callback) {
        // The result is logged in every case and forwarded only when a callback was given.
        evaluateJavascript(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Tools.log(logTag, "=== loadJs === onReceiveValue =" + value);
                if(callback != null) {
                    callback.onReceiveValue(value);
                }
            }
        });
    }

    @Override
    public ViewGroup getViewCC() {
        // The view itself is the ViewGroup callers attach to layouts.
        return this;
    }

    /**
     * 构建SSL错误提示框
     *
     * @param mContext
     * @param message
     */
    public void showSslErrorDialog(Context mContext, String message) {
        // Shows a titled message dialog with a single button whose click handlers do nothing
        // beyond the dialog's own behaviour.
        CustomTextViewDialog mCustomTextViewDialog = new CustomTextViewDialog(mContext);
        mCustomTextViewDialog.setTitle("SSL Error");
        mCustomTextViewDialog.setMessage(message);
        mCustomTextViewDialog.setBtn("确认", new CustomTextViewDialog.CustomClickListener() {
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
        mCustomTextViewDialog.show();
    }

    /**
     * 通过HttpDns解析后的IP发起请求，并手动处理重定向
     * 参数为请求url，请求header，前一个重定向path，已跟随的重定向次数（超过20次不再跟随，返回null）
     *
     * @param urlString
     * @param headers
     * @param path
     * @param redirects
     * @return
     */
    public URLConnection requestWithHttpDns(final String urlString, final Map<String, String> headers, String path, int redirects) {
        // Returns a connection that already has its response code, or null. Each hop is resolved
        // through HttpDns again, and Location headers are followed by recursion with redirects
        // counting the hops.
        Tools.loge(logTag, "recursiveRequest/start");
        try {
            HttpDnsService httpdns = HttpDnsHelper.getInstance().getHttpDnsService();
            // Without a service the caller gets null and falls back to WebView's own loading.
            if (httpdns == null) {
                return null;
            }
            Tools.loge(logTag, "recursiveRequest&step=1");
            URL urlStr = new URL(urlString);
            // This is a synchronous lookup that blocks the calling thread, and it asks for both
            // IPv4 and IPv6 results.
            HTTPDNSResult result = httpdns.getHttpDnsResultForHostSync(urlStr.getHost(), RequestIpType.both);
            String ip = null;
            //对返回结果进行有效性检测
            if (null != result.getIps() && result.getIps().length > 0) {
                // IPv4 is preferred when both families are present.
                ip = result.getIps()[0];
            } else if (null != result.getIpv6s() && result.getIpv6s().length > 0) {
                // An IPv6 literal needs brackets inside a URL, so 2001:db8::1 becomes
                // [2001:db8::1].
                ip = "[" + result.getIpv6s()[0] + "]";
            }
            Tools.loge(logTag, "recursiveRequest&step=2&ip=" + ip);
            if (!TextUtils.isEmpty(ip)) {
                String newUrl = urlString.replaceFirst(urlStr.getHost(), ip);
                HttpURLConnection conn = (HttpURLConnection) new URL(newUrl).openConnection();
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                // Redirects are handled by hand so the next hop is also resolved through HttpDns
                // instead of normal DNS.
                conn.setInstanceFollowRedirects(false);
                //设置headers
                if (headers != null) {
                    // The request's own headers are copied before Host, so the Host set below
                    // overrides any copied value.
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        conn.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
                // The server sees the original domain even though the socket connects to an IP.
                conn.setRequestProperty("Host", urlStr.getHost());
                if (conn instanceof HttpsURLConnection) {
                    final HttpsURLConnection httpsURLConnection = (HttpsURLConnection) conn;
                    // 用Host头中的原始域名校验证书，而非IP
                    httpsURLConnection.setHostnameVerifier(new HostnameVerifier() {
                        // Certificates are checked against the domain in the Host header, or the
                        // URL host when that is missing, rather than against the IP.
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            String host = httpsURLConnection.getRequestProperty("Host");
                            if (null == host) {
                                host = httpsURLConnection.getURL().getHost();
                            }
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
                        }
                    });

                    // Each HTTPS connection gets its own socket factory built from that
                    // connection.
                    httpsURLConnection.setSSLSocketFactory(new HostHeaderSslSocketFactory((HttpsURLConnection) conn));
                }

                // getResponseCode opens the connection and sends the request.
                int code = conn.getResponseCode();
                Tools.loge(logTag, "recursiveRequest&step=3&code=" + code);
                if (code >= 300 && code < 400) {
                    //设置重定向限制
                    boolean limited = false;
                    // A redirect is not followed when any request header name contains "Cookie";
                    // the caller then gets null and WebView loads the resource itself.
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        if (entry.getKey().contains("Cookie")) {
                            limited = true;
                            break;
                        }
                    }
                    Tools.loge(logTag, "recursiveRequest&step=4&containCookie=" + limited);
                    if (limited) {
                        conn.disconnect();
                        return null;
                    } else {
                        //获取重定向到url
                        String nextUrl = conn.getHeaderField("Location");
                        // Both spellings of the Location header are checked.
                        if (nextUrl == null) {
                            nextUrl = conn.getHeaderField("location");
                        }
                        Tools.loge(logTag, "recursiveRequest&step=5&location=" + nextUrl);
                        conn.disconnect();
                        // The first call passes 0, so at most 20 redirects are followed; a call
                        // that starts with redirects at 20 and gets another 3xx returns null.
                        if (nextUrl != null && redirects < 20) {
                            if (!nextUrl.startsWith("http://") && !nextUrl.startsWith("https://")) {
                                URL host = new URL(urlString);
                                nextUrl = new URL(host, nextUrl).toString();
                            }
                            return requestWithHttpDns(nextUrl, headers, urlString, redirects + 1);
                        } else {
                            return null;
                        }
                    }
                } else {
                    Tools.loge(logTag, "recursiveRequest/end");
                    // Any non-3xx status, including 4xx and 5xx, is returned, and the caller
                    // passes that status on to WebView.
                    return conn;
                }
            } else {
                return null;
            }
        } catch (Exception ignored) {
            // Every exception, including a failed lookup or connect, ends in null.
            Tools.loge(logTag, "recursiveRequest/error");
        }
        return null;
    }

    @Override
    public void setWebViewTouchListener(WebViewTouchListener touchListener) {
        // Replaces any earlier listener; passing null restores plain WebView touch handling.
        this.touchListener = touchListener;
    }
}
