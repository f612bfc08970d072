/*
 * Hosts a classroom whiteboard that shows either a static courseware page as an image (Glide into
 * an ImageView) or a dynamic PPT/H5 document inside a WebView driven through
 * `javascript:JsSocket.*` calls. Loading enters through onCourseLoad, which waits until the shared
 * JSWhitePadInterface reports the page finished, then branches to the image path or to
 * loadCourseware, whose outcome returns through the docLoadSuccess / docLoadFail / changePage
 * callbacks. Failures go through onCourseLoadFailed and SafeHandler messages that rotate the
 * document server and retry up to a ceiling. Room notifications received while attached are moved
 * onto the UI thread and turned into JsSocket calls or room publishes, with H5 actions buffered
 * until the courseware is ready. A mLoadedFileId / mLoadedPage / mLoadedStep snapshot lets a
 * repeat load of the same document become a page turn, and attach/detach either keeps that state
 * or fully releases it.
 */
package com.talmeno.viewUi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.talmeno.Constant;
import com.talmeno.R;
import com.talmeno.TKH5DocumentManage;
import com.talmeno.bean.ShareDoc;
import com.talmeno.bean.ShowPageBean;
import com.talmeno.bean.WhiteBroadActionBean;
import com.talmeno.common.JSWhitePadInterface;
import com.talmeno.common.Packager;
import com.talmeno.common.RoomControler;
import com.talmeno.http.HttpHelp;
import com.talmeno.http.ResponseCallBack;
import com.talmeno.interfaces.IWBCallback;
import com.talmeno.interfaces.LoadImageCourseInterface;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.manage.SharePadMgr;
import com.talmeno.manage.WBSession;
import com.talmeno.manage.WhiteBoardConfig;
import com.talmeno.manage.WhiteBoardManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.loopj.android.http.RequestParams;
import com.velmeren.room.TKNotificationCenter;
import com.talmeno.utils.TKLog;
import com.talmeno.utils.Tools;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 白板容器视图
 * <p>
 * 封装课件加载、WebView 管理、事件通信等所有能力。
 */
public class WBView extends RelativeLayout implements
        TKNotificationCenter.NotificationCenterDelegate,
        IWBCallback, SharePadMgr.ShowWbFragmentViewListener, LoadImageCourseInterface {

    private static final String TAG = "WBView";

    // ==================== Handler Messages ====================
    private static final int MSG_LOAD_COURSE = 1;
    /**
     * Handler message codes: MSG_LOAD_COURSE carries a Boolean isReload in msg.obj and ends in
     * onCourseLoad; MSG_RELOAD_COURSE carries nothing and runs doReloadCourse, which counts the
     * retry and may switch server first.
     */
    private static final int MSG_RELOAD_COURSE = 2;
    // ==================== Signals ====================
    private static final String SIGNAL_SHOW_PAGE = "ShowPage";
    /**
     * Room signal names matched against the message name in onRemotePubMsg / onRemoteDelMsg, and
     * reused as the names under which this view publishes ShowPage, RemoteControl and H5 actions.
     */
    private static final String SIGNAL_DOCUMENT_CHANGE = "DocumentChange";
    private static final String SIGNAL_CLASS_BEGIN = "ClassBegin";
    private static final String SIGNAL_ALL_TURN_PAGE = "allTurnPage";
    private static final String SIGNAL_REMOTE_CONTROL = "RemoteControl";
    private static final String SIGNAL_H5_ACTION = "H5DocumentAction";
    private static final String SIGNAL_PPT_TRIGGER = "NewPptTriggerActionClick";


    /**
     * Appended only for dynamic PPT documents in buildDynamicCourseUrl; H5 documents load their
     * path as is.
     */
    private static final String PPT_URL = "/newppt.html";


    // ==================== Native Actions ====================
    private static final String NATIVE_ACTION_RECORD = "record";
    /**
     * Action strings that iframeToNative matches against the "action" field sent from the
     * courseware page.
     */
    private static final String NATIVE_ACTION_START_ASS = "startAssessment";
    private static final String NATIVE_ACTION_FINISH_ASS = "finishAssessment";
    private static final String NATIVE_ACTION_PPT_AUDIO_PLAY = "pptInsideAudioPlay";
    private static final String NATIVE_ACTION_PPT_VIDEO_PLAY = "pptInsideVideoPlay";

    // ==================== Constants ====================
    private static final int MAX_RELOAD_COUNT = 2;
    /**
     * MAX_RELOAD_COUNT is how many retries use the single backup server before the backup list is
     * walked; the retry ceiling in doReloadCourse is MAX_RELOAD_COUNT plus the backup list size.
     * The page timeout is passed to the courseware as pptPageTimeout.
     */
    private static final int COURSE_PAGE_TIMEOUT_MS = 5000;

    // ==================== Views ====================
    private X5WebView mX5WebView;
    /**
     * Shows static courseware images; made visible only once Glide delivers an image, and sized by
     * updateLayout from mImgRatio.
     */
    private ImageView mImgCourse;
    /**
     * Spinner shown when a static or dynamic load starts and hidden on success, on failure, or by
     * onCourseLoadFailed.
     */
    private ProgressBar mDocLoading;

    // ==================== Business State ====================

    private boolean mIsEnableTouch = false;
    /**
     * Set by ClassBegin publish/delete; read by getIsInhibitTurnPage and acceptDocumentChange,
     * while permission checks elsewhere read WBSession.isClassBegin instead.
     */
    private boolean mIsClassBegin = false;
    /**
     * When true, onCourseLoadFailed neither reports nor retries, and the flag is sent to the
     * courseware as "playback".
     */
    private boolean mIsPlayBack = false;
    /**
     * True after a static image is delivered or the courseware calls docLoadSuccess; the
     * same-document shortcuts in loadDynamicCourse, loadStaticCourse and recoverAfterReattach
     * depend on it.
     */
    private boolean mIsLoadSuccess = false;
    /**
     * Read by loadStaticCourse instead of a parameter: true bypasses the same-page skip. Set by
     * failure handling and forced reloads, cleared on a successful load.
     */
    private boolean mIsReload = false;
    /**
     * Last value given to hideWalkView; onShow leaves the WebView untouched for static documents
     * while this is true.
     */
    private boolean mIsHide = false;
    /**
     * Consecutive retry count driving switchDocServer and the SSL dialog text; reset on success,
     * cancel, release or when the ceiling is reached.
     */
    private int mReloadCount = 0;
    /**
     * Last measured container size, compared by the layout listener so updateLayout runs only on a
     * real change.
     */
    private int mContainerWidth = 0;
    private int mContainerHeight = 0;
    /**
     * Document most recently handed to a load; it can lag behind or differ from
     * WhiteBoardManager's current document and is nulled by cancel, release, or a docLoadFail
     * whose URL contains its file id.
     */
    private ShareDoc mCurrentDoc;
    /**
     * Document asked for before the WebView page finished; onPageFinished uses it only as a signal
     * and reloads the global current document.
     */
    private ShareDoc mPendingDoc;
    /**
     * Width/height of the last delivered image; 0 until the first image, which keeps updateLayout
     * from resizing mImgCourse.
     */
    private double mImgRatio = 0;
    /**
     * Host used to build every courseware URL; starts from WBSession.DocServerAddr and changes in
     * switchDocServer and on changeCdnIp.
     */
    private String mDocBaseUrl;
    /**
     * Cached so getTeacherId can fall back to the last known id when no role-0 user is present.
     */
    private String mTeacherId;

    // ==================== Course Loading Snapshot ====================
    // 记录白板 H5 内部当前已加载的课件状态，用于同课件判断。
    private int mLoadedPage = -1;
    /**
     * -1 and null mean nothing recorded; cancelDynamicCourseLoadState and releaseInternal restore
     * these values. Static loads store step -1 because images have no steps.
     */
    private int mLoadedStep = -1;
    private String mLoadedFileId = null;

    /**
     * 动态课件是否已加载完成。
     * <p>未完成时收到的 H5DocumentAction 先缓存到 {@link #mPendingMsgList}。
     */
    private boolean mIsDynamicCourseLoaded = false;

    /**
     * 是否已释放，由 {@link #releaseInternal()} 置为 true，用于防止重复释放。
     */
    private boolean mIsReleased = false;

    /**
     * 是否曾 attach 过，用于区分首次 attach 与重新 attach。
     */
    private boolean mEverAttached = false;


    // ==================== Pending Msg Buffer ====================
    /**
     * 动态课件加载完成前缓存的远端 H5 消息。
     */
    private final List<String> mPendingMsgList = new ArrayList<>();

    /**
     * 按文件 id 保存的测试课件动作数据，课件加载完成后恢复发送。
     */
    private final ConcurrentHashMap<String, LinkedHashMap<String, String>> mActionDataGroups = new ConcurrentHashMap<>();
    /**
     * 测试课件加载完成前收到的消息
     */
    private final List<String> mTestMsgList = new ArrayList<>();

    /**
     * 待转发给课件的 H5 消息。
     */
    private String mPendingUrlMsg = "";

    /**
     * Fetched lazily in iframeToNative, only to log the music stream volume.
     */
    private AudioManager mAudioManager;

    // ==================== Handler ====================

    /**
     * 静态 Handler：通过 WeakReference 持有外层实例，不会通过 Handler 反向拖住 WBView。
     */
    public static class SafeHandler extends Handler {
        private final WeakReference<WBView> mViewRef;

        /**
         * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends
         * the message.
         */
        public SafeHandler(WBView view) {
            super(Looper.getMainLooper());
            mViewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            WBView view = mViewRef.get();
            // A collected or detached view drops the message, so a queued retry never reloads a
            // view that left the window.
            if (view == null) return;
            // 未 attach 的实例，直接丢弃消息
            if (!view.isAttachedToWindow()) return;
            switch (msg.what) {
                case MSG_LOAD_COURSE:
                    // The cast assumes a Boolean in msg.obj; the only sender here passes
                    // Boolean.TRUE.
                    view.doLoadCourse((Boolean) msg.obj);
                    break;
                case MSG_RELOAD_COURSE:
                    view.doReloadCourse();
                    break;
            }
        }
    }

    /**
     * Created during field initialisation, before any constructor reaches init, so it is ready for
     * every later path.
     */
    private final SafeHandler mHandler = new SafeHandler(this);

    // ==================== Constructors ====================

    public WBView(Context context) {
        // All three constructors pass through init once the superclass is built, so the children
        // and WebView set-up are the same whichever one inflation uses.
        super(context);
        init(context);
    }

    public WBView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WBView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    // ==================== Initialization ====================

    @SuppressLint("JavascriptInterface")
    private void init(Context context) {
        // Inflating with attachToRoot true puts the layout's children inside this view, which is
        // what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.tk_fragment_white_pad, this, true);

        mX5WebView = findViewById(R.id.wb_h5_course);
        mImgCourse = findViewById(R.id.iv_img_course);
        mDocLoading = findViewById(R.id.tk_doc_loading);

        // Captured once here; later changes to WBSession.DocServerAddr are seen only where
        // switchDocServer or changeCdnIp also set mDocBaseUrl.
        mDocBaseUrl = WBSession.DocServerAddr;
        initWebView();
        initLayoutListener();
    }

    /**
     * 监听布局变化，统一处理尺寸更新。
     */
    private void initLayoutListener() {
        // Global layout callbacks fire on every layout pass; the size comparison limits
        // updateLayout to real changes, e.g. rotating from 1920x1080 to 1080x1920. The listener is
        // never removed.
        getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();
            if (w != mContainerWidth || h != mContainerHeight) {
                mContainerWidth = w;
                mContainerHeight = h;
                updateLayout();
            }
        });
    }

    private void initWebView() {
        mX5WebView.setBackgroundColor(Color.TRANSPARENT);
        // mIsEnableTouch is still false here, so the WebView starts disabled until setEnableTouch
        // enables it.
        mX5WebView.setEnabled(mIsEnableTouch);
        mX5WebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mX5WebView.setHorizontalScrollBarEnabled(false);


        mX5WebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage msg) {
                // Page console output is forwarded to the uploaded log with its level, then
                // handled as the default client would.
                TKLog.uploadLog(String.format("[WB_FLOW]:CONSOLE:%s:%s",
                        msg.messageLevel().name(), msg.message()));
                return super.onConsoleMessage(msg);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                // Confirming at once lets the page's alert call return without any native dialog
                // being shown.
                result.confirm();
                return true;
            }

            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                request.grant(request.getResources());
            }
        });

        // Page start/finish here only logs; course loading waits on JSWhitePadInterface's
        // isPageFinished flag, not on this client's onPageFinished.
        mX5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                TKLog.uploadLog("[WB_FLOW]:[WebViewClient]:onPageFinished:" + (TextUtils.isEmpty(url) ? "" : url));

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                TKLog.uploadLog("[WB_FLOW]:[WebViewClient]:onPageStarted:" + (TextUtils.isEmpty(url) ? "" : url));
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(webView, request, error);
                // Errors are only logged; retries for courseware come from docLoadFail or the
                // Glide listener, not from this hook.
                if (error != null) {
                    TKLog.uploadLog(String.format(
                            "[WB_FLOW]:WebView error: code=%d, msg=%s, url=%s",
                            error.getErrorCode(), String.valueOf(error.getDescription()),
                            request.getUrl()));
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The load is cancelled for every SSL error; URLs containing the traffic-manager
                // image path checked below are then only logged, while any other URL gets the
                // dialog that leads to a retry.
                handler.cancel();
                String url = error.getUrl();
                TKLog.uploadLog("[WB_FLOW]:SSL error: " + url);
                if (url != null && url.contains("traffic-manager/tk.jpg")) {
                    return;
                }
                showSslErrorDialog(url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });

        // Third-party cookies are accepted for this WebView so embedded courseware from other
        // hosts can keep its cookies.
        CookieManager.getInstance().setAcceptThirdPartyCookies(mX5WebView, true);

        // Registers this view as the callback target of the shared singleton, which is also the
        // object page scripts reach under the name JSWhitePadInterface; releaseInternal sets the
        // callback back to null.
        JSWhitePadInterface.getInstance().setWBCallBack(this);
        mX5WebView.addJavascriptInterface(JSWhitePadInterface.getInstance(), "JSWhitePadInterface");
        mX5WebView.initWb();
    }

    /**
     * 判断宿主 Activity 是否处于 finishing / destroyed 状态。
     * <p>对非 Activity 的 context 返回 false。
     */
    private boolean isHostActivityFinishing() {
        // Used by onDetachedFromWindow to choose a full release over the light detach that keeps
        // the WebView.
        Context ctx = getContext();
        if (ctx instanceof Activity) {
            Activity act = (Activity) ctx;
            if (act.isFinishing()) return true;
            return act.isDestroyed();
        }
        return false;
    }

    // ==================== Course Loading ====================

    /**
     * 统一课件加载入口。
     */
    @Override
    public void onCourseLoad(boolean isReload) {
        // Only used for the abort log; the text "null" stands in when there is no current
        // document.
        String nowFileId = WhiteBoardManager.getInstance().getCurrentFileDoc() != null
                ? WhiteBoardManager.getInstance().getCurrentFileDoc().getFileid() : "null";
        // Nothing is queued while detached; on re-attach, recoverAfterReattach restores the course
        // instead.
        if (!isAttachedToWindow()) {
            TKLog.uploadLog("[WB_FLOW]:SP> onCourseLoad ABORT not-attached (isAttachedToWindow=false) fileId=" + nowFileId);
            return;
        }

        ShareDoc doc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        // A missing or non-existent document leaves the view showing whatever it had.
        if (doc == null || doc.isNotExists()) {
            TKLog.uploadLog("[WB_FLOW]:SP> onCourseLoad SKIP whiteboard/uninit fileId=" + (doc != null ? doc.getFileid() : "null"));
            return;
        }

        TKLog.uploadLog("[WB_FLOW]:SP> onCourseLoad fileId=" + doc.getFileid()
                + " isDynamic=" + (doc.isDynamicPPT() || doc.isH5Document())
                + " isPageFinished=" + JSWhitePadInterface.getInstance().isPageFinished
                + " isReload=" + isReload);

        // WebView 页面未加载完成时先记下待加载课件，页面完成后再加载
        if (!JSWhitePadInterface.getInstance().isPageFinished) {
            TKLog.uploadLog("[WB_FLOW]:SP> onCourseLoad PENDING WebView not ready (isPageFinished=false), mPendingDoc set; will retry on page finished");
            // Only the latest request is kept, and onPageFinished later calls onCourseLoad(false)
            // against the global current document, so the isReload value of a deferred call is not
            // carried over.
            mPendingDoc = doc;
            return;
        }
        // Cleared once the page is ready so a later onPageFinished does not start a second load.
        mPendingDoc = null;


        // Stored before branching because loadStaticCourse reads the field rather than a
        // parameter.
        mIsReload = isReload;

        // A document that is neither dynamic PPT nor H5 is shown as a per-page image.
        if (!doc.isDynamicPPT() && !doc.isH5Document()) {
            TKLog.uploadLog("[WB_FLOW]:onCourseLoad -> loadStaticCourse fileId=" + doc.getFileid());
            loadStaticCourse(doc);
        } else {
            TKLog.uploadLog("[WB_FLOW]:onCourseLoad -> loadDynamicCourse fileId=" + doc.getFileid());
            loadDynamicCourse(doc);
        }
    }

    /**
     * 加载 PPT / H5 动态课件；同一课件已加载成功时只做翻页。
     */
    private void loadDynamicCourse(ShareDoc doc) {
        // The WebView is shown before the courseware finishes loading; the spinner below covers
        // the wait.
        mImgCourse.setVisibility(GONE);
        if (mX5WebView != null) {
            mX5WebView.setVisibility(VISIBLE);
        }
        // The snapshot is copied before comparing so the log and the decision use the same values.
        int loadedPage = mLoadedPage;
        int loadedStep = mLoadedStep;
        String loadedFileId = mLoadedFileId;
        ShareDoc nowDoc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        // Compares the snapshot with WhiteBoardManager's current document, which is the same
        // document onCourseLoad passed in.
        boolean isSameDoc = loadedFileId != null && nowDoc != null && loadedFileId.equals(nowDoc.getFileid());
        TKLog.uploadLog("[WB_FLOW]:SP> loadDynamicCourse fileId=" + (nowDoc != null ? nowDoc.getFileid() : "null")
                + " isSameDoc=" + isSameDoc
                + " mIsLoadSuccess=" + mIsLoadSuccess
                + " oldPage=" + loadedPage
                + " oldStep=" + loadedStep
                + " oldFileId=" + loadedFileId
                + " newPage=" + (nowDoc != null ? nowDoc.getCurrentPage() : -1)
                + " newStep=" + (nowDoc != null ? nowDoc.getPptstep() : -1));
        // Same document already loaded: only a page turn is sent. E.g. snapshot file A page 3 step
        // 0 and global page 5 step 0 sends changePage(5, 0) with initiative false; if the global
        // position is also page 3 step 0, no JS call is made.
        if (isSameDoc && mIsLoadSuccess) {
            boolean isPageDifferent = loadedPage != nowDoc.getCurrentPage();
            boolean isStepDifferent = loadedStep != nowDoc.getPptstep();
            if (isPageDifferent || isStepDifferent) {
                // 同课件位置不一致，正常 changePage 跳转。
                TKLog.uploadLog("[WB_FLOW]:SP> loadDynamicCourse page/step DIFF -> changePage oldPage=" + loadedPage
                        + " newPage=" + nowDoc.getCurrentPage() + " oldStep=" + loadedStep + " newStep=" + nowDoc.getPptstep());
                interactiveJSSelectPage(nowDoc.getCurrentPage(), nowDoc.getPptstep(), false);
            } else {
                // 同课件位置完全一致，跳过 changePage。
                TKLog.uploadLog("[WB_FLOW]:SP> loadDynamicCourse page/step SAME -> SKIP changePage (idempotent no-op) page=" + loadedPage);
            }
            // The snapshot is updated right away; the courseware's own changePage callback may
            // update it again later.
            mLoadedPage = nowDoc.getCurrentPage();
            mLoadedStep = nowDoc.getPptstep();
            mLoadedFileId = nowDoc.getFileid();
            return;
        }
        TKLog.uploadLog("[WB_FLOW]:SP> loadDynamicCourse NOT sameDoc or not loaded -> reload via loadCourseware fileId="
                + (doc != null ? doc.getFileid() : "null"));

        TKLog.uploadLog("[WB_FLOW]:SP> loadDynamicCourse start JS loadCourseware fileId=" + doc.getFileid());
        // Reached for a different document or one not yet loaded; a full load is started.
        mDocLoading.setVisibility(VISIBLE);
        mIsLoadSuccess = false;
        // With mIsDynamicCourseLoaded false, incoming H5 actions are buffered in mPendingMsgList
        // and test-courseware actions in mTestMsgList until docLoadSuccess.
        mIsDynamicCourseLoaded = false;
        // Set before the JS call because interactiveJSSelectPage, docLoadSuccess and
        // saveWhiteboardActionData all read mCurrentDoc.
        mCurrentDoc = doc;

        try {
            JSONObject params = buildCourseLoadParams(doc);
            // The parameters are embedded as a JSON literal; the result arrives later through
            // docLoadSuccess or docLoadFail.
            mX5WebView.safeEvaluateJavascript("javascript:JsSocket.loadCourseware(" + params + ")", null);
        } catch (JSONException e) {
            TKLog.uploadLog("[WB_FLOW]:Build course params failed: " + e.getMessage());
            // A parameter-building failure counts as a load failure; passing the swfpath lets
            // reportLoadError match the document by that path.
            onCourseLoadFailed(doc.getSwfpath());
        }
    }

    /**
     * 加载静态课件（图片）。
     */
    private void loadStaticCourse(ShareDoc doc) {
        // 非重载且同一课件同一页已加载成功时跳过
        if (!mIsReload
                && mIsLoadSuccess
                && doc != null
                && TextUtils.equals(mLoadedFileId, doc.getFileid())
                && mLoadedPage == doc.getCurrentPage()) {
            // E.g. file A page 2 loaded with mIsReload false: a second request for A page 2 only
            // logs and returns, while page 3 or any forced reload goes on to a new image request.
            TKLog.uploadLog("[WB_FLOW]:SP> loadStaticCourse SAME-COURSE SKIP (already loaded) fileId="
                    + doc.getFileid() + " page=" + doc.getCurrentPage());
            return;
        }


        // The WebView's loadCourseware is called without parameters before the image request; this
        // path never waits for a JS callback, its completion is the Glide listener below.
        mX5WebView.safeEvaluateJavascript("javascript:JsSocket.loadCourseware()", null);

        mDocLoading.setVisibility(VISIBLE);
        // Recorded before the request so recoverAfterReattach and refreshCourse compare against
        // this document even while the image is loading.
        mCurrentDoc = doc;

        // Built from mDocBaseUrl, so a server switch by doReloadCourse changes the URL of the next
        // attempt.
        String imgUrl = buildStaticCourseUrl(doc);
        TKLog.uploadLog("[WB_FLOW]:Load static course: " + imgUrl);

        // Bounds decoding to a square of the larger container side, e.g. a 1280x720 container
        // decodes within 1280x1280.
        int maxDimension = Math.max(mContainerWidth, mContainerHeight);
        // A plain request for the same URL, without the cache and size options, is Glide's error
        // fallback for the configured request.
        RequestBuilder<Drawable> errRequest = Glide.with(getContext()).load(imgUrl);
        // DATA keeps the downloaded bytes on disk while skipMemoryCache keeps no decoded copy in
        // memory, so each page switch decodes again from disk or network.
        Glide.with(getContext())
                .load(imgUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .override(maxDimension, maxDimension)
                .error(errRequest)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        // Failure clears both load flags and goes to onCourseLoadFailed with the
                        // image URL; returning false lets Glide go on with its own failure
                        // handling.
                        mIsLoadSuccess = false;
                        mIsDynamicCourseLoaded = false;
                        TKLog.uploadLog("[WB_FLOW]:Static course load failed: "
                                + (e != null ? e.getMessage() : "unknown"));
                        onCourseLoadFailed(imgUrl);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {

                        // A detached view records nothing; returning false still lets Glide put
                        // the image into mImgCourse.
                        if (!isAttachedToWindow()) return false;

                        TKLog.uploadLog("[WB_FLOW]:Static course load success, show mImgCourse");
                        mDocLoading.setVisibility(GONE);
                        // Snapshot for the static case: step -1, so isSameCourseLoaded matches an
                        // image only when asked with step -1.
                        mIsLoadSuccess = true;
                        mLoadedFileId = doc.getFileid();
                        mLoadedPage = doc.getCurrentPage();
                        mLoadedStep = -1;
                        mReloadCount = 0;
                        mIsReload = false;

                        // The WebView becomes INVISIBLE rather than GONE, so it keeps its size
                        // while the image is shown.
                        mImgCourse.setVisibility(VISIBLE);
                        if (mX5WebView != null) {
                            mX5WebView.setVisibility(INVISIBLE);
                        }

                        int w = resource.getIntrinsicWidth();
                        int h = resource.getIntrinsicHeight();
                        // E.g. a 1600x900 image gives a ratio of about 1.78, which updateLayout
                        // uses to fit the image in the container.
                        mImgRatio = (double) w / h;
                        updateLayout();

                        // Reports the image's aspect ratio to the whiteboard as the irregular
                        // value, with the same fixed scale value docLoadSuccess sends for dynamic
                        // documents.
                        WhiteBroadActionBean bean = new WhiteBroadActionBean();
                        bean.setScale(2);
                        bean.setIrregular(mImgRatio);
                        WhiteBoardManager.getInstance().onWhiteBoardReceiveActionCommand(bean.toString(), false);
                        return false;
                    }
                })
                .into(mImgCourse);
    }

    /**
     * 重新 attach 后恢复课件显示：已加载的同一课件只刷新尺寸与页码，否则重新加载。
     */
    private void recoverAfterReattach() {
        // A released view has no WebView or listeners left, so nothing is recovered.
        if (mIsReleased) return;
        if (mX5WebView == null) {
            TKLog.uploadLog("[WB_FLOW]:recoverAfterReattach ABORT webview null");
            return;
        }
        ShareDoc doc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        if (doc == null || doc.isNotExists()) return;
        // Matching is by file id against mCurrentDoc, which cancel and some failures null, forcing
        // the fallback.
        boolean docMatch = mCurrentDoc != null && TextUtils.equals(mCurrentDoc.getFileid(), doc.getFileid());
        // Not loaded or a different document: refreshCourse decides again between a static reload
        // and a dynamic load.
        if (!mIsLoadSuccess || !docMatch) {
            TKLog.uploadLog("[WB_FLOW]:recoverAfterReattach fallback -> refreshCourse loaded=" + mIsLoadSuccess
                    + " docMatch=" + docMatch + " fileId=" + doc.getFileid());
            refreshCourse();
            return;
        }
        // The container may have changed size while detached, so the courseware is told to
        // re-measure.
        mX5WebView.safeEvaluateJavascript("javascript:JsSocket.webviewResize()", null);

        // Dynamic documents get the current global page and step re-sent; a static image is left
        // as displayed.
        if (doc.isDynamicPPT() || doc.isH5Document()) {
            interactiveJSSelectPage(doc.getCurrentPage(), doc.getPptstep(), false);
        }

    }


// ==================== Course Loading Failure Handling ====================

    /**
     * 课件加载失败处理：上报错误并安排重新加载（回放时不处理）。
     */
    private void onCourseLoadFailed(String url) {
        // The spinner is hidden in every case, including playback and detached views that get no
        // retry.
        mDocLoading.setVisibility(GONE);
        if (!mIsPlayBack && isAttachedToWindow()) {
            reportLoadError(url);
            // Marking a reload makes loadStaticCourse skip its same-page shortcut when the retry
            // runs.
            mIsReload = true;
            // Sent through the handler so the retry runs after the current call returns and can be
            // cancelled by removeMessages in cancel, detach and release.
            mHandler.sendEmptyMessage(MSG_RELOAD_COURSE);
        }
    }

    /**
     * Handler target for MSG_LOAD_COURSE; goes through onCourseLoad so the attach and
     * page-finished checks apply again.
     */
    private void doLoadCourse(boolean isReload) {
        onCourseLoad(isReload);
    }

    /**
     * 重新加载课件：未超过次数时切换文档服务器后重试，否则直接重新加载。
     */
    private void doReloadCourse() {
        // Counted before the ceiling check. E.g. with MAX_RELOAD_COUNT 2 and three backup servers
        // the ceiling is 5: counts 1 to 4 switch server and post a load, the 5th resets the count
        // and reloads directly on the current server. With no backup list only count 1 switches.
        mReloadCount++;
        int backupSize = WBSession.DocServerAddrBackupList != null
                ? WBSession.DocServerAddrBackupList.size() : 0;
        int maxReload = MAX_RELOAD_COUNT + backupSize;
        if (mReloadCount < maxReload) {
            switchDocServer();
            mHandler.obtainMessage(MSG_LOAD_COURSE, Boolean.TRUE).sendToTarget();
        } else {
            mReloadCount = 0;
            TKLog.uploadLog("[WB_FLOW]:Max reload count reached");
            onCourseLoad(true);
        }
    }

    /**
     * 上报课件加载错误。
     */
    private void reportLoadError(String url) {
        // Report fields: room serial, own peer id and a timestamp in seconds; the detail names the
        // failing document.
        RequestParams params = new RequestParams();
        params.put("serial", WhiteBoardManager.getInstance().getSerial());
        params.put("userid", WhiteBoardManager.getInstance().getPeerId());
        params.put("ts", System.currentTimeMillis() / 1000);
        try {
            JSONObject detail = new JSONObject();
            detail.put("notice", "loadFail");
            JSONObject data = new JSONObject();
            // The first listed document whose swfpath occurs in the failed URL supplies the page
            // data; with no match the report carries an empty data object.
            for (ShareDoc doc : WhiteBoardManager.getInstance().getDocList()) {
                if (url.contains(doc.getSwfpath())) {
                    data = Packager.pageSendData(doc);
                    break;
                }
            }
            detail.put("data", data);
            params.put("detail", detail);
        } catch (JSONException e) {
            TKLog.uploadLog("[WB_FLOW]:Build error report failed: " + e.getMessage());
        }
        // Posted asynchronously; success and failure are only logged and do not affect the retry.
        HttpHelp.getInstance().post("https://global.courseware.example:443/ClientAPI/addcoursewareinfo", params, new ResponseCallBack() {
            @Override
            public void failure(int i, Throwable throwable, JSONObject jsonObject) {
                TKLog.uploadLog("[WB_FLOW]:Error report failed: " + throwable.getMessage());
            }

            @Override
            public void success(int i, JSONObject jsonObject) {
                TKLog.uploadLog("[WB_FLOW]:Error report success");
            }
        });
    }

    // ==================== Remote Messages ====================

    /**
     * 远端消息分发：发布消息与删除消息分别处理。
     */
    private void onRemoteMsg(boolean isPubOrDel, String id, String name, long ts,
                             Object data, boolean isRestore, String fromId, String senderId, String senderName, JSONObject msgObj) {
        // True means a publish, false a deletion of a previously published message.
        if (isPubOrDel) {
            onRemotePubMsg(id, name, ts, data, isRestore, fromId, senderId, senderName, msgObj);
        } else {
            onRemoteDelMsg(id, name, ts, data, isRestore, fromId, senderId, senderName, msgObj);
        }
    }

    private void onRemotePubMsg(String id, String name, long ts, Object data, boolean isRestore,
                        String fromId, String senderId, String senderName, JSONObject msgObj) {
        String dataStr;

        // Data is normalised to text: a String as is, a Map converted to JSON text, anything else
        // becomes null.
        if (data instanceof  String) {
            dataStr = (String) data;
        }
        else if (data instanceof Map) {
            dataStr = new JSONObject((Map<?, ?>) data).toString();
        }
        else {
            dataStr = null;
        }
        switch (name) {
            case SIGNAL_SHOW_PAGE:
                // A ShowPage discards any H5 actions buffered for the courseware.
                acceptDocumentFilePageShowPage(dataStr);
                mPendingMsgList.clear();
                break;
            case SIGNAL_ALL_TURN_PAGE:
                try {
                    JSONObject obj = new JSONObject(dataStr);
                    obj.optBoolean(SIGNAL_ALL_TURN_PAGE);
                    // refreshInhibitTurnPage recomputes the flag from the local user's properties
                    // and class state and pushes it to the courseware.
                    refreshInhibitTurnPage();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case SIGNAL_REMOTE_CONTROL:
                // The sender's id becomes the reply target for a CDN query.
                doRemoteControl(dataStr, fromId);
                break;
            case SIGNAL_DOCUMENT_CHANGE:
                acceptDocumentChange(dataStr);
                break;
            case SIGNAL_CLASS_BEGIN:
                acceptClassBegin(isRestore);
                break;
            // H5 actions and PPT trigger clicks from peers are handled the same way.
            case SIGNAL_H5_ACTION:
            case SIGNAL_PPT_TRIGGER:
                // For fileprop 4 documents the message is rebuilt in the shape this view publishes
                // (name always H5DocumentAction, save true) and stored by action id; before the
                // course is loaded it is also kept in mTestMsgList for docLoadSuccess.
                if (WhiteBoardManager.getInstance().getCurrentFileDoc().getFileprop() == 4) {
                    try {
                        JSONObject wrapper = new JSONObject();
                        wrapper.put("name", SIGNAL_H5_ACTION);
                        wrapper.put("id", id);
                        wrapper.put("toID", fromId);
                        wrapper.put("save", true);
                        if (!TextUtils.isEmpty(dataStr)) {
                            wrapper.put("data", new JSONObject(dataStr));
                        }
                        if (!mIsDynamicCourseLoaded) {
                            mTestMsgList.add(wrapper.toString());
                        }
                        saveWhiteboardActionData(wrapper.toString());
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                // Restored history gets isRestore in its data and the whole msgObj is rewritten
                // with that data text plus isMsgList; msgObj is the caller's object and carries
                // these changes.
                if (isRestore) {
                    try {
                        JSONObject json = new JSONObject(dataStr);
                        json.put("isRestore", true);


                        msgObj.put("data", json.toString());
                        msgObj.put("isMsgList", true);

                        // 课件未加载完成时先缓存，否则直接转发
                        if (!mIsDynamicCourseLoaded) {
                            mPendingMsgList.add(msgObj.toString());
                        } else {
                            forwardH5ActionToCourseware(json);
                        }
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                } else if (!mIsDynamicCourseLoaded) {
                        mPendingMsgList.add(msgObj.toString());
                    } else{
                    try {
                        // Empty data becomes an empty object, which forwardH5ActionToCourseware
                        // then drops for lack of a method or action.
                        JSONObject json = TextUtils.isEmpty(dataStr) ? new JSONObject() : new JSONObject(dataStr);
                        forwardH5ActionToCourseware(json);

                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }

                break;
            default:
                break;
        }
    }

    private void onRemoteDelMsg(String id, String name, long ts, Object data, boolean isRestore,
                        String fromId, String senderId, String senderName, JSONObject msgObj) {
        // Only ClassBegin and the two H5 action names react to deletions; other deletions are
        // ignored.
        switch (name) {
            case SIGNAL_CLASS_BEGIN:
                acceptDelClassBegin();
                break;

            case SIGNAL_H5_ACTION:
            case SIGNAL_PPT_TRIGGER:
                // The whole deletion message, not only its data, is passed to the courseware.
                mX5WebView.safeEvaluateJavascript("javascript:JsSocket.delMsg(" + msgObj.toString() +")", null);
                break;
            default:
                break;
        }
    }

    /**
     * ClassBegin 接收：更新上课状态，老师端同步配置与当前页面。
     */
    private void acceptClassBegin(boolean isRestore) {
        // Both the local flag and the static JSWhitePadInterface flag are set, so JS-side checks
        // see the class state too.
        mIsClassBegin = true;
        JSWhitePadInterface.isClassBegin = true;
        // 当前为动态 PPT 且非恢复消息时，通知插入式视频播放结束
        ShareDoc ppt = mCurrentDoc;
        if (ppt != null && ppt.isDynamicPPT() && !isRestore)
        {
            WhiteBoardConfig.getsInstance().onClientVideoPlayerStatusChange("end");

        }
        // 老师上课后更新课件配置
        if (TKRoomManager.getInstance().getMySelf().getRole() == 0) {
            // Has effect only when mCurrentDoc is a dynamic or H5 document and the WebView is
            // attached.
            onUpdateConfig(true);
        }

        // Role 0 only: handles a click cached before class and, for a manual start, republishes
        // the current page.
        if (TKRoomManager.getInstance().getMySelf().getRole() == 0) {
            // 有缓存的插入式PPT点击时，当前为动态 PPT 则重置点击，否则不再继续
            if (WhiteBoardConfig.getsInstance().getCatchDocPptClickBean() != null && !isRestore) {
                if (mCurrentDoc == null || !mCurrentDoc.isDynamicPPT()) {
                    // A cached click with a non-dynamic document ends here, so the ShowPage sync
                    // below is skipped too.
                    return;
                }
                mX5WebView.safeEvaluateJavascript("javascript:JsSocket.resetAction()", null);
            }

            // Automatic class start and restored ClassBegin messages publish no ShowPage.
            if (!RoomControler.isAutoClassBegin() && !isRestore) {
                // 同步老师端的当前页面
                ShareDoc doc = WhiteBoardManager.getInstance().getCurrentFileDoc();
                // The current page is published as a saved ShowPage to the getToExauditor target,
                // only when the user may draw.
                if (doc != null && TKRoomManager.getInstance().getMySelf().isCanDraw()) {
                    JSONObject sendObj = Packager.pageSendData(doc);
                    TKRoomManager.getInstance().pubMsg(SIGNAL_SHOW_PAGE, "DocumentFilePage_ShowPage", RoomPubMsgToIdUtil.getInstance().getToExauditor(), sendObj.toString(), true, null, null);
                }

            }

        }
    }

    /**
     * ClassBegin 删除：仅更新上课状态。
     */
    private void acceptDelClassBegin() {
        mIsClassBegin = false;
        JSWhitePadInterface.isClassBegin = false;
    }

    private void acceptDocumentChange(String dataStr) {
        // A null payload (non-string, non-map data) is ignored.
        if (dataStr == null) return;
        JSONObject json = null;
        try {
            json = new JSONObject(dataStr);
            // json.get throws when isDel is missing, which lands in the catch below and drops the
            // whole change.
            boolean isDel = Tools.isTure(json.get("isDel"));
            ShareDoc doc = Packager.pageDoc(json);
            // 未上课且变更的文件为当前媒体文件时，停止共享媒体
            if (!mIsClassBegin && doc.getFileid().equals(WhiteBoardManager.getInstance().getCurrentMediaDoc().getFileid())) {
                TKRoomManager.getInstance().stopShareMedia();
            }
            // The room file list update is delegated along with the delete flag and class state.
            WhiteBoardManager.getInstance().onRoomFileChange(doc, isDel, false, mIsClassBegin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void acceptDocumentFilePageShowPage(String dataStr) {
    }



    /**
     * 将 H5 动作转发给课件：取 method（缺省为 action）作为动作名。
     */
    private void forwardH5ActionToCourseware(JSONObject json) {
        try {


            // "method" wins over "action". E.g. {"action":"play","x":1} is sent as
            // nativeToIframe({"action":"play","data":{"action":"play","x":1}}); a payload with
            // neither is dropped.
            String method = json.optString("method");
            if (TextUtils.isEmpty(method)) {
                method = json.optString("action");
            }
            if (TextUtils.isEmpty(method)) {
                return;
            }

            JSONObject action = new JSONObject();
            action.put("action", method);
            action.put("data", json);

            mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + action.toString() + ")", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * 远端控制指令处理。
     *
     * @param msg 控制指令消息
     * @param id 回复消息的目标 id
     */
    private void doRemoteControl(String msg, String id) {
        try {
            JSONObject json = new JSONObject(msg);
            // Payloads without an action are ignored; unknown actions fall through doing nothing.
            if (!json.has("action")) return;
            String action = json.optString("action");
            if (action == null) return;
            // A CDN query is answered to the asking user with callCdnIp and the current document
            // server as serverKey.
            if (action.equals("nowSomeoneCdnIp")) {
                JSONObject serverInfo = new JSONObject();
                serverInfo.put("serverKey", WBSession.DocServerAddr);

                JSONObject toObj = new JSONObject();
                toObj.put("action", "callCdnIp");
                toObj.put("serverInfo", serverInfo);

                TKRoomManager.getInstance().pubMsg(SIGNAL_REMOTE_CONTROL, SIGNAL_REMOTE_CONTROL, id, toObj.toString(), true, null, null);
            } else if (action.equals("changeCdnIp")) {
                String key = json.optString("key");
                // Only hosts configured for this room are accepted; others are ignored.
                if (isKnownDocServer(key)) {
                    mDocBaseUrl = key;
                    WBSession.DocServerAddr = key;
                    ShareDoc doc = WhiteBoardManager.getInstance().getCurrentFileDoc();
                    // A dynamic document that is already loaded is only re-paged by onCourseLoad;
                    // the new host is used by its next full load.
                    if (doc.isDynamicPPT() || doc.isH5Document()){
                        onCourseLoad(false);
                    } else {
                        // 切换 CDN 后强制从新地址重新加载静态课件
                        mIsReload = true;
                        TKLog.uploadLog("[WB_FLOW]:changeCdnIp -> loadStaticCourse force reload fileId="
                                + doc.getFileid() + " newCdn=" + key);
                        loadStaticCourse(doc);
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断地址是否为本教室已配置的文档服务器（主地址、备用地址或备用列表）。
     */
    private boolean isKnownDocServer(String host) {
        // Null or empty hosts are never known.
        if (TextUtils.isEmpty(host)) return false;
        // Matches the primary, the single backup, the current base, then the backup list.
        if (host.equals(WBSession.DocServerAddr) || host.equals(WBSession.DocServerAddrBackup)
                || host.equals(mDocBaseUrl)) {
            return true;
        }
        return WBSession.DocServerAddrBackupList != null
                && WBSession.DocServerAddrBackupList.contains(host);
    }

    // ==================== Pending Msg Flush ====================

    /**
     * 把缓存的远端 H5 消息转发给课件并清空缓存。
     */
    private void flushPendingMsgList() {
        // Entries are forwarded in arrival order; each entry's "data" is JSON text or a nested
        // object whose text is parsed again.
        for (String pending : mPendingMsgList) {
            try {
                String dataStr = new JSONObject(pending).optString("data");
                if (!TextUtils.isEmpty(dataStr)) {
                    forwardH5ActionToCourseware(new JSONObject(dataStr));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Cleared after the loop, including entries that failed to parse.
        mPendingMsgList.clear();
    }




    // ==================== Teacher Permissions ====================

    /**
     * 判断当前用户是否有教师级权限（老师/全权限/鼠标权限）。
     */
    private boolean hasTeacherPermission() {
        // Any of role 0, a truthy totalauthority or a truthy useMouse property is enough.
        RoomUser self = TKRoomManager.getInstance().getMySelf();
        return self.getRole() == 0
                || Tools.isTure(self.getProperties().get("totalauthority"))
                || Tools.isTure(self.getProperties().get("useMouse"));
    }

    // ==================== Layout ====================

    /**
     * 更新白板布局尺寸。
     */
    private void updateLayout() {
        if (mX5WebView == null) return;

        // The courseware is asked to resize only after its page has finished loading.
        if (JSWhitePadInterface.getInstance().isPageFinished) {
            mX5WebView.safeEvaluateJavascript("javascript:JsSocket.webviewResize()", null);
        }

        // Sized only while the image is showing and a ratio is known.
        if (mImgCourse != null && mImgCourse.getVisibility() == VISIBLE && mImgRatio > 0) {
            RelativeLayout.LayoutParams params =
                    (LayoutParams) mImgCourse.getLayoutParams();
            // Fits the image inside the container. E.g. container 1000x500, ratio 1.6: 500*1.6=800
            // < 1000, so height 500 and width 800; ratio 2.5: 1250 >= 1000, so height 1000/2.5=400
            // and width 1000.
            params.height = (int) ((mContainerHeight * mImgRatio < mContainerWidth)
                    ? mContainerHeight : (mContainerWidth / mImgRatio));
            params.width = (int) (params.height * mImgRatio);
            mImgCourse.setLayoutParams(params);
        }
    }

    // ==================== Public API ====================

    public void setPlayBack(boolean isPlayBack) {
        // Read by onCourseLoadFailed and by buildCourseLoadParams on the next load.
        mIsPlayBack = isPlayBack;
    }



    public void setEnableTouch(boolean isEnableTouch) {
        mIsEnableTouch = isEnableTouch;
        if (mX5WebView != null) {
            // A truthy useMouse property keeps the WebView enabled even when touch is turned off.
            boolean useMouse = Tools.isTure(
                    TKRoomManager.getInstance().getMySelf().getProperties().get("useMouse"));
            mX5WebView.setEnabled(isEnableTouch || useMouse);
        }
    }

    /**
     * 将触摸事件转交给 WebView。
     */
    public void scrollXWalkView(MotionEvent event) {
        // The same MotionEvent instance is dispatched on a later UI pass, so it has to stay valid
        // until the posted runnable runs.
        post(() -> {
            if (mX5WebView != null) {
                mX5WebView.onTouchEvent(event);
            }
        });
    }

    public void onUpdateWav(JSONObject jsonObject, String url) {
        try {
            // Tells the courseware a recording was uploaded: the url comes from the response's
            // data.objectUrl, the id is the url argument, with a fixed 48000 sample rate and type
            // wav.
            JSONObject json = new JSONObject();
            JSONObject data = new JSONObject();
            json.put("action", "recordSuccess");
            data.put("url", jsonObject.optJSONObject("data").optString("objectUrl"));
            data.put("id", url);
            data.put("sampleRate", 48000);
            data.put("type", "wav");
            json.put("data", data);
            if (mX5WebView != null) {
                mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + json + ")", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 交互式页面跳转：向白板 H5 发送翻页 JS 指令。
     */
    public void interactiveJSSelectPage(int currentPage, int pptStep, boolean isInitiative) {
        // After cancelDynamicCourseLoadState or a docLoadFail nulls mCurrentDoc, page turns are
        // dropped until the next load sets it.
        if (mCurrentDoc == null || mX5WebView == null) {
            TKLog.uploadLog("[WB_FLOW]:SP> interactiveJSSelectPage SKIP changePage mCurrentDoc="
                    + (mCurrentDoc != null ? mCurrentDoc.getFileid() : "null")
                    + " x5WebView=" + (mX5WebView != null ? "ok" : "null")
                    + " page=" + currentPage + " step=" + pptStep);
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("fileId", mCurrentDoc.getFileid());
            data.put("currentPage", currentPage);
            data.put("pptStep", pptStep);
            data.put("initiative", isInitiative);
            // 动态 PPT 第一页强制跳页
            if (mCurrentDoc.isDynamicPPT() && currentPage == 1) {
                data.put("forceGoPage", true);
            }
            TKLog.uploadLog("[WB_FLOW]:SP> interactiveJSSelectPage EVAL changePage page=" + currentPage
                    + " step=" + pptStep + " initiative=" + isInitiative + " fileId=" + mCurrentDoc.getFileid());
            // The page/step position goes to the courseware as JSON; the initiative flag travels
            // with it, and this class always sends false for its own restores and syncs.
            mX5WebView.safeEvaluateJavascript("javascript:JsSocket.changePage(" + data + ")", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** fileId/page/step 三者与已加载课件一致时返回 true。 */
    public boolean isSameCourseLoaded(String fileid, int currentPage, int pptStep) {
        // Static loads record step -1, so an image page matches only when asked with pptStep -1.
        return mIsLoadSuccess
                && TextUtils.equals(mLoadedFileId, fileid)
                && mLoadedPage == currentPage
                && mLoadedStep == pptStep;
    }

    public void refreshCourse() {
        // Always works from the global current document; a missing one only logs.
        ShareDoc lastDoc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        if (lastDoc == null || lastDoc.isNotExists()) {
            TKLog.uploadLog("[WB_FLOW]:refreshCourse - current file doc is null or not exists");
            return;
        }

        // The same document as the last load: dynamic goes through onCourseLoad(false), which may
        // only re-page, while static forces a new image with onCourseLoad(true). Both can still be
        // deferred by onCourseLoad's checks.
        if (mCurrentDoc != null && !TextUtils.isEmpty(mCurrentDoc.getFileid())
                && TextUtils.equals(mCurrentDoc.getFileid(), lastDoc.getFileid())) {

            if (lastDoc.isDynamicPPT() || lastDoc.isH5Document()) {
                TKLog.uploadLog("[WB_FLOW]:refreshCourse - using local doc state: " + mCurrentDoc.getFileid());
                onCourseLoad(false);
            } else {
                // 静态课件强制重新加载
                TKLog.uploadLog("[WB_FLOW]:refreshCourse - static course force reload: " + mCurrentDoc.getFileid());
                onCourseLoad(true);
            }



        } else {
            // 使用全局当前课件重新加载
            TKLog.uploadLog("[WB_FLOW]:refreshCourse - reloading from global state: " + lastDoc.getFileid());

            if (lastDoc.isDynamicPPT() || lastDoc.isH5Document()) {
                // A different dynamic document is loaded directly, without onCourseLoad's attach
                // and page-finished checks or its same-document shortcut.
                mCurrentDoc = lastDoc;
                mDocLoading.setVisibility(VISIBLE);
                mIsLoadSuccess = false;

                mIsDynamicCourseLoaded = false;
                try {
                    JSONObject params = buildCourseLoadParams(lastDoc);
                    mX5WebView.safeEvaluateJavascript("javascript:JsSocket.loadCourseware(" + params + ")", null);
                } catch (JSONException e) {
                    TKLog.uploadLog("[WB_FLOW]:refreshCourse - build course params failed: " + e.getMessage());
                    onCourseLoadFailed(lastDoc.getSwfpath());
                }
            } else {
                // 静态课件强制重新加载
                mIsReload = true;
                TKLog.uploadLog("[WB_FLOW]:refreshCourse - static course force reload from global state: " + lastDoc.getFileid());
                loadStaticCourse(lastDoc);
            }
        }
    }

    public void refreshInhibitTurnPage() {
        try {
            JSONObject obj = new JSONObject();
            JSONObject data = new JSONObject();
            obj.put("action", "isInhibitTurnPage");
            // The flag is sent as the string "true" or "false", not a JSON boolean.
            data.put("isInhibitTurnPage", getIsInhibitTurnPage());
            obj.put("data", data);
            if (mX5WebView != null) {
                mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + obj.toString() + ")", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String getIsInhibitTurnPage() {
        // Checked in order: role 0 "false"; role 4 "true"; truthy totalauthority "false"; room
        // allows turning pages and the user has neither candraw nor useMouse "false"; otherwise
        // "true" only during class. E.g. role 2 with candraw in class gives "true".
        boolean isDraw = TKRoomManager.getInstance().getMySelf().getProperties().containsKey("candraw")
                && Tools.isTure(TKRoomManager.getInstance().getMySelf().getProperties().get("candraw"));
        boolean isUseMouse = TKRoomManager.getInstance().getMySelf().getProperties().containsKey("useMouse")
                && Tools.isTure(TKRoomManager.getInstance().getMySelf().getProperties().get("useMouse"));
        int role = TKRoomManager.getInstance().getMySelf().getRole();
        if (role == 0) {
            return "false";
        }
        if (TKRoomManager.getInstance().getMySelf().getRole() == 4) {
            return "true";
        }
        if (Tools.isTure(TKRoomManager.getInstance().getMySelf().getProperties().get("totalauthority"))) {
            return "false";
        } else if (RoomControler.isStudentCanTurnPage() && !isDraw && !isUseMouse) {
            return "false";
        } else {
            if (mIsClassBegin) {
                return "true";
            }
        }
        return "false";
    }

    // ==================== JavaScript Callbacks ====================

    @Override
    public void pubMsg(String msg) {
        // Without a current global document the courseware's message is dropped.
        ShareDoc current = WhiteBoardManager.getInstance().getCurrentFileDoc();
        if (current == null) return;

        // 测试课件保存动作数据
        if (WhiteBoardManager.getInstance().getCurrentFileDoc().getFileprop() == 4 ){
            // Stored for later replay; saveWhiteboardActionData ignores it unless the course is
            // loaded.
            saveWhiteboardActionData(msg);
        }

        try {
            JSONObject json = new JSONObject(msg);
            String name = json.optString("name");
            String newPptTriggerList = json.optString("newPptTriggerList");
            String dataToObj = json.optString("data");

            // H5DocumentAction data reaches the custom listener whatever the class state or
            // permissions.
            if (name.equals(SIGNAL_H5_ACTION)) {
                if (mH5Listener != null) {
                    mH5Listener.h5DocumentListener(dataToObj);
                }
            }
            // 未上课时记录插入式PPT的点击
            if ( name.equals(SIGNAL_PPT_TRIGGER) && !WBSession.isClassBegin) {
                    WhiteBoardConfig.getsInstance().setCatchDocPptTClick(mCurrentDoc.getFileid(), mCurrentDoc.getCurrentPage());
            }

            // 判断数据是否有这个isSuper为true，若有，则不需要判断权限
            boolean isSuper = false;
            // data.isSuper true lets the publish skip the permission check below.
            if (json.has("data") && json.optJSONObject("data").has("isSuper")) {
                isSuper = json.optJSONObject("data").optBoolean("isSuper");
            }
            // Nothing is published before class begins.
            if (WBSession.isClassBegin) {
                if (hasTeacherPermission() || isSuper) {

                    JSONObject data = new JSONObject(dataToObj);

                    String id, toID, associatedMsgID, associatedUserID;
                    boolean save;
                    id = json.optString("id");
                    toID = json.optString("toID");
                    // save defaults to true when absent and takes the given value when present.
                    save = json.has("save") ? json.optBoolean("save", false) : true;
                    associatedMsgID = json.optString("associatedMsgID");
                    associatedUserID = json.optString("associatedUserID");

                    // Every published payload is tagged with toType h5-sdk.
                    data.put("toType", "h5-sdk");

                    dataToObj = data.toString();
                    // 消息自带 expandParams 时直接使用，否则使用本地拓展参数
                    HashMap<String,Object> expandParams = new HashMap<>();
                    if (!TextUtils.isEmpty(newPptTriggerList)) {
                        expandParams.put("newPptTriggerList",newPptTriggerList);
                    }


                    // Message-supplied expandParams replace the local map entirely, dropping
                    // newPptTriggerList; without them, customized builds add merge, throttle and
                    // name entries, and other builds send only newPptTriggerList when present.
                    if (Tools.toHashMap(json.optString("expandParams")) == null) {
                        if (Constant.IS_CUSTOMZIED){
                            expandParams.put("mergeWithHistory", "partnerCourseware");

                            expandParams.put("isThrottle", false);

                            expandParams.put("name", name);
                        }
                    } else {
                        expandParams = Tools.toHashMap(json.optString("expandParams"));
                    }
                    TKRoomManager.getInstance().pubMsg(name, id, toID, dataToObj, save, associatedMsgID, associatedUserID,expandParams);

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delMsg(String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            String name = json.optString("name");
            String id = json.optString("id");
            String toId = json.optString("toID");
            String dataToObj = json.optString("data");
            // 未上课时删除当前页的插入式PPT点击，需要清空缓存
            if (name.equals(SIGNAL_PPT_TRIGGER) && !WBSession.isClassBegin) {
                if ( WhiteBoardConfig.getsInstance().getCatchDocPptClickBean() != null && WhiteBoardConfig.getsInstance().getCatchDocPptClickBean().getFileId().equals(mCurrentDoc.getFileid())
                        && WhiteBoardConfig.getsInstance().getCatchDocPptClickBean().getCurrentPage() ==  mCurrentDoc.getCurrentPage())
                WhiteBoardConfig.getsInstance().setCatchDocPptClickBean(null);
            }



            // Deletions are forwarded to the room only in class and for role 0, totalauthority or
            // candraw; data that is not JSON object text ends in the catch and nothing is deleted.
            if (WBSession.isClassBegin && (TKRoomManager.getInstance().getMySelf().getRole() == 0
                    || Tools.isTure(TKRoomManager.getInstance().getMySelf().getProperties().get("totalauthority"))
                    || Tools.isTure(TKRoomManager.getInstance().getMySelf().getProperties().get("candraw")))) {
                JSONObject data = new JSONObject(dataToObj);
                data.put("toType", "h5-sdk");
                dataToObj = data.toString();
                TKRoomManager.getInstance().delMsg(name, id, toId, dataToObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 课件翻页回调：转发缓存消息，更新页码并在有权限时同步给所有人。
     */
    @Override
    public void changePage(String dataStr) {
        if (mX5WebView == null) return;
        // Posted so buffered actions reach the courseware on a later UI pass: mPendingUrlMsg
        // first, then mPendingMsgList. If mPendingUrlMsg fails to parse it stays set and the list
        // is not flushed on that pass.
        mX5WebView.post(() -> {
            if (!TextUtils.isEmpty(mPendingUrlMsg)) {
                try {
                    JSONObject json = new JSONObject(mPendingUrlMsg);
                    forwardH5ActionToCourseware(json);
                    mPendingUrlMsg = "";
                    if (!mPendingMsgList.isEmpty()) {
                        flushPendingMsgList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (!mPendingMsgList.isEmpty()) {
                flushPendingMsgList();
            }
        });
        // An empty report only triggers the flush above.
        if (dataStr == null || TextUtils.isEmpty(dataStr)) return;

        // Role 4 neither updates the stored position nor publishes.
        if (TKRoomManager.getInstance().getMySelf().getRole() == 4) {
            return;
        }
        try {
            JSONObject json = new JSONObject(dataStr);
            // Read before the global document is overwritten below, so notCurrentPage compares the
            // report with the previous position, e.g. global page 3 and reported page 4 gives
            // true.
            int page = WhiteBoardManager.getInstance().getCurrentFileDoc().getCurrentPage();
            int pptStep = WhiteBoardManager.getInstance().getCurrentFileDoc().getPptstep();

            int tempPage = json.optInt("currentPage");
            int tempPptStep = json.optInt("pptStep");
            boolean notCurrentPage = tempPage != page;
            boolean notCurrentPptStep = tempPptStep != pptStep;

            // Roles 2, 6 and 98 count as turning their own page when the report stays on the
            // current global page.
            boolean isSelfTurnPage = (TKRoomManager.getInstance().getMySelf().getRole() == 2
                    || TKRoomManager.getInstance().getMySelf().getRole() == 6
                    || TKRoomManager.getInstance().getMySelf().getRole() == 98)
                    && (json.optInt("currentPage") == WhiteBoardManager.getInstance().getCurrentFileDoc().getCurrentPage());
            boolean isInitiative = json.optBoolean("initiative");

            JSONObject sendDataToObj = new JSONObject();
            sendDataToObj.put("fileTypeMark", WhiteBoardManager.getInstance().getCurrentFileDoc().getFiletype());

            JSONObject sendObj = new JSONObject();

            // Navigation hints derived from the report. E.g. pageTotal 10, currentPage 1, pptStep
            // 0, stepTotal 3: prevStep false, prevPage false, nextPage true, nextStep true since
            // 0+1 < 3; with pptStep 2 nextStep is false since 3 < 3 fails.
            sendObj.put("totalPage", json.optInt("pageTotal"));

            sendObj.put("currentPage", json.optInt("currentPage"));
            sendObj.put("pptStep", json.optInt("pptStep"));
            sendObj.put("stepTotal", json.optInt("stepTotal"));
            sendObj.put("prevStep", json.optInt("pptStep") > 1);
            sendObj.put("prevPage", json.optInt("currentPage") > 1);
            sendObj.put("nextPage", json.optInt("currentPage") < json.optInt("pageTotal"));
            sendObj.put("nextStep", json.optInt("stepTotal") > 1 && (json.optInt("pptStep") + 1) < json.optInt("stepTotal"));

            // The global document always follows the courseware's report, published or not.
            WhiteBoardManager.getInstance().getCurrentFileDoc().setCurrentPage(json.optInt("currentPage"));
            WhiteBoardManager.getInstance().getCurrentFileDoc().setPptstep(json.optInt("pptStep"));
            // The snapshot moves only while a load has succeeded, keeping same-document checks in
            // step with what the courseware shows.
            if (mCurrentDoc != null && mIsLoadSuccess) {
                mLoadedPage = json.optInt("currentPage");
                mLoadedStep = json.optInt("pptStep");
                mLoadedFileId = mCurrentDoc.getFileid();
            }
            sendDataToObj.put("page", sendObj);

            boolean isTeacher = TKRoomManager.getInstance().getMySelf().getRole() == 0;
            boolean isAssistant = TKRoomManager.getInstance().getMySelf().getRole() == 2;
            boolean isTotalAuthority = Tools.isTure(TKRoomManager.getInstance().getMySelf().getProperties().get("totalauthority"));
            boolean isUseMouse = Tools.isTure(TKRoomManager.getInstance().getMySelf().getProperties().get("useMouse"));
            boolean hasPresenterControl = isSelfTurnPage || isTotalAuthority;

            // 主动翻页且已上课时，有翻页权限则发送 ShowPage 同步给所有人
            if (isInitiative && WBSession.isClassBegin
                    && (isTeacher || isTotalAuthority
                    || hasPresenterControl && (!isAssistant || notCurrentPage)
                    || isAssistant && isUseMouse && (notCurrentPage || notCurrentPptStep))) {
                    // Publishes for role 0 or totalauthority; for presenter control unless a
                    // role-2 user stays on the same page; for role 2 with useMouse when page or
                    // step changed. The page is rebuilt from the global document via pageSendData
                    // and pageDoc, then given the reported page, step and step total.
                    ShareDoc doc = Packager.pageDoc(Packager.pageSendData(WhiteBoardManager.getInstance().getCurrentFileDoc()));
                        doc.setCurrentPage(json.optInt("currentPage"));
                        doc.setPptstep(json.optInt("pptStep"));

                    doc.setSteptotal(json.optInt("stepTotal"));

                    // Sent to everyone and saved, so late joiners receive the page too.
                    TKRoomManager.getInstance().pubMsg(SIGNAL_SHOW_PAGE, "DocumentFilePage_ShowPage", RoomPubMsgToIdUtil.getInstance().getToAll(), Packager.pageSendData(doc), true, "","");

                }
            // 无论是否发布出去，均通知白板
            WhiteBoardManager.getInstance().onWhiteBoardReceiveActionCommand(sendDataToObj.toString(), isInitiative);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void iframeToNative(String msg) {
        // Empty messages and detached views are ignored.
        if (TextUtils.isEmpty(msg)) return;
        if (!isAttachedToWindow()) return;
        JSONObject json = null;
        String action = "";
        JSONObject data = null;
        try {
            json = new JSONObject(msg);
            action = json.optString("action");
            data = json.optJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unparsable messages and messages without a data object stop here.
        if(data == null){
            return;
        }
        switch (action) {

            // 录音开始与结束的时候状态
            case NATIVE_ACTION_RECORD:
                // Recording state and id are passed to the manager unchanged.
                WhiteBoardManager.getInstance().onRecordAudio(data.optInt("state"), data.optString("id"));
                break;
            case NATIVE_ACTION_START_ASS:
                // Start passes the courseware's data; finish passes null.
                WhiteBoardManager.getInstance().onAssessment(0, data);
                break;
            case NATIVE_ACTION_FINISH_ASS:
                WhiteBoardManager.getInstance().onAssessment(1, null);
                break;
            case NATIVE_ACTION_PPT_AUDIO_PLAY:
                // In-courseware audio and video only log the music stream's current and maximum
                // volume.
                if (mAudioManager == null) {
                    mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                }
                int audioMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                TKLog.uploadLog("[pptInsideAudioPlay] ---volume=" + mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + "----maxVolume=" + audioMaxVolume);
                break;

            case NATIVE_ACTION_PPT_VIDEO_PLAY:
                if (mAudioManager == null) {
                    mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                }
                int videoMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                TKLog.uploadLog("[pptInsideVideoPlay] ---volume=" + mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + "----maxVolume=" + videoMaxVolume);
                break;
            default:
                break;
        }
    }

    // ==================== Native Notifications ====================

    @Override
    public void didReceivedNotification(int id, final Object... args) {
        // Notifications that arrive before the page finished are dropped here; onPageFinished and
        // docLoadSuccess replay the join-time lists from WBSession through this same method.
        if (args == null) return;
        if (!JSWhitePadInterface.getInstance().isPageFinished) return;
        if (!isAttachedToWindow()) return;

        // Handling is posted to the UI thread; the casts assume each id's argument layout, e.g. id
        // 103 carries the publish flag, message id, name, timestamp, data, restore flag, three
        // sender strings and the JSONObject message.
        post(() -> {
            switch (id){
                case 1:
                    ShareDoc doc = WhiteBoardManager.getInstance().getCurrentFileDoc();
                    // Id 1 reloads only dynamic or H5 documents; static images are left alone.
                    if (doc.isDynamicPPT() || doc.isH5Document()) {
                        onCourseLoad(false);
                    }
                    break;
                case 105:
                    onUserJoined((RoomUser) args[0]);
                    break;
                case 106:
                    onUserLeft((RoomUser) args[0], (String) args[1]);
                    break;
                case 107:
                    onUserChanged((RoomUser) args[0], (Map<String, Object>) args[1], (String) args[2], (JSONObject) args[3]);
                    break;
                case 103:
                    onRemoteMsg((Boolean)args[0], (String)args[1], (String)args[2], (Long)args[3],
                            args[4],(Boolean)args[5], (String)args[6], (String)args[7], (String)args[8], (JSONObject) args[9]);
                    break;
                default:
                    break;
            }
        });
    }

    private void onUserJoined(RoomUser user) {
        // Sends
        // {"action":"onUserChange","data":{"data":{"type":"join","users":[{id,nickname,role}]}}};
        // the data object is nested twice.
        if (!isAttachedToWindow() || mX5WebView == null) return;
        try {
            JSONObject obj = new JSONObject();
            JSONObject data = new JSONObject();
            obj.put("action", "onUserChange");
            data.put("type", "join");

            JSONArray users = new JSONArray();
            JSONObject u = new JSONObject();
            u.put("id", user.getUserId());
            u.put("nickname", user.getNickName());
            u.put("role", user.getRole());
            users.put(u);
            data.put("users", users);
            JSONObject dataObj = new JSONObject();
            dataObj.put("data", data);
            obj.put("data", dataObj);
            mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + obj.toString() + ")", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onUserLeft(RoomUser user, String reason) {
        // Same payload shape as a join with type leave; the reason is not sent.
        if (!isAttachedToWindow() || mX5WebView == null) return;
        try {
            JSONObject obj = new JSONObject();
            JSONObject data = new JSONObject();
            obj.put("action", "onUserChange");
            data.put("type", "leave");

            JSONArray users = new JSONArray();
            JSONObject u = new JSONObject();
            u.put("id", user.getUserId());
            u.put("nickname", user.getNickName());
            u.put("role", user.getRole());
            users.put(u);
            data.put("users", users);
            JSONObject dataObj = new JSONObject();
            dataObj.put("data", data);
            obj.put("data", dataObj);
            mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + obj.toString() + ")", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onUserChanged(RoomUser user, Map<String, Object> changedProperties,
                               String from, JSONObject deletedProperties) {
        int myRole = TKRoomManager.getInstance().getMySelf().getRole();
        // Only a role-2 user reacts, and only to changes of its own properties.
        if (myRole == 2
                && user.getPeerId().equals(TKRoomManager.getInstance().getMySelf().getPeerId())) {
            if (changedProperties.containsKey("totalauthority")) {
                boolean isPermission = Tools.isTure(changedProperties.get("totalauthority"));
                // Permission updates re-send courseware config. When totalauthority and useMouse
                // change together, config is sent twice and the later value (totalauthority or
                // useMouse) stands.
                onUpdateConfig(isPermission);
            }
            if (changedProperties.containsKey("useMouse")) {
                boolean isUseMouse = Tools.isTure(changedProperties.get("useMouse"));
                boolean isTotal = Tools.isTure(TKRoomManager.getInstance().getMySelf()
                        .getProperties().get("totalauthority"));
                onUpdateConfig(isTotal || isUseMouse);
            }
            // The turn-page flag is refreshed for any own property change.
            refreshInhibitTurnPage();
        }
    }

    private void onUpdateConfig(boolean isAllowVideoInNative) {
        // Uses mCurrentDoc; static documents and a missing document get no config.
        if (mCurrentDoc == null) return;
        if (mCurrentDoc.isDynamicPPT() || mCurrentDoc.isH5Document()) {
            if (!isAttachedToWindow() || mX5WebView == null) return;
            try {
                JSONObject configObj = new JSONObject();
                configObj.put("isAllowVideoInNative", isAllowVideoInNative);
                mX5WebView.safeEvaluateJavascript("javascript:JsSocket.updateConfig(" + configObj.toString() + ")", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void changePptOptions(boolean notPlayAV) {
        try {
            JSONObject pptOption = new JSONObject();
            // Sends {"action":"changePptOptions","data":{"options":{"notPlayAV":...}}} when the
            // WebView exists.
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();
            pptOption.put("action", "changePptOptions");
            jsonObject1.put("notPlayAV", notPlayAV);
            jsonObject.put("options", jsonObject1);
            pptOption.put("data", jsonObject);
            if (mX5WebView != null) {
                mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + pptOption + ")", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 白板 H5 报告课件加载失败。
     * @param url 加载失败的地址
     */
    @Override
    public void docLoadFail(String url) {
        // Dropping mCurrentDoc when the failed URL contains its file id makes recoverAfterReattach
        // and refreshCourse treat the course as different and load it again.
        if (mCurrentDoc != null
                && url.contains(mCurrentDoc.getFileid())) {
            mCurrentDoc = null;
        }
        // Posted to the spinner view so the visibility change happens on the UI thread whatever
        // thread delivers this callback.
        mDocLoading.post(() -> mDocLoading.setVisibility(GONE));
        // 角色为 -1 时不处理加载失败
        if (TKRoomManager.getInstance().getMySelf().getRole() == -1) return;
        // Otherwise the failure goes through reporting and the server-switching retry.
        onCourseLoadFailed(url);
    }

    /**
     * 白板 H5 报告课件加载成功：更新加载状态与快照，恢复缓存消息并同步页码与配置。
     *
     * @param info 加载结果 JSON
     */
    @Override
    public void docLoadSuccess(String info) {
        mIsReload = false;
        mIsLoadSuccess = true;
        // Set before the test-courseware steps below because saveWhiteboardActionData ignores
        // messages until this flag is true.
        mIsDynamicCourseLoaded = true;

        // 仅当全局当前课件与正在加载的课件一致时更新已加载快照
        ShareDoc globalDoc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        // If the user switched to document B while A was loading, A's success does not mark B as
        // loaded, so B still gets a full load.
        boolean isSelfFileId = mCurrentDoc != null && globalDoc != null
                && TextUtils.equals(globalDoc.getFileid(), mCurrentDoc.getFileid());
        if (isSelfFileId) {
            mLoadedPage = globalDoc.getCurrentPage();
            mLoadedStep = globalDoc.getPptstep();
            mLoadedFileId = globalDoc.getFileid();
        } else {
            TKLog.uploadLog("[WB_FLOW]:docLoadSuccess SKIP mLoaded* snapshot (doc mismatch) global="
                    + (globalDoc != null ? globalDoc.getFileid() : "null")
                    + " loading=" + (mCurrentDoc != null ? mCurrentDoc.getFileid() : "null"));
        }

        // 测试课件：保存加载完成前收到的消息
        if (mTestMsgList != null && !mTestMsgList.isEmpty()
            &&  WhiteBoardManager.getInstance().getCurrentFileDoc().getFileprop() == 4) {
            for (String msg : mTestMsgList) {
                saveWhiteboardActionData(msg);
            }
        }
        mTestMsgList.clear();


        if (WhiteBoardManager.getInstance().getCurrentFileDoc().getFileprop() == 4) {
            // Replays every stored action for mCurrentDoc's file into the courseware with
            // isRestore set.
            restoreAndSendAllActions();
        }


        mDocLoading.post(() -> mDocLoading.setVisibility(GONE));

        // 白板H5载入完成了, 刷新对应的用户配置属性
        boolean isTotalAuthority = Tools.isTure(TKRoomManager.getInstance().getMySelf().getProperties().get("totalauthority"));
        boolean isUseMouse = Tools.isTure(TKRoomManager.getInstance().getMySelf().getProperties().get("useMouse"));
        // Grouped as (role 0, or role 2 with totalauthority or useMouse) and class begun.
        if ((TKRoomManager.getInstance().getMySelf().getRole() == 0
                || TKRoomManager.getInstance().getMySelf().getRole() == 2
                && (isTotalAuthority || isUseMouse))
                && WBSession.isClassBegin) {
            onUpdateConfig(true);
        }




        // 处理进入教室时缓存的通知
        if (WBSession.getInstance().getTkRoomJoinCatchCodeList() != null && !WBSession.getInstance().getTkRoomJoinCatchCodeList().isEmpty()) {
            // Each cached join-time notification is replayed in order, then both lists are
            // cleared, including entries didReceivedNotification dropped.
            for (int i = 0; i < WBSession.getInstance().getTkRoomJoinCatchCodeList().size(); i++) {
                int id = (Integer) WBSession.getInstance().getTkRoomJoinCatchCodeList().get(i);
                Object[] args = (Object[]) WBSession.getInstance().getTkRoomJoinCatchMsgList().get(i);
                didReceivedNotification(id, args);
            }
            WBSession.getInstance().getTkRoomJoinCatchCodeList().clear();
            WBSession.getInstance().getTkRoomJoinCatchMsgList().clear();
        }


        // A success ends the retry sequence, so the next failure starts again at the first server
        // switch.
        mReloadCount = 0;

        ShareDoc doc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        // H5 documents get the full room user list once loaded.
        if (doc.isH5Document()) {
            onSetUserList();
        }

        // Re-sends the global position so the courseware jumps to any page reached while it was
        // loading.
        interactiveJSSelectPage(doc.getCurrentPage(), doc.getPptstep(), false);

        ShowPageBean bean = Packager.getShowPageBean(WhiteBoardManager.getInstance().getCurrentFileDoc());
        // For dynamic, H5 or SVG pages the courseware's "scale" is reported as irregular beside
        // the fixed scale 2, e.g. info {"scale":1.333} gives {"scale":2,"irregular":1.333}; H5
        // adds isLoadSuccess and an optional isHideToolbar.
        if (doc.isDynamicPPT() || doc.isH5Document() || bean.isSvg()) {
            JSONObject jo = new JSONObject();
            try {
                JSONObject jsonObject = new JSONObject(info);
                double irregular = jsonObject.optDouble("scale");
                jo.put("scale", 2);
                jo.put("irregular",irregular);

                if (doc.isH5Document()) {
                    jo.put("isLoadSuccess", true);
                    if (jsonObject.has("isHideToolbar")) {
                        jo.put("isHideToolbar", jsonObject.optBoolean("isHideToolbar"));
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            WhiteBoardManager.getInstance().onWhiteBoardReceiveActionCommand(jo.toString(), false);
        }
        refreshInhibitTurnPage();
        // A final resize makes the newly loaded courseware match the current container size.
        mX5WebView.safeEvaluateJavascript("javascript:JsSocket.webviewResize()", null);


    }


    // ==================== Native Calls ====================

    private void saveWhiteboardActionData(String msg) {
        try {
            // 课件未加载完成时不保存
            if (mCurrentDoc == null || msg == null || !mIsDynamicCourseLoaded) return;
            JSONObject json = new JSONObject(msg);
            JSONObject data = json.optJSONObject("data");
            // Only actions carrying data.actionId are stored.
            if (data == null || !data.has("actionId")) return;
            String fileid = mCurrentDoc.getFileid();
            String actionId = data.getString("actionId");
            // Grouped by mCurrentDoc's file id with the latest message per action id; a repeated
            // id keeps its first position, e.g. a1, a2, a1 replays as a1 (latest text) then a2.
            LinkedHashMap<String, String> map = mActionDataGroups.get(fileid);
            if (map == null) {
                map = new LinkedHashMap<>();
                mActionDataGroups.put(fileid, map);
            }
            map.put(actionId, msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void restoreAndSendAllActions() {
        if (mCurrentDoc == null) return;
        String fileid = mCurrentDoc.getFileid();
        LinkedHashMap<String, String> map = mActionDataGroups.get(fileid);
        if (map == null) return;

        // Stored actions are not removed after replay, so every later successful load of the same
        // file replays them again.
        for (String action : map.values()) {
            try {
                JSONObject json = new JSONObject(action);
                json.put("isRestore", true);

                mX5WebView.safeEvaluateJavascript("javascript:JsSocket.pubMsg(" + json.toString() + ")", null);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void onSetUserList(){
        try {
            JSONObject object = new JSONObject();
            JSONObject data = new JSONObject();
            object.put("action", "onUserChange");
            data.put("type", "join");

            JSONArray users = new JSONArray();
            // Every room user is sent in one join event, keyed by user id, in the same nested
            // shape as onUserJoined.
            for (String key : TKRoomManager.getInstance().getUsers().keySet()) {
                JSONObject u = new JSONObject();
                u.put("id", key);
                u.put("nickname", TKRoomManager.getInstance().getUsers().get(key).getNickName());
                u.put("role", TKRoomManager.getInstance().getUsers().get(key).getRole());
                users.put(u);
            }
            data.put("users", users);
            JSONObject dataObj = new JSONObject();
            dataObj.put("data", data);
            object.put("data", dataObj);
            mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + object.toString() + ")", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 向白板 H5 转发自定义消息
     * @param msg 消息 JSON
     */
    public void setH5DocumentCustomMessage(String msg) {
        try {
            JSONObject json = new JSONObject();

            JSONObject jsonObject = new JSONObject(msg);
            // "method" becomes the action with no fallback to "action"; a missing method sends an
            // empty action name.
            json.put("action", jsonObject.optString("method"));

            json.put("data", jsonObject);
            // Detached views drop the message after it is built.
            if (!isAttachedToWindow()) return;
            post(() -> {
                    if (mX5WebView != null) {
                        mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + json + ")", null);
                    }

            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void startAssessmentResult(int resultCode) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();
            JSONObject jsonObject2 = new JSONObject();
            // Sends {"action":"startAssessmentRes","data":{"data":{"code":...}}} to the
            // courseware.
            jsonObject1.put("code", resultCode);
            jsonObject.put("action", "startAssessmentRes");
            jsonObject2.put("data", jsonObject1);
            jsonObject.put("data", jsonObject2);
            if (mX5WebView != null) {
                mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + jsonObject + ")", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置 WebView 高度
     * @param width 宽度（未使用）
     * @param height 高度
     */
    public void transmitWindowSize(int width, int height) {
        try {
            if (mX5WebView != null) {
                // Only the height is applied; any exception, such as layout params of another
                // type, is swallowed and the height left as it was.
                LayoutParams params1 = (LayoutParams) mX5WebView.getLayoutParams();
                params1.height = height;
                mX5WebView.setLayoutParams(params1);
            }
        } catch (Exception e) {
        }
    }


    public void closeNewPptVideo() {
        if (mX5WebView != null) {
            // Asks the courseware to close its in-page video playback; a released view does
            // nothing.
            mX5WebView.safeEvaluateJavascript("javascript:JsSocket.closeDynamicPptWebPlay()", null);
        }
    }



    public void uploadAssessmentResult(int resultCode, double score) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();
            JSONObject jsonObject2 = new JSONObject();
            // Same nested shape as startAssessmentResult, with action assessmentEnd and a score
            // beside the code.
            jsonObject1.put("code", resultCode);
            jsonObject.put("action", "assessmentEnd");
            jsonObject1.put("score", score);
            jsonObject2.put("data", jsonObject1);
            jsonObject.put("data", jsonObject2);
            if (mX5WebView != null) {
                mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + jsonObject + ")", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onClientVideoPlayerStatusChange(String action) {
        ShareDoc doc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        // Gated on the global document being dynamic or H5, while the file id comes from
        // mCurrentDoc, "0" when none is loaded.
        if (doc != null && (doc.isH5Document() || doc.isDynamicPPT()) && isAttachedToWindow() && mX5WebView != null) {
            try {
                JSONObject objroot = new JSONObject();
                JSONObject obj = new JSONObject();
                obj.put("fileId", mCurrentDoc != null ? mCurrentDoc.getFileid() : "0");
                obj.put("url", JSWhitePadInterface.getInstance().getUrl());
                obj.put("type", action);
                objroot.put("action", "clinetVideoPlayerStatusChange");
                objroot.put("data", obj);
                mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + objroot.toString() + ")", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }




    // ==================== Document Server Switch ====================

    private void switchDocServer() {
        // Count 1 uses the single backup; with three backup servers counts 2, 3 and 4 use list
        // entries 0, 1 and 2; an index outside the list falls back to WBSession.DocServerAddr, and
        // with no list the base stays unchanged.
        if (mReloadCount < MAX_RELOAD_COUNT) {
            mDocBaseUrl = WBSession.DocServerAddrBackup;
        } else {
            if (WBSession.DocServerAddrBackupList != null) {
                int index = mReloadCount - MAX_RELOAD_COUNT;
                if (index >= 0 && index < WBSession.DocServerAddrBackupList.size()) {
                    mDocBaseUrl = WBSession.DocServerAddrBackupList.get(index);
                } else {
                    mDocBaseUrl = WBSession.DocServerAddr;
                }
            }
        }
        // Written back to the shared session address, which the CDN reply, isKnownDocServer and
        // the out-of-range fallback all read.
        WBSession.DocServerAddr = mDocBaseUrl;
    }


    // ==================== URL Construction ====================

    /** 构建动态课件 loadCourseware 参数。 */
    private JSONObject buildCourseLoadParams(ShareDoc doc) throws JSONException {
        JSONObject params = new JSONObject();
        JSONObject extraParams = new JSONObject();
        // The url already includes the current base host and, for PPT, the page suffix.
        params.put("url", buildDynamicCourseUrl(doc));
        params.put("fileId", doc.getFileid());
        params.put("wbId", "default");
        params.put("fileType", doc.isDynamicPPT() ? "dynamicPPT" : "h5Document");
        params.put("role", TKRoomManager.getInstance().getMySelf().getRole());
        params.put("userId", TKRoomManager.getInstance().getMySelf().getPeerId());
        params.put("userName", TKRoomManager.getInstance().getMySelf().getNickName());
        params.put("serial", TKRoomManager.getInstance().getRoomEntity() != null ? TKRoomManager.getInstance().getRoomEntity().getRoomId() : "");
        params.put("playback", mIsPlayBack);
        params.put("isAllowVideoInNative", false);
        params.put("dynamicPptDebug", false);
        params.put("pageLoadingText", getContext().getString(R.string.wk_tk_course_error));
        params.put("pptPageTimeout", COURSE_PAGE_TIMEOUT_MS);

        // An upload time above the fixed threshold enables isTriggerPlayVideo and sets
        // JSWhitePadInterface's position flag true; otherwise the flag is set false, so each load
        // overwrites it.
        if (!TextUtils.isEmpty(doc.getUploadtime()) && Integer.parseInt(doc.getUploadtime()) > 1747116000) {
            extraParams.put("isTriggerPlayVideo", true);
            JSWhitePadInterface.getInstance().setPosition(true);
        } else {
            JSWhitePadInterface.getInstance().setPosition(false);
        }

        // 指定播放地址为当前文档服务器
        if (doc.getFilesetup() == 2 && !TextUtils.isEmpty(doc.getBaseurl())) {
            extraParams.put("playProtocol", "https");
            extraParams.put("playHostname", mDocBaseUrl);
            extraParams.put("playPort", "443");
            params.put("swfpath", doc.getSwfpath());
        }

        if (WBSession.getInstance().h5docpar != null && !WBSession.getInstance().h5docpar.isEmpty()) {
            extraParams.put("h5docpar", WBSession.getInstance().h5docpar);
        }

        // Refreshed on every load so a teacher who joined later is picked up.
        mTeacherId = getTeacherId();
        extraParams.put("teacherId", mTeacherId);

        // fileprop 4 documents also receive a language string, a source tag and the manager's
        // test-courseware token.
        if (doc.getFileprop() == 4) {
            // 测试课件附加语言、来源与 token
            extraParams.put("lang", getContext().getString(R.string.test_courseware_target_language));
            extraParams.put("from", "talk_classroom");
            extraParams.put("token", WhiteBoardManager.getInstance().getTestCoursewareToken());
        }
        params.put("extraParams", extraParams);
        return params;
    }

    private String buildDynamicCourseUrl(ShareDoc doc) {
        String path = doc.getSwfpath();
        if (!path.startsWith("http://") && !path.startsWith("https://")) {
            path = "https://" + mDocBaseUrl + path;
        }

        if (Constant.IS_CUSTOMZIED){
            // 定制包中将默认域名替换为当前文档服务器
            Uri uri = Uri.parse(path);
            // In customized builds any host containing "courseware" is swapped for the current
            // base; replace changes every occurrence of that host text in the URL.
            if (uri.getHost() != null && uri.getHost().contains("courseware")) {
                path = path.replace(uri.getHost(), mDocBaseUrl);
            }
        }
        return path + (doc.isDynamicPPT() ? PPT_URL : "");
    }

    private String buildStaticCourseUrl(ShareDoc doc) {
        // Splits on dots and inserts the page. E.g. "/x/doc.png" page 3 gives ".../x/doc-3.png";
        // without a dot the extension is jpg; only the part after the first dot is kept, so
        // "/x/a.b.png" gives ".../x/a-3.b".
        String[] parts = doc.getSwfpath().split("\\.");
        String ext = parts.length > 1 ? parts[1] : "jpg";
        return "https://" + mDocBaseUrl + parts[0] + "-" + doc.getCurrentPage() + "." + ext;
    }

    private String getTeacherId() {
        // Takes the first role-0 user in the map's iteration order; with none, the previously
        // cached id or an empty string.
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            if (user.getRole() == 0) {
                return user.getUserId();
            }
        }
        return mTeacherId == null ? "" : mTeacherId;
    }

    private void showSslErrorDialog(String url) {
        // Detached views show no dialog, and then no retry follows from it.
        if (!isAttachedToWindow()) return;

        int msgId;
        // ssl_fail is chosen on the last attempt: with a backup list when count minus
        // MAX_RELOAD_COUNT equals list size minus one (count 4 for three backups), without a list
        // when count is 1.
        if (WBSession.DocServerAddrBackupList != null && !WBSession.DocServerAddrBackupList.isEmpty()) {
            msgId = (mReloadCount - MAX_RELOAD_COUNT == WBSession.DocServerAddrBackupList.size() - 1)
                    ? R.string.ssl_fail : R.string.tkedu_sslfail1;
        } else {
            msgId = (mReloadCount == 1) ? R.string.ssl_fail : R.string.tkedu_sslfail1;
        }

        // Both the positive button and the back key go to onCourseLoadFailed, so dismissing still
        // starts the next retry.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.ssl_error)
                .setMessage(msgId)
                .setPositiveButton(R.string.ssl_continue, (d, w) -> onCourseLoadFailed(url))
                .setOnKeyListener((d, keyCode, event) -> {
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        d.dismiss();
                        onCourseLoadFailed(url);
                        return true;
                    }
                    return false;
                })
                .create()
                .show();
    }

    // ==================== Lifecycle Callbacks ====================

    @Override
    public void onShowWhiteBoard() {
        if (!isAttachedToWindow()) return;

        if (mX5WebView != null && mImgCourse != null) {
            // Both course views are hidden and the dynamic load state is dropped, so the next show
            // reloads from scratch.
            mImgCourse.setVisibility(INVISIBLE);
            mX5WebView.setVisibility(INVISIBLE);
        }
        cancelDynamicCourseLoadState("onShowWhiteBoard");
    }

    @Override
    public void onHide() {
        if (!isAttachedToWindow()) return;
        if (mX5WebView != null) {
            // The image is made visible and the WebView hidden; cancelling load state forces a
            // full reload on the next course load.
            if (mImgCourse.getVisibility() != VISIBLE) {
                mImgCourse.setVisibility(VISIBLE);
            }
            mX5WebView.setVisibility(INVISIBLE);
        }
        cancelDynamicCourseLoadState("onHide");

    }

    @Override
    public void onShow(ShowPageBean p) {
        if (!isAttachedToWindow()) return;

        // Dynamic documents bring the WebView back; static ones hide it unless hideWalkView set
        // mIsHide, and the image's visibility is left to the static loading path.
        ShareDoc doc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        boolean isDynamic = doc != null && (doc.isDynamicPPT() || doc.isH5Document());

        if (mX5WebView != null) {
            if (isDynamic) {
                mImgCourse.setVisibility(GONE);
                mX5WebView.setVisibility(VISIBLE);
            } else if (!mIsHide) {
                mX5WebView.setVisibility(INVISIBLE);
            }
        }
        TKLog.uploadLog("[WB_FLOW]:onShow isDynamic=" + isDynamic
                + " mIsHide=" + mIsHide
                + " fileId=" + (doc != null ? doc.getFileid() : "null")
                + " imgCourseVis=" + (mImgCourse != null
                ? (mImgCourse.getVisibility() == VISIBLE ? "Visible" : "Gone") : "null"));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A released view never registers listeners or observers again.
        if (mIsReleased) {
            TKLog.uploadLog("[WB_FLOW]:WBView onAttachedToWindow SKIP (released)");
            return;
        }

        // 是否为重新 attach
        boolean wasEverAttached = mEverAttached;
        mEverAttached = true;



        // 重新绑定 listener（detach 时已解绑）
        SharePadMgr.getInstance().setShowWbFragmentViewListener(this);
        SharePadMgr.getInstance().setLoadImageCourseListener(this);

        // 重新订阅通知（detach 时已 removeObserver）
        TKNotificationCenter center = TKNotificationCenter.getInstance();
        // Subscribes to exactly the ids didReceivedNotification dispatches; a light detach removes
        // them again.
        center.addObserver(this, 103);
        center.addObserver(this, 105);
        center.addObserver(this, 106);
        center.addObserver(this, 107);
        center.addObserver(this, 1);

        WBSession.getInstance().onPageFinished();

        if (wasEverAttached) {
            // 重新 attach 后恢复课件显示
            post(() -> recoverAfterReattach());
            TKLog.uploadLog("[WB_FLOW]:WBView onAttachedToWindow (reattach, schedule recover)");
        } else {
            TKLog.uploadLog("[WB_FLOW]:WBView onAttachedToWindow -> open gate");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mIsReleased) return;
        // Clears queued loads and retries on the view's handler; runnables posted with View.post
        // are not part of this.
        mHandler.removeCallbacksAndMessages(null);
        // A finishing host means the view will not come back, so everything is released; otherwise
        // the WebView and course state stay for a later attach.
        if (isHostActivityFinishing()) {
            releaseInternal();
            TKLog.uploadLog("[WB_FLOW]:WBView onDetachedFromWindow (host finishing -> release)");
        } else {
            // 临时卸载：保留 WebView 与课件状态，仅取消订阅并暂停
            TKNotificationCenter.getInstance().removeObserver(this);
            WBSession.getInstance().pauseGate();
            TKLog.uploadLog("[WB_FLOW]:WBView onDetachedFromWindow (light, keep webview & state)");
        }
    }

    /**
     * 取消课件加载状态（onHide / onShowWhiteBoard 共用）。
     * <p>当前为动态课件或存在加载状态时，清除加载标志、已加载快照、待加载课件与重载消息。
     *
     * @param caller 调用源标记，仅用于日志定位
     */
    private void cancelDynamicCourseLoadState(String caller) {
        ShareDoc doc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        // Runs when there is any dynamic document or load state to clear.
        boolean shouldCancel = (doc != null && (doc.isDynamicPPT() || doc.isH5Document()))
                || mIsLoadSuccess || mPendingDoc != null || mCurrentDoc != null;
        if (shouldCancel) {
            TKLog.uploadLog("[WB_FLOW]:cancelDynamicCourseLoadState from=" + caller
                    + " mIsLoadSuccess=" + mIsLoadSuccess
                    + " mLoadedFileId=" + mLoadedFileId
                    + " hasPendingDoc=" + (mPendingDoc != null)
                    + " mCurrentDoc=" + (mCurrentDoc != null ? mCurrentDoc.getFileid() : "null"));
            mIsLoadSuccess = false;

            mIsDynamicCourseLoaded = false;
            mLoadedFileId = null;
            mLoadedPage = -1;

            mLoadedStep = -1;
            mPendingDoc = null;
            mCurrentDoc = null;
            // 取消待处理的加载消息并重置重载计数
            mHandler.removeMessages(MSG_LOAD_COURSE);
            mHandler.removeMessages(MSG_RELOAD_COURSE);
            mReloadCount = 0;
        }
    }

    /**
     * 释放持有资源（含 WebView 销毁），在主线程执行。
     */
    public void release() {
        if (mIsReleased) return;
        // releaseInternal touches views and the WebView, so off-main callers post it to a new
        // main-looper handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            releaseInternal();
        } else {
            new Handler(Looper.getMainLooper()).post(this::releaseInternal);
        }
    }

    /**
     * {@link #release()} 主体：移除监听、销毁 WebView 并清除所有状态。
     */
    private void releaseInternal() {
        if (mIsReleased) return;
        // Set first so any re-entrant or duplicate call returns at the check above.
        mIsReleased = true;

        TKNotificationCenter.getInstance().removeObserver(this);
        SharePadMgr.getInstance().setShowWbFragmentViewListener(null);
        SharePadMgr.getInstance().setLoadImageCourseListener(null);


        WBSession.getInstance().onRelease();

        mHandler.removeCallbacksAndMessages(null);

        // The WebView is detached from its parent before being released and nulled; the many null
        // checks on mX5WebView rely on this.
        if (mX5WebView != null) {
            ViewParent parent = mX5WebView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mX5WebView);
            }
            mX5WebView.releaseWebView();
            mX5WebView = null;
        }

        // Reset on the shared singleton so a later onCourseLoad defers until a page reports
        // finished again.
        JSWhitePadInterface.getInstance().isPageFinished = false;
        JSWhitePadInterface.getInstance().setWBCallBack(null);
        mH5Listener = null;
        mCurrentDoc = null;
        mPendingDoc = null;
        mIsLoadSuccess = false;

        mIsDynamicCourseLoaded = false;
        mIsReload = false;
        mReloadCount = 0;
        mLoadedFileId = null;
        mLoadedPage = -1;
        mLoadedStep = -1;
        mPendingUrlMsg = "";
        // Stored test actions and both buffers are discarded, so nothing is replayed into a new
        // view.
        mActionDataGroups.clear();
        mPendingMsgList.clear();
        mTestMsgList.clear();

        TKLog.uploadLog("[WB_FLOW]:WBView releaseInternal (full release)");
    }

    // ==================== Accessors ====================

    /**
     * 获取白板 WebView 实例。
     *
     * @return 已 attach 时返回 WebView，否则返回 null
     */
    public WebView getWebView() {
        if (!isAttachedToWindow() || mX5WebView == null) return null;
        return mX5WebView;
    }

    /**
     * 获取图片课件 ImageView。
     */
    public View getImgCourse() {
        return mImgCourse;
    }

    /**
     * 动态课件时切换 WebView 的显示(hide=true 隐藏,false 显示)。
     */
    public void hideWalkView(boolean hide) {
        if (mX5WebView == null || mImgCourse == null) return;
        // Recorded before the document checks, so the value is kept even for static documents and
        // affects onShow.
        mIsHide = hide;
        ShareDoc doc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        if (doc == null) return;
        boolean isDynamic = doc.isDynamicPPT() || doc.isH5Document();
        if (!isDynamic) return;
        if (hide) {
            mX5WebView.setVisibility(INVISIBLE);
            mImgCourse.setVisibility(GONE);
        } else {
            mImgCourse.setVisibility(GONE);
            mX5WebView.setVisibility(VISIBLE);
        }
    }

    // ==================== Getters ====================

    public ShareDoc getLoadDoc() {
        // Can be null after cancel, release or a matching docLoadFail.
        return mCurrentDoc;
    }

    /**
     * Receives H5DocumentAction data from pubMsg; filled from WhiteBoardConfig in onPageFinished
     * when unset and cleared on release.
     */
    private TKH5DocumentManage.OnH5DocumentListener mH5Listener;
    public void setH5DocumentCustomMessageCallback(TKH5DocumentManage.OnH5DocumentListener listener) {
        mH5Listener = listener;
    }

    @Override
    public void onPageFinished() {
        // h5Listener 绑定
        if (mH5Listener == null && WhiteBoardConfig.getsInstance().getOnH5DocumentListener() != null) {
            // A listener set through setH5DocumentCustomMessageCallback is kept; the config one is
            // only a fallback.
            mH5Listener = WhiteBoardConfig.getsInstance().getOnH5DocumentListener();
        }

        // 处理进入教室时缓存的通知
        if (WBSession.getInstance().getTkRoomJoinCatchCodeList() != null && !WBSession.getInstance().getTkRoomJoinCatchCodeList().isEmpty()) {
            // Replayed through didReceivedNotification, which drops entries while the
            // page-finished flag is still false; the lists are cleared either way.
            for (int i = 0; i < WBSession.getInstance().getTkRoomJoinCatchCodeList().size(); i++) {
                int id = (Integer) WBSession.getInstance().getTkRoomJoinCatchCodeList().get(i);
                Object[] args = (Object[]) WBSession.getInstance().getTkRoomJoinCatchMsgList().get(i);
                didReceivedNotification(id, args);
            }
            WBSession.getInstance().getTkRoomJoinCatchCodeList().clear();
            WBSession.getInstance().getTkRoomJoinCatchMsgList().clear();
        }
        // 有待加载课件时重新加载
        if (mPendingDoc != null) {
            // Posted and using the global current document, so the latest course is loaded rather
            // than the deferred request itself.
            post(() -> onCourseLoad(false));
        }

        // The session is told the page finished only after the replay and the pending-load
        // scheduling above.
        WBSession.getInstance().onPageFinished();
        TKLog.uploadLog("[WB_FLOW]:WBView.onPageFinished -> WBSession.onPageFinished (open gate)");
    }
}
