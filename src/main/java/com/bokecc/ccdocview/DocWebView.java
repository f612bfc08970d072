/*
 * Hosts a swappable web view (AndroidWebView or TbsWebView) and drives a page renderer loaded
 * inside it: Java pushes work in as JavaScript calls such as pageChange, animationChange,
 * setDocCss and sendEvent, and DocJsBridge, registered as "android", carries results back.
 * setDocBackground starts a timed URL-load loop on timeoutHandler that retries and may switch to
 * TbsWebView after the third attempt; dpLoadCompleteCallback ends it and posts MSG_LOAD_COMPLETE,
 * which sets docLoaded and replays any held history page. Each page turn goes through pageChange2,
 * which arms a page timeout that bridge completion callbacks cancel through beginDocLoad.
 * pageChangeComplete, loadFailCount, loadAttempt and currentPageData are shared between the
 * caller's thread, the handler and bridge callbacks, and listeners receive the STATE_* codes.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bokecc.ccdocview.listener.CCValueCallback;
import com.bokecc.ccdocview.listener.DocDataLoadListener;
import com.bokecc.ccdocview.listener.DocDataTriggerListener;
import com.bokecc.ccdocview.listener.WebViewTouchListener;
import com.bokecc.ccdocview.manager.CCWebViewManager;
import com.bokecc.ccdocview.view.AndroidWebView;
import com.bokecc.ccdocview.view.TbsWebView;
import com.bokecc.ccdocview.view.WebViewApi;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.dialog.CustomTextViewDialog;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.example.ccdoclibrary.R;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A FrameLayout whose first child is the web view container; any overlay view is placed inside
 * that container rather than directly in this layout.
 */
public class DocWebView extends FrameLayout {
    private static final String TAG = "DocWebView";
    /**
     * Per-attempt wait for the renderer URL load: startLoadAttempt picks the 5 s value unless the
     * URL starts with "http", in which case it uses the 10 s value.
     */
    public static final long LOCAL_DP_LOAD_TIME_OUT_TIME = 5 * 1000;
    public static final long ONLINE_DP_LOAD_TIME_OUT_TIME = 10 * 1000;
    /**
     * Wait after each pageChange2 before MSG_LOAD_TIMEOUT fires and the page is re-sent or given
     * up.
     */
    private static final long LOAD_TIMEOUT_MS = 10 * 1000;
    /**
     * What codes for timeoutHandler: page-change timeout, renderer load finished, and per-attempt
     * URL-load timeout.
     */
    private final static int MSG_LOAD_TIMEOUT = 1;
    private final static int MSG_LOAD_COMPLETE = 2;
    private final static int MSG_RETRY_LOAD = 3;

    /**
     * State codes passed to DpStateListener.onStateChange; width and height are 0 for every code
     * except STATE_LOADED sent from the size-reporting callbacks.
     */
    protected static final int STATE_LOADING = 1; // 正在加载
    protected static final int STATE_LOADED = 2; // 加载完成
    protected static final int STATE_LOAD_ERROR = 3; //加载失败
    protected static final int STATE_IMAGE_ERROR = 4; // 图片加载失败
    protected static final int STATE_ANIMATION_ERROR = 5; //动画加载失败，
    protected static final int STATE_WHITEBOARD_ERROR = 6; //白板加载失败，
    protected static final int STATE_TIMEOUT = 7; //加载超时

    private final Context context;
    /**
     * Replaced by createWebView when loadRetryProcess switches implementation, so other code must
     * not cache it.
     */
    private WebViewApi webView;
    /**
     * Obtained from webView.getViewCC(); it is the child added to this layout and also the parent
     * of pendingView.
     */
    private ViewGroup webViewContainer;
    /**
     * Kept so createWebView can move the overlay into a freshly created container after a web view
     * swap.
     */
    private View pendingView;

    private PageChangeListener pageChangeListener;
    private OnDpCompleteListener dpCompleteListener;
    private DpStateListener dpStateListener;
    /**
     * Checked first on a page timeout; when it reports waiting data, the timeout just calls
     * onReady instead of retrying.
     */
    private DocDataLoadListener waitingDataListener;//待执行的任务
    private H5TotlePageListener h5TotalPageListener;
    private DocDataTriggerListener triggerListener;
    private ScrollListener scrollListener;

    /**
     * Set only for the cached page path in pageChange2 and read by touchListener.oldLogic.
     */
    private int currentDocType;
    private String docBackgroundColor = "#FFFFFF";
    private String whiteBoardColor = "#FFFFFF";
    /**
     * When true, h5AnimCallback and h5FlipCallback still clear their touch flags but do not
     * forward to h5TotalPageListener.
     */
    private boolean directAnimation = false;//是否直接动画，为true时不回调用户触发的翻页和动画
    /**
     * Both touch flags are set on ACTION_UP by touchListener and each is cleared by the matching
     * h5 callback or by resetH5Status, so one tap reports at most one flip and one animation.
     */
    private boolean flipByUserTouch = false;
    private boolean animByUserTouch = false;//是否是用户点击了屏幕，触发的

    /**
     * Becomes true only when MSG_LOAD_COMPLETE is handled; setDocHistory holds history until then.
     */
    private boolean docLoaded;
    /**
     * Counts page timeouts for the current page; setPPTBackground and beginDocLoad reset it, but
     * the retry inside the timeout handler does not, so a page gets the first send plus two
     * re-sends.
     */
    private int loadFailCount;//加载页面失败的次数
    private boolean scrollEnabled;//是否可滑动
    /**
     * History page received before the renderer finished loading; holds only the latest one and is
     * replayed once on MSG_LOAD_COMPLETE.
     */
    private JSONObject pendingHistory;
    private JSONObject currentPageData;//当前页的数据
    private JSONObject logJsonData;//日志数据
    /**
     * One-shot listener fired by the next pageChange2 and then cleared.
     */
    private JsonDataListener pendingJsonListener;

    /**
     * Number of the URL load attempt in progress; 0 means no load loop is running, and it also
     * appears as the last segment of getWebViewName.
     */
    private int loadAttempt = 0;
    private static final int MAX_LOAD_RETRIES = 3;//到此次数时尝试切换为X5WebView
    /**
     * With MAX_LOAD_RETRIES = 3 this is 6: attempts 1 to 3 use the current implementation, and if
     * loadRetryProcess switches to TbsWebView at attempt 3, attempts 4 to 6 use it and the loop
     * stops when the sixth times out.
     */
    private static final int LAST_RETRY_STAGE = MAX_LOAD_RETRIES + 3;//最后一次重试
    /**
     * Set when setDocBackground starts the loop, and used to log total elapsed milliseconds on
     * completion or when the loop gives up.
     */
    private long loadStartTime = 0L;

    /**
     * Built without an explicit Looper, so messages are handled on the thread that constructed the
     * view; all three message kinds funnel through this one callback, which lets
     * removeCallbacksAndMessages(null) cancel everything at once.
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            switch (message.what) {
                // Example trace for a normal page with no waiting data: first timeout sets
                // loadFailCount to 1 and re-sends currentPageData, which re-arms the timer; the
                // second sets 2 and re-sends; the third reaches 3, marks the page complete, calls
                // onReady and reports STATE_TIMEOUT. For cached pages pageChangeComplete is
                // already true, so this branch does nothing.
                case MSG_LOAD_TIMEOUT:// 超时后仍没有加载出来，执行再次调用
                    logMessage("After 3 seconds, it is not loaded");
                    if (waitingDataListener != null && waitingDataListener.haveWaitingData()) {//优先执行历史数据
                        loadFailCount = 0;
                        if (pageChangeListener != null) {
                            logMessage("After 3 seconds, there is unloaded data, enter the callback function");
                            // Waiting data takes priority over retrying, so the caller can feed
                            // the next queued page instead of re-sending the current one.
                            pageChangeListener.onReady();
                        }
                    } else {
                        //页面切换接口调用，如果loadFailCount小于3，重新加载
                        if (!pageChangeComplete) {
                            loadFailCount++;
                            if (loadFailCount >= 3) {
                                pageChangeComplete = true;
                                logMessage("Three seconds later, three failed to load, stop loading。。。");
                                if (pageChangeListener != null) {
                                    pageChangeListener.onReady();
                                }
                                if (dpStateListener != null) {
                                    dpStateListener.onStateChange(STATE_TIMEOUT, 0, 0);
                                }
                            } else {
                                if (currentPageData != null) {
                                    logMessage("Three seconds, the load is abnormal, try the " + (loadFailCount + 1) + " time load");
                                    // pageChange2 removes and re-arms MSG_LOAD_TIMEOUT itself,
                                    // which is what keeps the retry chain going.
                                    pageChange2(currentPageData);
                                }
                            }

                        }
                    }
                    break;
                // Posted by dpLoadCompleteCallback, which runs off this thread, so docLoaded and
                // history replay are handled here on the handler's thread.
                case MSG_LOAD_COMPLETE:// 加载完成
                    setVisibility(VISIBLE);
                    docLoaded = true;
                    if (pendingHistory != null) {
                        logMessage("--There is historical data---");
                        // Replaying history goes through setPPTBackground, so it resets
                        // loadFailCount and starts a page change; onReady then comes from that
                        // page's completion or timeout rather than here.
                        setPPTBackground(pendingHistory, false);
                        pendingHistory = null;
                    } else {
                        logMessage("--No historical data---");
                        loadFailCount = 0;
                        if (pageChangeListener != null) {
                            logMessage("enter the callback function");
                            pageChangeListener.onReady();
                        }
                    }

                    break;
                case MSG_RETRY_LOAD:
                    loadRetryProcess(message);
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    @Override
    public void onDetachedFromWindow() {
        // Cancels every pending timeout and retry so none fires against a detached view; the web
        // view itself is only released by release().
        timeoutHandler.removeCallbacksAndMessages(null);
        pendingHistory = null;
        logMessage("--handler.removeCallbacksAndMessages--");
        super.onDetachedFromWindow();
    }

    @Override
    public void computeScroll() {
        // Forwards each scroll computation pass to the listener, so it can be called many times
        // during a fling.
        super.computeScroll();
        if (scrollListener != null) {
            scrollListener.onScroll();
        }
    }

    public DocWebView(Context context) {
        this(context, null);
    }

    public DocWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DocWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs inside the constructor, so a web view exists and the JS bridge is registered
        // before any caller can use this view.
        this.context = context;
        init();
    }

    /**
     * Stored JSON is used for the load-complete log only while currentPageData is still null;
     * empty input leaves the previous value, and malformed JSON is ignored.
     */
    public void setLogJsonData(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                logJsonData = new JSONObject(data);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * 设置标记，切换到这一页是否可以滑动的。
     */
    public void setCanScroll(boolean scrollEnable) {
        // Read live by touchListener.canScroll and oldLogic, so the new value applies to the next
        // touch without re-registering.
        this.scrollEnabled = scrollEnable;
    }


    /**
     * Web view timers are resumed before loading so the page's scripts can run; does nothing if no
     * web view exists.
     */
    public void loadUrl(String url) {
        if (webView != null) {
            webView.resumeWebTimers();
            webView.loadDocUrl(url);
        }
    }

    /**
     * Marking the page complete means the page timeout will not retry and isLoadComplete depends
     * only on docLoaded.
     */
    public void setNOPPTDocBackground() {
        logMessage("==setNOPPTDocBackground==");
        pageChangeComplete = true;// 没有ppt ,因此节流条件为true
    }

    /**
     * The view is remembered so createWebView can re-attach it after a swap; calling again adds
     * another view to the container, and only the latest one is remembered.
     */
    public void addViewToWebView(View view) {
        pendingView = view;
        addViewToContainer(view);
    }

    /**
     * pageChangeComplete starts true so that, before any page is sent, isLoadComplete waits only
     * for docLoaded; the implementation choice comes from the type saved by an earlier successful
     * load.
     */
    private void init() {
        logMessage("创建DocWebView");
        pageChangeComplete = true;
        createWebView(CCWebViewManager.getInstance().isUseX5WebView());
    }

    public void setH5TotlePageListener(
            H5TotlePageListener h5TotlePageListener) {
        this.h5TotalPageListener = h5TotlePageListener;
    }

    /**
     * 加载当前页的动画
     */
    public void setPPTDocBackground(JSONObject pageJson) {
        // Passing false keeps user-touch flip and animation reports flowing to
        // h5TotalPageListener.
        loadAnimation(pageJson, false);
    }

    /**
     * 设置课件的背景色
     */
    private void setDocBackgroundColor(String pageJsonBackground) {
        // JSONObject.quote turns the whole CSS text into one escaped JavaScript string literal, so
        // quotes or newlines in the color cannot end the argument early; for "#FFFFFF" the call is
        // setDocCss with the quoted text background-color:#FFFFFF; followed by an escaped newline
        // and display:inline-block;.
        String js = "javascript:window.setDocCss("
                + JSONObject.quote("background-color:" + pageJsonBackground + ";\n"
                + "display:inline-block;")
                + ")";
        loadJs(js);
    }

    public void setOnDpCompleteListener(OnDpCompleteListener onDpComplete) {
        this.dpCompleteListener = onDpComplete;
    }

    @Deprecated
    public void setPPTHistory(JSONObject pageJson) {
        // Only logs; history pages go through setDocHistory.
        logMessage("==Directly load ppt historical local animation==");
    }

    /**
     * 加载动画
     */
    public void loadAnimation(JSONObject pageJson, boolean directAnimation) {
        // Unlike pageChange2, this does not arm MSG_LOAD_TIMEOUT or change pageChangeComplete, and
        // it logs currentPageData rather than pageJson.
        this.directAnimation = directAnimation;
        logMessage("==Directly load ppt local animation==");
        setVisibility(VISIBLE);
        // JSONObject.toString yields a JSON literal, which is valid as a JavaScript object
        // argument.
        loadJs("javascript:animationChange(" + pageJson.toString() + ")");
        CCYktLogManager.loadDpAnimationChange(currentPageData);
        if (dpCompleteListener != null) {
            dpCompleteListener.dpLoading();
        }
        if (dpStateListener != null) {
            dpStateListener.onStateChange(STATE_LOADING, 0, 0);
        }
    }

    /**
     * 加载一页课件
     */
    public void setPPTBackground(JSONObject pageJson, boolean needAddAni) {
        // needAddAni is not read; resetting loadFailCount gives each new page its full set of
        // timeout retries.
        logMessage("--Load webview page turning data---");
        loadFailCount = 0;
        pageChange2(pageJson);
    }

    /**
     * 课件加载失败
     */
    public void loadDataError() {
        logMessage("--loadDataError--");
        // Marking the page complete stops the page timeout from re-sending after a failure.
        pageChangeComplete = true;
        if (dpCompleteListener != null) {
            dpCompleteListener.dpLoadError();
        }
        showSslErrorDialog(getContext(), Tools.getString(R.string.cc_doc_network_error_ssl));
    }

    public void setDocBackground(final int width) {
        logMessage("开始加载dp");
        // Posted so the load starts on the UI thread after pending layout work; any exception
        // inside is printed and the loop is not started.
        super.post(new Runnable() {
            @Override
            public void run() {
                try {
                    setVisibility(VISIBLE);
                    // Resetting before startLoadAttempt makes the first attempt number 1, which
                    // selects the URL variant and the retry stage in loadRetryProcess.
                    loadAttempt = 0;
                    loadStartTime = System.currentTimeMillis();
                    startLoadAttempt(width);
                    CCYktLogManager.loadDpUrl(currentPageData, getWebViewName());
                    if (dpStateListener != null) {
                        dpStateListener.onStateChange(STATE_LOADING, 0, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void handleTriggerData(String data) {
        Tools.log("docTrigger", "==handleTriggerData==" + data);
        // The data is sent as a JavaScript value built by toJsArgument, never spliced in raw.
        loadJs("javascript:sendEvent(" + toJsArgument(data) + ")");
    }

    /**
     * Turns a Java string into one JavaScript argument: null becomes the literal null; text whose
     * first JSON value is an object or array is sent as that value re-serialized; anything else,
     * such as abc, 123 or malformed {a, becomes a quoted string. Only the first value is read, so
     * input like {}xyz is sent as {}.
     */
    private static String toJsArgument(String data) {
        if (data == null) {
            return "null";
        }
        try {
            Object value = new JSONTokener(data).nextValue();
            if (value instanceof JSONObject || value instanceof JSONArray) {
                return value.toString();
            }
        } catch (JSONException e) {
            Tools.log(TAG, e.toString());
        }
        return JSONObject.quote(data);
    }

    public void handleMediaData(String data) {
        Tools.log("docMeida", "==handleMediaData==" + data);
        loadJs("javascript:mediaHandle(" + toJsArgument(data) + ")");
    }

    public void handleH5EventData(String data) {
        Tools.log(TAG, "==handleH5HandleData==" + data);
        loadJs("javascript:h5EventHandle(" + toJsArgument(data) + ")");
    }

    public void handleMediaDataH5(String data) {
        Tools.log("docMeida", "==handleH5MediaData==" + data);
        loadJs("javascript:h5MediaHandle(" + toJsArgument(data) + ")");
    }

    /**
     * 发送h5媒体操作完成的文档消息
     */
    private void sendH5MediaDone(JSONObject data) {
        // Builds a dom_operate_message whose value.rid is docId followed by _h5Media and whose
        // msgid joins live id, user id, current time and _pusher with underscores; any exception
        // while building or sending is logged and nothing is sent.
        try {
            JSONObject send = new JSONObject();
            send.put("action", "dom_operate_message");
            JSONObject valueJson = new JSONObject();
            valueJson.put("rid", data.opt("docId") + "_" + "h5Media");
            valueJson.put("type", "h5MediaDone");
            valueJson.put("liveid", CCAtlasClient.getInstance().getInteractBean().getLiveId());
            valueJson.put("recordid", "dalksjdlkajsd");
            valueJson.put("userid", CCAtlasClient.getInstance().getUserIdInPusher());
            valueJson.put("operation", data.optString("operation"));
            valueJson.put("viewerid", CCAtlasClient.getInstance().getUserIdInPusher());
            valueJson.put("receiveTime", System.currentTimeMillis());
            valueJson.put("msgid", CCAtlasClient.getInstance().getInteractBean().getLiveId() + "_" +
                    CCAtlasClient.getInstance().getUserIdInPusher() + "_" + System.currentTimeMillis()
                    + "_pusher");
            JSONObject dataValue = new JSONObject();
            // The inner data block copies id, time, docId, pageNum and step from the renderer's
            // payload so receivers can match the completed media step.
            dataValue.put("id", data.optString("id"));
            dataValue.put("time", data.optString("time"));
            dataValue.put("docId", data.opt("docId"));
            dataValue.put("pageNum", data.opt("pageNum"));
            dataValue.put("step", data.opt("step"));
            valueJson.put("data", dataValue);
            send.put("value", valueJson);
            send.put("time", data.optString("time"));
            send.put("message_from", "android");
            send.put("roomId", CCAtlasClient.getInstance().getRoomId());
            send.put("v", "1");
            send.put("pusherSendTime", System.currentTimeMillis());

            CCAtlasClient.getInstance().sendDocOperator(send.toString());

        } catch (Exception e) {
            Tools.log(Arrays.toString(e.getStackTrace()));
        }
    }

    /**
     * Central page-change path: records the page, fires the one-shot JSON listener, arms a fresh
     * timeout, sends pageChange either after 500 ms through the cached path or immediately, and
     * notifies listeners that loading started.
     */
    private void pageChange2(JSONObject pageJson) {
        // Set before anything else so the timeout retry, bridge reports and the one-shot listener
        // all see this page.
        currentPageData = pageJson;
        if (pendingJsonListener != null) {//数据加载完毕后立即回调
            pendingJsonListener.onJsonData(pageJson);
            pendingJsonListener = null;
        }
        // Removing first keeps at most one page timeout pending, so repeated calls do not stack
        // timers.
        timeoutHandler.removeMessages(MSG_LOAD_TIMEOUT);
        logMessage("-pageChangeData:" + pageJson.toString());
        setVisibility(VISIBLE);
        timeoutHandler.sendEmptyMessageDelayed(MSG_LOAD_TIMEOUT,
                LOAD_TIMEOUT_MS);
        //判断当前数据是否是图片、白板等，这类页面使用缓存方式渲染
        if ((pageJson.optInt("docType") == 5 ||
                (pageJson.optJSONObject("value") != null && pageJson.optJSONObject("value").optInt("docType") == 5))//docType==5代表插入图片
                ||
                (pageJson.optInt("docType") == 6 ||
                        (pageJson.optJSONObject("value") != null && pageJson.optJSONObject("value").optInt("docType") == 6))//docType==6代表白板
                ||
                (pageJson.optJSONObject("value") != null && !TextUtils.isEmpty(pageJson.optJSONObject("value").optString("docid"))
                        && pageJson.optJSONObject("value").optString("docid").equals("WhiteBorad"))//docid=="WhiteBorad"代表白板
        ) {
            if (webView != null) {
                webView.setViewLayerType(View.LAYER_TYPE_HARDWARE, null);
                webView.setCacheMode(true);
            }
            // Taken from value when value exists, otherwise from the top level: {"docType":5}
            // gives 5, but {"docType":5,"value":{}} gives 0.
            currentDocType = pageJson.optJSONObject("value") != null
                    ? pageJson.optJSONObject("value").optInt("docType") : pageJson.optInt("docType");
            // These pages are marked complete at once, so the page timeout will not re-send them.
            pageChangeComplete = true;
            // The 500 ms delay lets the hardware layer and cache mode set just above apply before
            // the page JavaScript runs; the runnable captures pageJson, not currentPageData, so a
            // later page change does not alter what it sends.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    String js = "javascript:pageChange(" + pageJson.toString() + ")";

                    loadJs(js);
                    CCYktLogManager.loadDpPageChange(currentPageData);
                }
            }, 500);
        } else {
            if (webView != null) {
                webView.setCacheMode(false);
            }
            // Cleared so the page timeout retries until a bridge completion callback calls
            // beginDocLoad.
            pageChangeComplete = false;
            loadJs("javascript:pageChange(" + pageJson.toString() + ")");
            CCYktLogManager.loadDpPageChange(currentPageData);
        }
        if (dpCompleteListener != null) {
            dpCompleteListener.dpLoading();
        }
        if (dpStateListener != null) {
            dpStateListener.onStateChange(STATE_LOADING, 0, 0);
        }
    }

    /**
     * Shared finish step for bridge completion callbacks: stops page retries, applies the
     * background color and signals onReady; it runs on the bridge thread, so loadJs posts the CSS
     * call to the UI thread.
     */
    private void beginDocLoad(String backColor) {
        loadFailCount = 0;
        pageChangeComplete = true;
        logMessage("isPageChangeComplete=======" + pageChangeComplete);
        // Cancels the page timeout so a finished page is not re-sent.
        timeoutHandler.removeMessages(MSG_LOAD_TIMEOUT);
        setDocBackgroundColor(backColor);

        if (pageChangeListener != null) {
            pageChangeListener.onReady();
        }
    }

    private void reportPageChangeError() {
        logMessage("---pageChangeException--");
        if (dpCompleteListener != null) {
            dpCompleteListener.dpLoadError();
        }
    }

    public void setWaitingDataListener(DocDataLoadListener waitingDataListener) {
        this.waitingDataListener = waitingDataListener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setDocDataTriggerListener(DocDataTriggerListener triggerListener) {
        this.triggerListener = triggerListener;
    }

    public void setOnPageChangeListener(PageChangeListener onReady) {
        this.pageChangeListener = onReady;
    }

    /**
     * Runs when an attempt's wait expires without dpLoadCompleteCallback cancelling it. Attempts
     * 1, 2, 4 and 5 retry; at 3 it stops if already on TbsWebView or if TbsWebView is unusable,
     * otherwise swaps implementation and continues with attempt 4; at 6 it stops. Stopping logs
     * elapsed time and leaves loadAttempt unchanged.
     */
    private void loadRetryProcess(Message message) {
        if (webView == null) {
            return;
        }

        // The width travels in arg1 so every retry requests the same URL width.
        int width = message.arg1;
        //第三次加载
        if (loadAttempt == MAX_LOAD_RETRIES) {
            if (isX5WebView()) {//本来就是用X5WebView，没必要再试图切换
                logMessage("当前已经时x5WebView了，重试结束");
                CCYktLogManager.dpLoadUrlTimeOutLog(getWebViewName() + "/" + (System.currentTimeMillis() - loadStartTime));
                return;
            } else {
                //如果X5WebView可用就切换使用
                if (CCWebViewManager.getInstance().isCanUseTbs()) {
                    logMessage("X5WebView可用，销毁原生WebView，改为使用X5WebView");
                    //先销毁Android系统自带的WebView
                    releaseWebView();
                    //再重新创建X5WebView并初始化接口回调
                    createWebView(true);
                } else {
                    logMessage("X5WebView不可用，重试结束");
                    CCYktLogManager.dpLoadUrlTimeOutLog(getWebViewName() + "/" + (System.currentTimeMillis() - loadStartTime));
                    return;
                }
            }
        } else if (loadAttempt == LAST_RETRY_STAGE) {//最后一次加载
            logMessage("6次加载结束");
            CCYktLogManager.dpLoadUrlTimeOutLog(getWebViewName() + "/" + (System.currentTimeMillis() - loadStartTime));
            return;
        }

        // Reached for attempts 1, 2, 4, 5 and after a swap at 3.
        if (loadAttempt != 0) {
            logMessage("重试加载dp，当前使用的是:" + getWebViewName() + "，当前重试次数：" + loadAttempt);
            CCYktLogManager.dpLoadUrlRetryLog(getWebViewName());
            startLoadAttempt(width);
        }
    }

    /**
     * Starts one attempt: cancels any pending retry timer, bumps the attempt number, loads the URL
     * DocParser builds for this width and attempt, and schedules MSG_LOAD_RETRY. Example: width
     * 1080, attempt 1, a URL starting with http, so the retry fires after 10 s, otherwise after 5
     * s.
     */
    private void startLoadAttempt(int width) {
        timeoutHandler.removeMessages(MSG_RETRY_LOAD);
        loadAttempt = loadAttempt + 1;

        String url = DocParser.getDocDpUrlWithCount(String.valueOf(width), loadAttempt);
        long delayTime = LOCAL_DP_LOAD_TIME_OUT_TIME;
        if (url.startsWith("http")) {
            delayTime = ONLINE_DP_LOAD_TIME_OUT_TIME;
        }

        loadUrl(url);
        Message msg = timeoutHandler.obtainMessage();
        msg.what = MSG_RETRY_LOAD;
        msg.arg1 = width;
        timeoutHandler.sendMessageDelayed(msg, delayTime);
    }


    /**
     * 重置用户点击屏幕触发的翻页和动画标记。
     */
    public void resetH5Status() {
        animByUserTouch = false;
        flipByUserTouch = false;
    }

    /**
     * Bridge callbacks arrive off the UI thread, so calls from there are posted; calls already on
     * the main looper run immediately, keeping their order relative to other UI work.
     */
    private void loadJs(final String pageJson) {
        Tools.log(TAG, "loadJs 发送的数据-----> " + pageJson);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJs(pageJson);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    evaluateJs(pageJson);
                }
            });
        }

    }

    /**
     * The result is not needed, so no callback is passed.
     */
    private void evaluateJs(String url) {
        //UI线程的操作
        evaluateJavascript(url, null);
    }

    private void logMessage(String msg) {
        Tools.log(TAG, msg);
    }

    /**
     * Registered under the name "android" on every web view createWebView makes; its methods are
     * called by page script, normally on a web-view worker thread rather than the UI thread, and
     * most log the event to CCYktLogManager with a success flag.
     */
    public class DocJsBridge {
        @JavascriptInterface
        public void actionClickFromDpaCallback() {
            CCYktLogManager.dpView(getWebViewName(), "actionClickFromDpaCallback", true, currentPageData);
            logMessage("/JavascriptInterface/actionClickFromDpaCallback");
            if (triggerListener != null) {
                triggerListener.onDpActionClick();
            }
        }

        /**
         * Reports size and STATE_LOADED when the JSON parses; on malformed JSON the listeners are
         * skipped but the background and report still go out. It does not call beginDocLoad, so
         * pageChangeComplete and the page timeout are left unchanged.
         */
        @JavascriptInterface
        public void dpAnimateCompleteCallback(String json) {
            logMessage("-JavascriptInterface-Animation complete---");

            try {
                JSONObject jsonObject = new JSONObject(json);
                int width = jsonObject.optInt("width");
                int height = jsonObject.optInt("height");

                if (dpCompleteListener != null) {
                    dpCompleteListener.dpLoadComplete(width, height);
                }
                if (dpStateListener != null) {
                    dpStateListener.onStateChange(STATE_LOADED, width, height);
                }
            } catch (JSONException e) {
                Tools.handleException(e.toString());
            }
            setDocBackgroundColor(docBackgroundColor);
            reportPptPage(currentPageData, "243", "");
            CCYktLogManager.dpView(getWebViewName(), "dpAnimateCompleteCallback", true, currentPageData);
        }

        /**
         * Same size handling as the animation-complete callback, but also calls beginDocLoad,
         * which ends page retries and calls onReady.
         */
        @JavascriptInterface
        public void dpAnimateDocLoadCompleteCallback(String json) {
            logMessage("=JavascriptInterface=dpAnimateDocLoadCompleteCallback==" + json);

            try {
                JSONObject jsonObject = new JSONObject(json);
                int width = jsonObject.optInt("width");
                int height = jsonObject.optInt("height");

                if (dpCompleteListener != null) {
                    dpCompleteListener.dpLoadComplete(width, height);
                }
                if (dpStateListener != null) {
                    dpStateListener.onStateChange(STATE_LOADED, width, height);
                }
            } catch (JSONException e) {
                Tools.handleException(e.toString());
            }
            beginDocLoad(docBackgroundColor);
            reportPptPage(currentPageData, "242", "");
            CCYktLogManager.dpView(getWebViewName(), "dpAnimateDocLoadCompleteCallback", true, currentPageData);
        }

        /**
         * Only logs; no listener is told and page retries are not stopped.
         */
        @JavascriptInterface
        public void dpAnimateDocLoadErrorCallback(String error) {
            CCYktLogManager.dpView(getWebViewName(), "dpAnimateDocLoadErrorCallback", false, currentPageData);
            logMessage("=JavascriptInterface=dpAnimateDocLoadErrorCallback==" + error);
        }

        /**
         * Handled the same way as dpAnimateCompleteCallback, including not calling beginDocLoad.
         */
        @JavascriptInterface
        public void dpAnimateLoadCompleteCallBack(String json) {
            logMessage("-JavascriptInterface-Partial animation is loaded----");

            try {
                JSONObject jsonObject = new JSONObject(json);
                int width = jsonObject.optInt("width");
                int height = jsonObject.optInt("height");

                if (dpCompleteListener != null) {
                    dpCompleteListener.dpLoadComplete(width, height);
                }
                if (dpStateListener != null) {
                    dpStateListener.onStateChange(STATE_LOADED, width, height);
                }
            } catch (JSONException e) {
                Tools.handleException(e.toString());
            }
            setDocBackgroundColor(docBackgroundColor);
            reportPptPage(currentPageData, "243", "");
            CCYktLogManager.dpView(getWebViewName(), "dpAnimateLoadCompleteCallBack", true, currentPageData);

        }

        /**
         * Reports STATE_ANIMATION_ERROR to the state listener; dpCompleteListener is not told.
         */
        @JavascriptInterface
        public void dpAnimateLoadErrorCallBack(String error) {
            logMessage("-JavascriptInterface-dpAnimateLoadError:" + error);
            if (TextUtils.isEmpty(error)) {
            }
            reportPptPage(currentPageData, "443", "");
            CCYktLogManager.dpView(getWebViewName(), "dpAnimateLoadErrorCallBack", false, currentPageData);
            if (dpStateListener != null) {
                dpStateListener.onStateChange(STATE_ANIMATION_ERROR, 0, 0);
            }
        }

        /**
         * The argument is a JSON object with a pageNum field; beginDocLoad runs even if parsing
         * fails, so a malformed payload still ends the page-change wait.
         */
        @JavascriptInterface
        public void dpAnimateSliderCompleteCallback(String pageNum) {
            logMessage("=JavascriptInterface=animationSliderChange==" + pageNum);
            try {
                JSONObject jsonObject = new JSONObject(pageNum);
                int page = jsonObject.optInt("pageNum");
                if (dpCompleteListener != null) {
                    dpCompleteListener.dpAnimationChange(page);
                }
            } catch (JSONException e) {
                Tools.handleException(e.toString());
            }
            beginDocLoad(docBackgroundColor);
            CCYktLogManager.dpView(getWebViewName(), "dpAnimateSliderCompleteCallback", true, currentPageData);
        }

        /**
         * Only logs.
         */
        @JavascriptInterface
        public void dpAnimateSliderTimeOutCallback(String error) {
            CCYktLogManager.dpView(getWebViewName(), "dpAnimateSliderTimeOutCallback", false, currentPageData);
            logMessage("-JavascriptInterface-dpAnimateSliderTimeOutCallback:" + error);
        }

        /**
         * Only logs.
         */
        @JavascriptInterface
        public void dpAnimateTimeOutCallback(String timeOut) {
            CCYktLogManager.dpView(getWebViewName(), "dpAnimateTimeOutCallback", false, currentPageData);
            logMessage("-JavascriptInterface-dpAnimateTimeOutCallback:" + timeOut);
        }

        /**
         * Image pages were already marked complete by pageChange2; beginDocLoad here still cancels
         * the timeout and calls onReady.
         */
        @JavascriptInterface
        public void dpImageLoadCompleteCallback(String json) {
            logMessage("-JavascriptInterface-dpImageLoadComplete---" + json);

            try {
                JSONObject jsonObject = new JSONObject(json);
                int width = jsonObject.optInt("width");
                int height = jsonObject.optInt("height");

                if (dpCompleteListener != null) {
                    dpCompleteListener.dpLoadComplete(width, height);
                }
                if (dpStateListener != null) {
                    dpStateListener.onStateChange(STATE_LOADED, width, height);
                }
            } catch (JSONException e) {
                Tools.handleException(e.toString());
            }
            beginDocLoad(docBackgroundColor);

            reportPptPage(currentPageData, "242", "");
            CCYktLogManager.dpView(getWebViewName(), "dpImageLoadCompleteCallback", true, currentPageData);
        }

        /**
         * Null or empty error text is passed on as an empty string; the page timeout is not
         * cancelled, but image pages are already complete, so it only acts on waiting data.
         */
        @JavascriptInterface
        public void dpImageLoadErrorCallback(String error) {
            logMessage("=JavascriptInterface=dpImageLoadError==" + error);
            reportPageChangeError();
            setDocBackgroundColor(docBackgroundColor);
            if (TextUtils.isEmpty(error)) {
                error = "";
            }
            reportPptPage(currentPageData, "442", error);
            CCYktLogManager.dpView(getWebViewName(), "dpImageLoadErrorCallback", false, currentPageData);
            if (dpStateListener != null) {
                dpStateListener.onStateChange(STATE_IMAGE_ERROR, 0, 0);
            }
        }

        /**
         * Handled exactly like an image load error, including STATE_IMAGE_ERROR.
         */
        @JavascriptInterface
        public void dpImageLoadTimeOutCallback(String error) {
            logMessage("=JavascriptInterface=dpImageLoadError==");
            reportPageChangeError();
            setDocBackgroundColor(docBackgroundColor);
            if (TextUtils.isEmpty(error)) {
                error = "";
            }
            reportPptPage(currentPageData, "442", error);
            CCYktLogManager.dpView(getWebViewName(), "dpImageLoadTimeOutCallback", false, currentPageData);
            if (dpStateListener != null) {
                dpStateListener.onStateChange(STATE_IMAGE_ERROR, 0, 0);
            }
        }

        /**
         * Ends the URL load loop: records elapsed time before resetting the counters, saves the
         * working implementation type for the next init, cancels the pending retry, and posts
         * MSG_LOAD_COMPLETE so docLoaded and history replay happen on the handler thread.
         */
        @JavascriptInterface
        public void dpLoadCompleteCallback(String result) {
            logMessage("-JavascriptInterface=dpLoadCompleteCallback=");
            String url = getWebViewName() + "/" + (System.currentTimeMillis() - loadStartTime);
            // Falls back to logJsonData for the log when no page has been sent yet.
            CCYktLogManager.dpView(url, "dpLoadCompleteCallback", true, currentPageData == null ? logJsonData : currentPageData);
            loadAttempt = 0;
            loadStartTime = 0;
            if (webView != null) {
                CCWebViewManager.getInstance().saveWebViewType(isX5WebView());
            }
            if (timeoutHandler != null) {
                timeoutHandler.removeMessages(MSG_RETRY_LOAD);
            }
            timeoutHandler.sendEmptyMessage(MSG_LOAD_COMPLETE);

            if (dpStateListener != null) {
                dpStateListener.onStateChange(STATE_LOADED, 0, 0);
            }
            // With no page yet, the report is deferred to the next pageChange2 through the
            // one-shot JSON listener.
            if (currentPageData != null) {
                reportPptPage(currentPageData, "241", "");
            } else {
                setCurrentJsonDataListener(new JsonDataListener() {
                    @Override
                    public void onJsonData(JSONObject pageData) {
                        reportPptPage(pageData, "241", "");
                    }
                });
            }
        }

        /**
         * MSG_RETRY_LOAD stays pending, so the load loop still retries after this error.
         */
        @JavascriptInterface
        public void dpLoadErrorCallback(String error) {
            reportPptPage(currentPageData, "441", "");

            logMessage("-JavascriptInterface-dpLoadError?data=" + error);

            if (dpCompleteListener != null) {
                dpCompleteListener.dpLoadError();
            }
            if (dpStateListener != null) {
                dpStateListener.onStateChange(STATE_LOAD_ERROR, 0, 0);
            }
            CCYktLogManager.dpView(getWebViewName(), "dpLoadErrorCallback", false, currentPageData);
        }

        /**
         * Each argument is written on its own line; a null array logs an empty body and a null
         * element appears as the text null.
         */
        @JavascriptInterface
        public void dpLog(String... log) {
            StringBuilder builder = new StringBuilder();
            if (log != null) {
                for (String s : log) {
                    builder.append(s).append("\n");
                }
            }
            Tools.loge(TAG, "-JavascriptInterface-dpLog:\n" + builder.toString());
        }

        /**
         * Handled the same way as dpLoadErrorCallback.
         */
        @JavascriptInterface
        public void dpOnErrorCallback(String error) {
            reportPptPage(currentPageData, "441", "");
            logMessage("-JavascriptInterface-dpOnErrorCallback?data=" + error);

            if (dpCompleteListener != null) {
                dpCompleteListener.dpLoadError();
            }
            if (dpStateListener != null) {
                dpStateListener.onStateChange(STATE_LOAD_ERROR, 0, 0);
            }
            CCYktLogManager.dpView(getWebViewName(), "dpOnErrorCallback", false, currentPageData);
        }

        /**
         * beginDocLoad runs before parsing, so onReady and the whiteboard color apply even if the
         * size JSON is malformed.
         */
        @JavascriptInterface
        public void dpWhiteBoardCompleteCallback(String data) {
            logMessage("=JavascriptInterface=dpwhiteBoardComplete==" + data);
            beginDocLoad(whiteBoardColor);

            try {
                JSONObject jsonObject = new JSONObject(data);
                int width = jsonObject.optInt("width");
                int height = jsonObject.optInt("height");

                if (dpCompleteListener != null) {
                    dpCompleteListener.dpLoadComplete(width, height);
                }
                if (dpStateListener != null) {
                    dpStateListener.onStateChange(STATE_LOADED, width, height);
                }
            } catch (JSONException e) {
                Tools.handleException(e.toString());
            }
            CCYktLogManager.dpView(getWebViewName(), "dpwhiteBoardCompleteCallback", true, currentPageData);
            reportPptPage(currentPageData, "244", "");

        }

        /**
         * Null or empty error text becomes an empty string before reporting; the whiteboard color
         * is applied even on failure.
         */
        @JavascriptInterface
        public void dpWhiteBoardErrorCallback(String error) {
            logMessage("=JavascriptInterface=dpwhiteBoardError==");
            if (TextUtils.isEmpty(error)) {
                error = "";
            }
            reportPptPage(currentPageData, "444", error);
            reportPageChangeError();
            setDocBackgroundColor(whiteBoardColor);
            CCYktLogManager.dpView(getWebViewName(), "dpwhiteBoardErrorCallback", false, currentPageData);
            if (dpStateListener != null) {
                dpStateListener.onStateChange(STATE_WHITEBOARD_ERROR, 0, 0);
            }
        }

        /**
         * Only finishes the page change; the payload is just logged.
         */
        @JavascriptInterface
        public void dpZipJumpPageCallback(String s) {
            try {
                logMessage("-JavascriptInterface-dpZipJumpPageCallback:" + s);
                beginDocLoad(docBackgroundColor);
            } catch (Exception e) {
                Tools.handleException(e);
            }
        }

        /**
         * Forwards only when a tap set animByUserTouch; the flag is cleared first, so a second
         * callback without a new tap is ignored. The step is read from the JSON.
         */
        @JavascriptInterface
        public void h5AnimCallback(String json) {
            logMessage("-JavascriptInterface-h5AnimCallback:" + json);
            if (animByUserTouch) {
                animByUserTouch = false;
                CCYktLogManager.dpView(getWebViewName(), "h5AnimCallback", true, currentPageData);
                try {
                    logMessage("是用户点击屏幕触发的 -JavascriptInterface-h5AnimCallback:");
                    if (h5TotalPageListener != null) {
                        JSONObject jsonObject = new JSONObject(json);
                        if (!directAnimation) {
                            h5TotalPageListener.onAimate(jsonObject.optInt("step"));
                        }
                    }
                } catch (Exception e) {
                    Tools.handleException(e.fillInStackTrace());
                }
            }
        }

        /**
         * Forwards only after a tap; beginDocLoad runs only when h5TotalPageListener is set, and
         * directAnimation suppresses onFilp but not beginDocLoad.
         */
        @JavascriptInterface
        public void h5FlipCallback(String json) {
            logMessage("-JavascriptInterface-h5FlipCallback:" + json);
            if (flipByUserTouch) {
                flipByUserTouch = false;
                try {
                    logMessage("是用户点击屏幕触发的 -JavascriptInterface-h5FlipCallback");
                    CCYktLogManager.dpView(getWebViewName(), "h5FlipCallback", true, currentPageData);
                    if (h5TotalPageListener != null) {
                        JSONObject jsonObject = new JSONObject(json);
                        beginDocLoad(docBackgroundColor);
                        if (!directAnimation) {
                            // pageNum, url and step come from the renderer's JSON; missing fields
                            // give 0 or an empty string.
                            h5TotalPageListener.onFilp(jsonObject.optInt("pageNum"), jsonObject.optString("url"),
                                    jsonObject.optInt("step"));
                        }
                    }
                } catch (Exception e) {
                    Tools.handleException(e);

                }
            }
        }

        /**
         * Passes the raw string through without parsing.
         */
        @JavascriptInterface
        public void h5HandleDataCallback(String json) {
            logMessage("/JavascriptInterface/h5HandleDataCallback");
            if (h5TotalPageListener != null) {
                h5TotalPageListener.onHandleEventData(json);
            }
        }

        /**
         * Needs h5TotalPageListener for the page count, beginDocLoad and replay of h5EventHistory;
         * the done-history replay below runs either way.
         */
        @JavascriptInterface
        public void h5LoadCompleteCallback(String data) {
            CCYktLogManager.dpView(getWebViewName(), "h5LoadCompleteCallback", true, currentPageData);
            if (h5TotalPageListener != null) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String docId = jsonObject.optString("docId");
                    h5TotalPageListener.getH5TotlePage(jsonObject.optInt("totalPages"));
                    beginDocLoad(docBackgroundColor);
                    if (h5EventHistory != null) {
                        // History is replayed only when its docid matches the loaded docId;
                        // otherwise it stays for a later load. Example: load data
                        // {"docId":"d1","totalPages":10} with docid d1 sends h5EventHandle with
                        // docId d1 and the stored h5FlipHandleData.
                        if (docId.equals(h5EventHistory.optString("docid"))) {
                            JSONObject localData = new JSONObject();
                            localData.put("docId", docId);
                            localData.put("handleData", h5EventHistory.optJSONObject("h5FlipHandleData"));
                            handleH5EventData(localData.toString());
                            h5EventHistory = null;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Tools.log(TAG, e.fillInStackTrace().getLocalizedMessage());
                }
            }

            try {
                if (h5EventDoneHistory != null) {
                    Tools.log(TAG, "==h5EventDoneData==" + h5EventDoneHistory);
                    JSONObject dataObj = new JSONObject(data);
                    String docId = dataObj.optString("docId");
                    // Missing value or value.data returns early, which also skips the final log
                    // line.
                    JSONObject value = h5EventDoneHistory.optJSONObject("value");
                    if (value == null) {
                        return;
                    }
                    JSONObject jsonData = value.optJSONObject("data");
                    if (jsonData == null) {
                        return;
                    }
                    // Matched on value.data.docId; handleData is sent as a string here, unlike the
                    // object used for h5EventHistory above.
                    if (docId.equals(jsonData.optString("docId"))) {
                        JSONObject localData = new JSONObject();
                        localData.put("docId", docId);
                        localData.put("handleData", jsonData.optString("handleData"));
                        handleH5EventData(localData.toString());
                        h5EventDoneHistory = null;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Tools.log(TAG, e.fillInStackTrace().getLocalizedMessage());
            }
            logMessage("-JavascriptInterface-h5LoadCompleteCallback:" + data);
        }

        @JavascriptInterface
        public void h5LoadErrorCallback(String data) {
            CCYktLogManager.dpView(getWebViewName(), "h5LoadErrorCallback", false, currentPageData);
            logMessage("-JavascriptInterface-h5LoadErrorCallback:" + data);
        }

        @JavascriptInterface
        public void h5MediaHandleCallback(String json) {
            // A parse failure is logged and no completion message is sent.
            try {
                CCYktLogManager.dpView(getWebViewName(), "h5MediaHandleCallback", true, currentPageData);
                logMessage("-JavascriptInterface-h5MediaHandleCallback----" + json);
                JSONObject jsonObject = new JSONObject(json);
                jsonObject.optString("userid");
                sendH5MediaDone(jsonObject);
            } catch (Exception e) {
                Tools.handleException(e.fillInStackTrace());
                Tools.log(Arrays.toString(e.getStackTrace()));
            }
        }

        /**
         * Passes the raw string to triggerListener without parsing.
         */
        @JavascriptInterface
        public void sendEventCallback(String data) {
            logMessage("-JavascriptInterface-mediaHandleCallback:" + data);
            if (triggerListener != null) {
                triggerListener.triggerData(data);
            }
        }

    }

    // -----------事件函数使用区域--------------

    public void setDocHistory(JSONObject docHistory) {
        // Marks the page incomplete; before the renderer has loaded, only the latest history is
        // held, and it is replayed on MSG_LOAD_COMPLETE, otherwise it is sent at once through
        // setPPTBackground.
        logMessage("==setDocHistory Load webview history page turning data==");
        pageChangeComplete = false;
        Tools.log(TAG, "setDocHistory isPageChangeComplete = false");
        if (!docLoaded) {// 没有加载成功，就不能追加历史
            logMessage("==dp No successful loading, wait for page turning data。。。");
            pendingHistory = docHistory;
        } else {
            setPPTBackground(docHistory, false);
        }
    }

    /**
     * 销毁DocWebView
     */
    public void release() {
        // Resets the load loop counters and cancels all handler messages before releasing, so no
        // retry recreates or reloads the web view afterwards.
        logMessage("销毁DocWebView");
        loadAttempt = 0;
        loadStartTime = 0;
        timeoutHandler.removeCallbacksAndMessages(null);
        releaseWebView();
    }

    /**
     * Releases the current implementation and detaches its container; the webView field keeps the
     * released object until createWebView replaces it.
     */
    private void releaseWebView() {
        if (webView != null) {
            webView.releaseWebView();
        }
        removeView(webViewContainer);
    }

    /**
     * Uses TbsWebView only when requested and usable, otherwise AndroidWebView; each new instance
     * gets a new bridge and the shared touchListener.
     */
    private void createWebView(boolean useTbs) {
        if (useTbs && CCWebViewManager.getInstance().isCanUseTbs()) {
            logMessage("创建TbsWebView,tbsSdkVersion:" + CCWebViewManager.getInstance().getTbsSdkInfo() + ",tbsCoreVersion:" + CCWebViewManager.getInstance().getTbsCoreInfo());
            webView = new TbsWebView(context);
        } else {
            logMessage("创建AndroidWebView");
            webView = new AndroidWebView(context);
        }
        webViewContainer = webView.getViewCC();
        webView.addJsInterface(new DocJsBridge(), "android");

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Index 0 keeps the web view below any other children of this layout.
        addView(webViewContainer, 0, layoutParams);
        // The overlay is detached from the old container first, since a view with a parent cannot
        // be added again.
        if (pendingView != null && pendingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) pendingView.getParent()).removeView(pendingView);
        }
        addViewToContainer(pendingView);

        webView.setWebViewTouchListener(touchListener);
    }


    /**
     * Called from DocJsBridge, so these may run off the UI thread.
     */
    public interface H5TotlePageListener {
        void getH5TotlePage(int totlePage);

        void onAimate(int step);

        void onFilp(int pageNum, String url, int step);

        void onHandleEventData(String data);
    }

    /**
     * dpLoading comes from the caller's thread through pageChange2 or loadAnimation; the other
     * methods come from bridge callbacks.
     */
    public interface OnDpCompleteListener {
        void dpAnimationChange(int pageNum);

        void dpLoadComplete(int width, int height);

        void dpLoadError();

        void dpLoading();

    }

    /**
     * onReady comes from the handler thread on timeout or load completion, and from bridge threads
     * through beginDocLoad.
     */
    public interface PageChangeListener {
        void onReady();
    }

    public interface JsonDataListener {
        void onJsonData(JSONObject pageJson);
    }

    /**
     * Held until h5LoadCompleteCallback sees a document whose docId matches its docid.
     */
    public void handleH5EventHistory(JSONObject h5EventHistory) {
        this.h5EventHistory = h5EventHistory;
    }

    /**
     * Held until h5LoadCompleteCallback sees a document whose docId matches value.data.docId.
     */
    public void handleH5EventDoneHistory(JSONObject h5EventDoneData) {
        this.h5EventDoneHistory = h5EventDoneData;
    }

    public void setOnDpListner(DpStateListener onDpListener) {
        this.dpStateListener = onDpListener;
    }

    public interface DpStateListener {
        void onStateChange(int state, int width, int height);
    }

    public boolean isLoadComplete() {
        // True only when the renderer URL finished loading and no page change is awaiting its
        // completion callback; for example, sending a normal page makes it false until
        // beginDocLoad runs.
        return docLoaded && pageChangeComplete;
    }

    /**
     * Example: AndroidWebView on attempt 2 gives AndroidWebView/2; on TbsWebView it is X5WebView,
     * the core info and the extension flag, then the attempt.
     */
    public String getWebViewName() {
        String name = "AndroidWebView";
        if (isX5WebView()) {
            name = "X5WebView/" + CCWebViewManager.getInstance().getTbsCoreInfo() + "/" + webView.hasX5Extension();
        }
        return name + "/" + loadAttempt;
    }

    public boolean isX5WebView() {
        if (webView != null) {
            // The implementation itself decides whether it counts as the X5 kind; with no web view
            // the answer is false.
            return webView.isSupported();
        }
        return false;
    }

    public int getCCScrollY() {
        if (webView != null) {
            return webView.getScrollYCC();
        }
        return 0;
    }

    /**
     * Only acts for the X5 kind and only once a container exists; the container's existing
     * LayoutParams are reused so only the height changes.
     */
    public void setTargetViewHeight(int contentHeight) {
        //使用X5WebView时让容器高度与课件高度一致
        if (webViewContainer == null || !isX5WebView()) {
            return;
        }

        Tools.log(TAG, "刷新 x5WebView 高度 " + contentHeight);
        ViewGroup.LayoutParams layoutParams = webViewContainer.getLayoutParams();
        layoutParams.height = contentHeight;
        webViewContainer.setLayoutParams(layoutParams);
    }

    /**
     * Must be called on the UI thread; internal calls go through loadJs, which ensures that.
     */
    public void evaluateJavascript(String js, CCValueCallback<String> listener) {
        //UI线程的操作
        if (webView != null) {
            webView.evaluateJs(js, listener);
        }
    }

    /**
     * Read by touchListener.receiveEvent on each event.
     */
    public void needEvent(boolean isNeed) {
        this.eventEnabled = isNeed;
    }

    public void setTiggerEvent(boolean trigger) {
        this.triggerEnabled = trigger;
    }

    /**
     * Only the web view's background changes; this layout's own background is left as it is
     * because super is not called.
     */
    @Override
    public void setBackgroundColor(int i) {
        if (webView != null) {
            webView.setBackgroundColorCC(i);
        }
    }

    /**
     * Scrolls the web content instead of this layout.
     */
    @Override
    public void setScrollX(int value) {
        if (webView != null) {
            webView.setScrollXCC(value);
        }
    }

    @Override
    public void setScrollY(int value) {
        if (webView != null) {
            webView.setScrollYCC(value);
        }
    }

    /**
     * Stored only; it takes effect the next time a bridge callback applies setDocCss.
     */
    public void setDocBackGroundColor(String color) {
        this.docBackgroundColor = color;
    }

    public void setPageChangeComplete(boolean pageChangeComplete) {
        this.pageChangeComplete = pageChangeComplete;
    }

    private JSONObject h5EventHistory;
    private JSONObject h5EventDoneHistory;
    private boolean eventEnabled = true;
    private boolean triggerEnabled;
    /**
     * Volatile because it is written from bridge threads and read on the handler and UI threads.
     */
    private volatile boolean pageChangeComplete;
    /**
     * One instance is handed to every web view created, and each method reads the current fields,
     * so flag changes apply without re-registering.
     */
    WebViewTouchListener touchListener = new WebViewTouchListener() {

        @Override
        public boolean receiveEvent() {
            return DocWebView.this.eventEnabled;
        }

        @Override
        public boolean tiggerEvent() {
            return DocWebView.this.triggerEnabled;
        }

        @Override
        public boolean canScroll() {
            return scrollEnabled;
        }

        // True only for a move event while scrolling is disabled, the current doc type is not 5,
        // and the interact bean does not allow page switching.
        @Override
        public boolean oldLogic(MotionEvent event) {
            return !DocWebView.this.scrollEnabled && event.getAction() == MotionEvent.ACTION_MOVE
                    && DocWebView.this.currentDocType != 5
                    && !CCAtlasClient.getInstance().getInteractBean().isAllow_page_switch();
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            // Only the finger-up of a tap arms the flip and animation reports.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                flipByUserTouch = true;
                animByUserTouch = true;
            }
        }
    };

    /**
     * Replaces any listener still waiting, so only the latest deferred report runs.
     */
    private void setCurrentJsonDataListener(JsonDataListener onJsonListener) {
        pendingJsonListener = onJsonListener;
    }

    public interface ScrollListener {
        void onScroll();
    }

    /**
     * Does nothing when either the container or the view is null; the view is added last, so it
     * sits above the web content.
     */
    private void addViewToContainer(View childView) {
        if (webViewContainer != null && childView != null) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            //覆盖在webview上面的图层
            webViewContainer.addView(childView, layoutParams);
        }
    }

    /**
     * Shows a one-button dialog whose click handlers do nothing, so confirming only dismisses it
     * as the dialog class does by default.
     */
    public void showSslErrorDialog(Context context, String message) {
        CustomTextViewDialog customTextViewDialog = new CustomTextViewDialog(context);
        customTextViewDialog.setTitle("SSL Error");
        customTextViewDialog.setMessage(message);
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

    /**
     * Reports nothing when pageData is null or has no value object. Missing msgid and roomId fall
     * back to the client's last values; mode is kept only when it is 2, so 0 or 3 become 1. Any
     * exception is printed and the report is skipped.
     */
    private void reportPptPage(JSONObject pageData, String state, String errorData) {
        try {
            if (pageData != null) {
                JSONObject value = pageData.optJSONObject("value");
                if (value == null) {
                    return;
                }

                String msgID = value.optString("msgid");
                if (msgID == null || msgID.length() == 0) {
                    msgID = CCAtlasClient.getInstance().getLastPPtMsgId();
                }
                String docId = value.optString("docid");
                String fileName = value.optString("fileName");
                int pageNum = value.optInt("page");
                int mode = value.optInt("mode");
                if (mode != 2) {
                    mode = 1;
                }
                int step = value.optInt("step");
                String docRoomId = value.optString("roomId");
                if (TextUtils.isEmpty(docRoomId)) {
                    docRoomId = CCAtlasClient.getInstance().getLastPPtDocRoomId();
                }

                CCAtlasClient.getInstance().pptReport(msgID, docId, fileName, pageNum, mode, step, docRoomId, state, errorData);
            } else {
                Tools.log(TAG, "pagechange data is null !");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
