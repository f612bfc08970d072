/*
 * Runs a one-shot load of the dp document page in an off-screen web view to learn which web view
 * kind can load it, and reports start, stop and end to the log service. perLoad starts with an
 * AndroidWebView and posts a timeout. The page's script calls back through the "android" bridge,
 * and both that callback and the timeout become messages on a main-looper Handler, which releases
 * the view and records the result. If the first view times out and is not an X5 view, a TbsWebView
 * is built and the same page is tried again. stopPreLoad can cut the flow short.
 */
package com.bokecc.ccdocview.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.bokecc.ccdocview.CCDocInteractSDK;
import com.bokecc.ccdocview.DocParser;
import com.bokecc.ccdocview.view.AndroidWebView;
import com.bokecc.ccdocview.view.TbsWebView;
import com.bokecc.ccdocview.view.WebViewApi;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.common.log.CCYktLogManager;

/**
 * 功能 预加载Dp文档html加载
 */
public class PreLoadDpManager {

    private static final String TAG = "PreLoadDpManager";
    private static final int DP_LOAD_COMPLETE = 1;// dp加载成功
    private static final int DP_LOAD_TIME_OUT = 2;// dp加载超时
    /**
     * Used when the dp URL does not start with "http"; the online value below applies otherwise.
     */
    public static final long LOCAL_DP_LOAD_TIME_OUT_TIME = 5000;
    public static final long ONLINE_DP_LOAD_TIME_OUT_TIME = 10000;
    private WebViewApi mWebView;
    /**
     * Once true it stays true, since no method here clears it; perLoad then returns at once.
     */
    private boolean stopPreLoad = false;//是否停止预加载
    /**
     * Set by perLoad and cleared when the flow ends by success, an X5 timeout, a stop, or a
     * timeout after a stop; stopPreLoad uses it to decide whether to report an interruption.
     */
    private boolean isPreLoading = false;//标记是否正在预加载Dp

    private PreLoadDpManager() {
    }

    public static class Holder {
        private Holder() {
        }

        private static final PreLoadDpManager INSTANCE = new PreLoadDpManager();
    }

    public static PreLoadDpManager getInstance() {
        return PreLoadDpManager.Holder.INSTANCE;
    }

    private void log(String content) {
        Tools.log(TAG, content);
    }

    /**
     * 加载Dp文档html
     */
    private void loadDp(int type) {
        // Clearing any pending timeout first keeps a retry from being cut short by the previous
        // attempt's timer.
        handler.removeMessages(DP_LOAD_TIME_OUT);
        String dpUrl = DocParser.getDocDpUrlWithCount(String.valueOf(type), 1);
        // Example: a URL starting with "http" waits 10000 ms, and any other URL waits 5000 ms
        // before the timeout message fires.
        long timeOut = dpUrl.startsWith("http") ? ONLINE_DP_LOAD_TIME_OUT_TIME : LOCAL_DP_LOAD_TIME_OUT_TIME;
        loadUrl(dpUrl);
        Message message = handler.obtainMessage();
        message.what = DP_LOAD_TIME_OUT;
        // The type travels in arg1 so that a retry after a timeout reloads the same page.
        message.arg1 = type;
        handler.sendMessageDelayed(message, timeOut);
    }

    /**
     * 开始预加载webView
     */
    public void perLoad() {
        boolean isX5Success = CCWebViewManager.getInstance().isX5KernelLoadSuccess();
        log("perLoad " + stopPreLoad + " " + isX5Success);
        // The preload is skipped unless the X5 kernel reports a non-zero version, even though the
        // first attempt uses an AndroidWebView.
        if (stopPreLoad || !isX5Success) {
            return;
        }
        isPreLoading = true;
        //预加载上报开始
        CCYktLogManager.dpPreLoadUrlLog(getWebViewName(), "start", true);
        // The first attempt always uses the system WebView; a TbsWebView is built only when that
        // attempt times out.
        buildWebView(false);
        loadDp(2);
    }

    /**
     * 回收预加载webView
     */
    public void stopPreLoad() {
        // This only sets the flag and reports; the web view is released later, when its pending
        // timeout or completion message is handled.
        stopPreLoad = true;
        if (isPreLoading) {
            isPreLoading = false;
            log("\u6b63\u5728\u9884\u52a0\u8f7d\uff0c\u4e0a\u62a5\u6253\u65ad");
            //上报打断
            CCYktLogManager.dpPreLoadUrlLog(getWebViewName(), "stop", true);
        }
    }

    private void removeWebView() {
        if (mWebView != null) {
            mWebView.releaseWebView();
        }
    }

    /**
     * 处理dp加载成功与加载超时消息
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The handler is bound to the main looper, so the bridge callback and the timeouts
            // change state on the main thread.
            if (msg.what == DP_LOAD_COMPLETE) {
                isPreLoading = false;
                log("DP\u52a0\u8f7d\u6210\u529f\uff0c" + getWebViewName());
                removeWebView();
                // 预加载上报结束
                CCYktLogManager.dpPreLoadUrlLog(getWebViewName(), "end", true);
                /*
                 * 保存预加载使用的webView类型
                 */
                if (mWebView != null) {
                    //使用X5WebView：true
                    CCWebViewManager.getInstance().saveWebViewType(isX5WebView());
                }
            } else if (msg.what == DP_LOAD_TIME_OUT) {
                // After stopPreLoad, a timeout ends the flow without a retry or an end report.
                if (stopPreLoad) {
                    isPreLoading = false;
                    removeWebView();
                    return true;
                }
                if (mWebView != null) {
                    log("DP\u52a0\u8f7d\u5931\u8d25\uff0c" + getWebViewName());
                    int type = msg.arg1;
                    // The view is released before the kind check below. That check still reads the
                    // same mWebView reference, so it refers to the attempt that just timed out.
                    removeWebView();
                    //如果是X5超时，本次预加载流程结束，不再重试
                    if (isX5WebView()) {
                        isPreLoading = false;
                        // 预加载上报结束
                        CCYktLogManager.dpPreLoadUrlLog(getWebViewName(), "end", false);
                    } else {
                        //改用TbsWebView进行Dp加载
                        buildWebView(true);
                        //尝试重新加载
                        loadDp(type);
                    }
                }
            }
            return true;
        }
    });

    private String getWebViewName() {
        // mWebView is dereferenced only when isX5WebView() is true, which requires it to be
        // non-null. The result looks like "X5WebView/<core version>/<extension flag>" or
        // "AndroidWebView".
        return (isX5WebView() ? "X5WebView/" + CCWebViewManager.getInstance().getTbsCoreInfo() + "/" + mWebView.hasX5Extension() : "AndroidWebView");
    }

    /*
     * 判断预加载使用的webView类型
     * */
    private boolean isX5WebView() {
        if (mWebView != null) {
            return mWebView.isSupported();
        }
        return false;
    }

    public class JavascriptHandler {
        private JavascriptHandler() {
        }

        @JavascriptInterface
        public void dpLoadCompleteCallback(String value) {
            log("dpLoadCompleteCallback");
            // Removing the timeout before posting completion stops a late timeout from starting a
            // retry after success.
            handler.removeMessages(DP_LOAD_TIME_OUT);
            handler.sendEmptyMessage(DP_LOAD_COMPLETE);
        }
    }

    private void loadUrl(String url) {
        if (mWebView != null) {
            // Web timers are resumed before each load.
            mWebView.resumeWebTimers();
            mWebView.loadDocUrl(url);
        }
    }

    private void buildWebView(boolean buildTbsWebView) {
        if (buildTbsWebView) {
            log("\u521b\u5efaTbsWebView,tbsSdkVersion:" + CCWebViewManager.getInstance().getTbsSdkInfo() + ",tbsCoreVersion:" + CCWebViewManager.getInstance().getTbsCoreInfo());
            mWebView = new TbsWebView(CCDocInteractSDK.getInstance().getContext());
        } else {
            log("\u521b\u5efaAndroidWebView");
            mWebView = new AndroidWebView(CCDocInteractSDK.getInstance().getContext());
        }
        // The handler object is exposed to the page's JavaScript under the name "android".
        mWebView.addJsInterface(new JavascriptHandler(), "android");
    }
}
