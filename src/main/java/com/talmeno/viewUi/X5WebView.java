/*
 * Loads a whiteboard page into this WebView, either from a test address or from the bundled
 * assets. It then schedules a delayed retry that alternates between a remote copy and the asset
 * copy. The retries stop when JSWhitePadInterface reports the page finished, when the retry cap is
 * passed, or when the view is released. mRetryCount, mIsDestroyed and the single mRetryRunnable
 * instance are shared by the load, retry, page-callback and teardown paths. Callers are expected
 * to call initWb after construction, use safeEvaluateJavascript once the page is ready, and call
 * releaseWebView last, after which loads, retries, touches and scripts become no-ops.
 */
package com.talmeno.viewUi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmeno.Config;
import com.talmeno.common.JSWhitePadInterface;
import com.talmeno.utils.TKLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 自定义X5WebView，针对白板JS交互场景做了优化
 * 1. 页面未就绪时不执行JS
 * 2. WebView销毁后不执行任何操作
 * 3. 封装白板加载逻辑，测试模式加载测试地址，否则加载本地白板，超时后轮流加载CDN/本地
 * 4. 增加重试机制，最多重试3次，超过后记录日志
 */
public class X5WebView extends WebView {
    private static final String TAG = "X5WebView";
    /** 白板本地加载路径（assets目录下） */
    private static final String LOCAL_WHITEBOARD_PATH = "react_mobile_new_publishdir/index.html";
    /** 白板CDN线上地址 */
    private static final String CDN_WHITEBOARD_URL = "https://wb-static.example/static/mobile_wb/v1.0/index.html";
    /** 测试白板地址 */
    private static final String TEST_WHITEBOARD_URL = "http://192.168.0.104:8080/index.html";
    /** 最大重试次数：CDN-本地循环，最多3次 */
    private static final int MAX_RETRY_COUNT = 3;
    /** 重试间隔 */
    private static final long RETRY_DELAY_MS = 3000L;

    /** 重试次数 */
    private int mRetryCount = 0;
    /** WebView是否已销毁 */
    private boolean mIsDestroyed = false;

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public X5WebView(Context context) {
        super(context);
        init();
    }

    /**
     * 初始化WebView基础配置
     */
    private void init() {
        // mWebViewClient is declared further down the class, but instance field initializers run
        // as soon as super(...) returns, so it is already set when init runs from either
        // constructor.
        setWebViewClient(mWebViewClient);
        initWebSettings();
        // 关闭调试模式
        WebView.setWebContentsDebuggingEnabled(false);
    }
    
    /**
     * 配置WebView设置
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        WebSettings webSettings = getSettings();
        
        // 启用JavaScript - 白板核心功能
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        
        // 网页内容大小处理
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Zoom stays enabled in settings, but onTouchEvent drops every multi-pointer event, so
        // pinch gestures never reach the base class.
        webSettings.setSupportZoom(true);
        webSettings.setTextZoom(100);
        webSettings.setBuiltInZoomControls(false); // 白板场景下通常不需要缩放控件
        webSettings.setDisplayZoomControls(false);
        
        // 适应屏幕大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportMultipleWindows(true);
        
        // 数据存储
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true); // 支持DOM存储
        webSettings.setGeolocationEnabled(true);
        
        // 媒体处理 - 白板可能需要加载音视频资源
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        
        // 关闭强制深色模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // setForceDark exists only from API 29, hence the version check.
            webSettings.setForceDark(WebSettings.FORCE_DARK_OFF);
        }
        
        // 缓存策略 - 不使用缓存确保加载最新内容
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }
    
    // 白板优化的WebViewClient
    private final WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            TKLog.uploadLog("[WB_FLOW]:X5WebView onPageFinished: " + url);
            // 白板就绪后，清除重试任务
            if (JSWhitePadInterface.getInstance().isPageFinished) {
                removeCallbacks(mRetryRunnable);
                // 重置重试计数
                mRetryCount = 0;
            }
        }
        
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 所有URL都在当前WebView内加载
            view.loadUrl(url);
            return true;
        }
        
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            TKLog.uploadLog("[WB_FLOW]:X5WebView onReceivedError: " + failingUrl + ", code: " + errorCode + ", msg: " + description);
        }
    };

    /**
     * 重试任务：失败后执行CDN/本地的轮流重试
     */
    private final Runnable mRetryRunnable = this::reloadWhiteboard;

    /**
     * 封装加载本地白板逻辑
     */
    private void loadLocalHTML() {
        TKLog.uploadLog("[WB_FLOW]:X5WebView load local whiteboard");
        try {
            String html = readAssetFile(getContext(), LOCAL_WHITEBOARD_PATH);
            // The base URL points at the asset folder, so relative script and style paths inside
            // index.html resolve against the bundled files. No history URL is given.
            loadDataWithBaseURL(
                    "file:///android_asset/react_mobile_new_publishdir/",
                    html,
                    "text/html",
                    "UTF-8",
                    null
            );
        } catch (IOException e) {
            TKLog.uploadLog("[WB_FLOW]:X5WebView load local whiteboard failed: " + e.getMessage());
        }
    }

    /**
     * 重试加载白板，CDN 与本地轮流重试
     */
    private void reloadWhiteboard() {
        // Trace from initWb: at 3 s the count becomes 1 and the remote copy loads, at 6 s it
        // becomes 2 and the local copy loads, at 9 s it becomes 3 and the remote copy loads again.
        // At 12 s it becomes 4, exceeds the cap, logs and stops without rescheduling.
        if (mIsDestroyed || JSWhitePadInterface.getInstance().isPageFinished) {
            return;
        }
        mRetryCount++;
        if (mRetryCount > MAX_RETRY_COUNT) {
            TKLog.uploadLog("[WB_FLOW]:X5WebView max retry count reached, load failed");
            return;
        }

        // 奇数次重试加载 CDN，偶数次重试加载本地
        if (mRetryCount % 2 == 1) {
            loadUrl(X5WebView.CDN_WHITEBOARD_URL);
        } else {
            loadLocalHTML();
        }

        // Each run posts the next run, which makes the retries a self-rescheduling chain.
        if (!mIsDestroyed) {
            postDelayed(mRetryRunnable, RETRY_DELAY_MS);
        }
    }

    /**
     * 初始化并加载白板
     * 本地优先、CDN兜底
     */
    public void initWb() {
        // Resetting the count and removing any pending runnable before posting means repeated
        // initWb calls start one fresh chain rather than two overlapping ones.
        mRetryCount = 0;
        mIsDestroyed = false;
        removeCallbacks(mRetryRunnable);
        if (Config.isWhiteBoardTest) {
            TKLog.uploadLog("[WB_FLOW]:X5WebView load test whiteboard: " + TEST_WHITEBOARD_URL);
            // 加载测试白板地址
            loadUrl(X5WebView.TEST_WHITEBOARD_URL);
        } else {
            loadLocalHTML();
        }

        // 3秒后页面仍未加载完成则执行重试
        if (!mIsDestroyed) {
            postDelayed(mRetryRunnable, RETRY_DELAY_MS);
        }
    }

    /**
     * 安全加载URL
     */
    @Override
    public void loadUrl(@NonNull String url) {
        // This guard also covers loads coming from shouldOverrideUrlLoading and from the retry
        // chain.
        if (mIsDestroyed) {
            return; // 已销毁WebView，不执行加载
        }
        super.loadUrl(url);
        TKLog.uploadLog("[WB_FLOW]:X5WebView loadUrl: " + url);
    }

    /**
     * 释放资源
     */
    @Override
    public void onDetachedFromWindow() {
        // Detaching cancels a pending retry without setting the destroyed flag; re-attaching does
        // not restart the chain, only initWb does.
        super.onDetachedFromWindow();
        // 移除重试回调
        removeCallbacks(mRetryRunnable);
    }
    
    // 白板优化的触摸事件处理
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 确保WebView已启用且未销毁
        if (!isEnabled() || mIsDestroyed) {
            // Returning false leaves the event unconsumed, so a disabled or released view ignores
            // touches.
            return false;
        }
        
        // 多点触控处理
        if (event.getPointerCount() > 1) {
            return false;
        }
        
        return super.onTouchEvent(event);
    }
    
    // 销毁WebView时释放资源
    public void releaseWebView() {
        // A second call returns here, so release can be called more than once.
        if (mIsDestroyed) {
            return;
        }
        // The flag is set before teardown so that any callback arriving meanwhile sees the view as
        // released. The clients are then cleared so no page events reach mWebViewClient before
        // destroy.
        mIsDestroyed = true;
        removeCallbacks(mRetryRunnable);

        stopLoading();
        setWebViewClient(null);
        setWebChromeClient(null);
        destroy();
    }

    /**
     * 安全执行JavaScript
     * @param script 要执行的JS脚本
     * @param resultCallback JS执行结果回调
     */
    public void safeEvaluateJavascript(@NonNull String script, @Nullable ValueCallback<String> resultCallback) {
        // Scripts are evaluated only while the view is live and the shared page-ready flag is set;
        // otherwise they are logged and dropped, and the callback is never invoked.
        if (mIsDestroyed || !JSWhitePadInterface.getInstance().isPageFinished || getContext() == null) {
            // WebView已销毁或页面未就绪，不执行JS
            TKLog.uploadLog("[WB_FLOW]:X5WebView skip evaluateJavascript, destroyed or page not finished");
            return;
        }
        // 投递到主线程执行JS
        post(() -> evaluateJavascript(script, resultCallback));
        TKLog.uploadLog("[WB_FLOW]:X5WebView evaluateJavascript: " + script);
    }

    /**
     * 读取assets目录下的文件
     * @param context 上下文
     * @param fileName assets目录下的文件名（相对路径）
     * @return 文件内容字符串
     */
    private static String readAssetFile(Context context, String fileName) throws IOException {
        AssetManager assetManager = context.getAssets();
        StringBuilder content = new StringBuilder();
        
        // try-with-resources closes all three streams even if a read throws. The reader uses the
        // platform default charset.
        try (InputStream is = assetManager.open(fileName);
             InputStreamReader isr = new InputStreamReader(is);
             BufferedReader br = new BufferedReader(isr)) {
            
            String line;
            while ((line = br.readLine()) != null) {
                // readLine strips line terminators, so every line ends with a single newline,
                // including the last one, and CRLF files come out as LF.
                content.append(line).append("\n");
            }
        }
        
        // An empty asset yields an empty string rather than an exception.
        return content.toString();
    }
}
