/*
 * Keeps one shared document view in step with the class: socket and MQTT messages carrying page
 * turns, pen strokes and PPT animation steps are parsed here and applied to the DocView and
 * DocWebView bound by setDocHistory. Page turns go through handlePageTurn, which drops repeats and
 * stale timestamps, then either posts handlePageChangeData to the main-thread handler or parks the
 * data in waitingPageData until DocWebPageListener.onReady runs. Animation steps are parked in
 * pptAnimation in the same way, and strokes go into DocView at once but are only painted once the
 * web view has loaded. setDocHistory must bind the views before events can be applied, and release
 * unbinds them and clears the parked state. Static helpers send HTTP requests to list, fetch and
 * delete documents and report through ServerApiCallBack.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bokecc.ccdocview.listener.DocDataLoadListener;
import com.bokecc.ccdocview.model.DocInfo;
import com.bokecc.ccdocview.model.PageInfo;
import com.bokecc.ccdocview.model.RoomDocs;
import com.bokecc.ccdocview.net.CCGetDocRequest;
import com.bokecc.ccdocview.net.DocHistoryRequest;
import com.bokecc.ccdocview.net.HttpClient;
import com.bokecc.ccdocview.net.HttpRequest;
import com.bokecc.ccdocview.net.ResponseCallback;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.sskt.base.push.listener.CCDocSocketListener;
import com.example.ccdoclibrary.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文档控件的管理者 文档的控件画笔和其它所有的功能都由这个类进行管理
 */
public class CCDocViewManager implements DocDataLoadListener {

    private final static String TAG = "CCDocViewManager";
    /**
     * Lazily created singleton. It is volatile so the double-checked locking in getInstance never
     * hands out a half-built instance to another thread.
     */
    private volatile static CCDocViewManager instance;
    /**
     * Bound by setDocHistory and nulled by release. Most event handlers return early while it is
     * null, so events that arrive before binding or after release are dropped.
     */
    private DocView mDocView;
    /**
     * Rebuilt from each applied page change or history entry when the role is 0, 1, 3 or 4.
     * Animation messages update its step for roles 1 and 3.
     */
    private DocInfo mDocInfo;
    /**
     * Doc id and page of the last accepted page turn or history entry. handlePageTurn compares
     * against them to skip repeats. release sets mPage to -1 so that any later page counts as new.
     */
    private String mDocId;
    private int mPage;
    /**
     * Created in addInteractListeners and handed to CCSocketManager there.
     */
    private CCDocSocketListener mDocSocketListener;
    private DocWebView mDocWebView;
    /**
     * Set from onSetTeacherStatus when the event names the local user and the role is 1. Each new
     * DocInfo copies it.
     */
    private boolean mSetupTeacher = false;
    private OnTalkerAuthDocListener onTalkerAuthDocListener;
    private DocWebPageListener mDocWebPageListener;
    private OnDocPageChangeListener onDocPageChangeListener;
    /**
     * While true, handlePageTurn parks page data instead of applying it. The success callback in
     * setDocHistory sets it back to false.
     */
    public static volatile boolean isLoadingHistory = false;
    // 上一次接收消息时间戳
    private long lastTimestamp;
    // 缓存翻页数据
    private String cacheMessage = null;
    /**
     * Called from onReady after strokes start painting, only on a pass where no page turn was
     * waiting.
     */
    private CCDocDrawCompleteListener ccDocDrawCompleteListener;
    // 双师模式监听器
    private OnDoubleTeacherDocListener mDoubleTeacherDocListener;
    /**
     * Replaced on every successful getRoomDocs call. Its loop overwrites the ids for each done
     * doc, so it ends up holding the last one.
     */
    private RoomDocRelate mRoomDocRelate;
    /**
     * Bound to the main looper. View updates triggered from socket threads are posted here.
     */
    private DocHandler mHandler;
    private OnOperationDocListener mOperationDocListener;
    private CCAtlasClient mCCAtlasClient;
    private OnDocSyncMessageListener mDocSyncMessageListener;
    /**
     * Page-turn JSON parked while the web view or the history is still loading. A newer turn
     * overwrites it, haveWaitingData reports whether it is set, and onReady consumes it.
     */
    private String waitingPageData = null;
    /**
     * Latest animation message or history entry waiting for the web view to be ready. Each
     * accepted page turn clears it, because it belongs to the old page.
     */
    private JSONObject pptAnimation;

    private CCDocViewManager() {
        // Runs first so that a missing SDK init throws before any listener is registered with the
        // client.
        checkSdkInitialized();
        mCCAtlasClient = CCAtlasClient.getInstance();
        mHandler = new DocHandler(Looper.getMainLooper());
        HttpClient.init2();
        addInteractListeners();
    }

    public static CCDocViewManager getInstance() {
        // Unsynchronized fast path. The second null check inside the lock stops two threads from
        // both constructing an instance.
        if (instance == null) {
            synchronized (CCDocViewManager.class) {
                if (instance == null) {
                    instance = new CCDocViewManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the four listeners and registers them with CCAtlasClient and CCSocketManager. The
     * constructor calls it, and calling it again replaces the earlier listeners with new objects.
     */
    public void addInteractListeners() {
        mDocSocketListener = new CCDocSocketListener() {

            // 画板通知事件
            @Override
            public void drawlistenerlistener(final String message) {
                try {
                    log("receive drawlistenerlistener json");
                    if (mDocView == null) {
                        log("控件销毁，stop drawlistenerlistener");
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(message);
                    // optJSONObject gives null when "data" is missing or is not an object, and
                    // handleDrawData then returns without drawing. A missing "value" is also
                    // skipped.
                    JSONObject value = jsonObject.optJSONObject("value");
                    if (value != null) {
                        Object data = value.optJSONObject("data");
                        handleDrawData(data);
                    }
                } catch (Exception e) {
                    Tools.handleException(TAG, e);
                }
            }

            // 局部动画事件通知
            @Override
            public void PPtAnimationListener(final String message) {
                try {
                    log("--收到局部动画事件通知--\n" + message);
                    if (mDocView == null) {
                        log("--控件已销毁，局部动画事件结束--");
                        return;
                    }
                    log(message);
                    // getJSONObject throws when "value" is missing, and the catch below only
                    // prints the error.
                    final JSONObject jsonObj = new JSONObject(message);
                    JSONObject jsonValue = jsonObj.getJSONObject("value");
                    final JSONObject valueJSON = new JSONObject();
                    valueJSON.put("docid", jsonValue.opt("docid"));
                    valueJSON.put("step", jsonValue.opt("step"));
                    valueJSON.put("page", jsonValue.opt("page"));
                    // Only the step from this copy is used, to keep mDocInfo's step current for
                    // roles 1 and 3.
                    if ((mCCAtlasClient.getRole() == 1
                            || mCCAtlasClient.getRole() == 3) && mDocInfo != null) {
                        mDocInfo.setStep(valueJSON.optInt("step"));
                    }
                    // While the web view is still loading, the whole message is kept and onReady
                    // applies it later. Only the latest message is kept. Once loaded, it is
                    // applied on the main thread.
                    if (!mDocWebView.isLoadComplete()) {
                        pptAnimation = jsonObj;
                        log("==ppt is loading ,PPtAnimation waiting=====");
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mDocWebView.setPPTDocBackground(jsonObj);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void PageChangeListener(final String message) {
                log("==收到pusher翻页事件通知=====");
                handlePageTurn(message);
            }

            @Override
            public void onReconnect() {
                // On reconnect the history is requested again in FIT mode, but only when both
                // views are still bound.
                if (mDocView != null && mDocWebView != null) {
                    log("onReconnect: doc data restore...");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setDocHistory(mDocView, mDocWebView);
                        }
                    });
                }
            }
        };
        mDocSyncMessageListener = new OnDocSyncMessageListener() {
            @Override
            public void OnDocSyncMessageReceived(JSONObject message) {
                try {
                    log("====receive mqtt pagechange msg");
                    // lastTimestamp only moves when a pusher page turn carries currentTime. For
                    // example, with lastTimestamp 1000 an MQTT message stamped 1200 is applied and
                    // one stamped 900 is ignored. handlePageTurn then checks the embedded data
                    // again.
                    long messageTimestamp = message.optLong("timestamp");
                    if (lastTimestamp < messageTimestamp) { // push服务没收到消息,并且mqtt收到翻页同步消息
                        log("====pusher The message was not received, mqtt received the page changing synchronization message======");
                        String pageData = message.optString("pageData");
                        if (!TextUtils.isEmpty(pageData)) {
                            handlePageTurn(pageData);
                        }
                    }
                } catch (Exception e) {
                    Tools.handleException(TAG, e);
                }
            }

            // Array-form sync messages are ignored.
            @Override
            public void OnDocSyncMessageReceived(JSONArray message) {

            }
        };

        mOperationDocListener = new OnOperationDocListener() {
            @Override
            public void onAuth(String userId, boolean isAuth) {
                if (onTalkerAuthDocListener != null) {
                    onTalkerAuthDocListener.onAuth(userId, isAuth);
                }
            }

            @Override
            public void onSetTeacherStatus(String userId, boolean isAuth) {
                if (onTalkerAuthDocListener != null) {
                    if (CCAtlasClient.getInstance().getRole() == 3) {
                        onTalkerAuthDocListener.onSetTeacherStatus(userId, isAuth);
                    } else if (CCAtlasClient.getInstance().getRole() == 0) {
                        onTalkerAuthDocListener.onSetTeacherStatus(userId, isAuth);
                    } else if (CCAtlasClient.getInstance().getRole() == 4) {
                        onTalkerAuthDocListener.onSetTeacherStatus(userId, isAuth);
                    } else {
                        // The id match and the role 1 check gate only the local state update. The
                        // status callback after it runs for every user.
                        if (mCCAtlasClient.getInteractBean().getUserId().equals(userId) && CCAtlasClient.getInstance().getRole() == 1) {
                            mSetupTeacher = isAuth;
                            if (mDocInfo != null) {
                                mDocInfo.setSetupTeacher(isAuth);
                                onTalkerAuthDocListener.onSetTeacherToPage(mDocInfo, mDocInfo.getPosition());
                            }
                        }
                        onTalkerAuthDocListener.onSetTeacherStatus(userId, isAuth);
                    }
                }
            }

            @Override
            public void onPPTTigger(String docId, boolean isTigger) {
                //ppt触发器事件
            }
        };
        mDoubleTeacherDocListener = new OnDoubleTeacherDocListener() {
            @Override
            public void doubleTeacherToDoc(String docId) {
                new DocHistoryRequest(docId, new CCRequestCallback<JSONObject>() {

                    @Override
                    public void onSuccess(JSONObject object) {
                        if (object != null && CCAtlasClient.getInstance().isRoomLive()) {
                            try {
                                JSONArray jsonArray = object.getJSONArray("pageChange");
                                parseHistoryPageChange(jsonArray);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                        Tools.log(TAG, "DocHistoryRequest:" + msg);
                    }
                });
            }
        };
        mCCAtlasClient.setDocSyncMessageListener(mDocSyncMessageListener);
        CCSocketManager.getInstance().setDocSocketListener(mDocSocketListener);

        mCCAtlasClient.setOnOperationDocListener(mOperationDocListener);
        mCCAtlasClient.setDoubleTeacherDocListener(mDoubleTeacherDocListener);
    }

    /**
     * 授权用户可以画笔
     *
     * @param userId 授权画笔的用户userId
     * @return 是否成功
     */
    public boolean authUserDraw(String userId) {
        log("---authUserDraw");
        // Only delegates. The returned flag is whatever the client reports.
        return mCCAtlasClient.switchAuthUserDraw(true, userId);
    }

    /**
     * 切换助教老师
     *
     * @param userId 助教老师的userID
     * @return 是否成功
     */
    public boolean authUserTeacher(String userId) {
        log("---authUserTeacher");
        return mCCAtlasClient.AuthTeacherToTalker(true, userId);
    }

    /**
     * 取消授权用户可以画笔
     *
     * @param userId 取消授权画笔的用户userId
     * @return 是否成功
     */
    public boolean cancleAuthUserDraw(String userId) {
        log("---cancleAuthUserDraw");
        return mCCAtlasClient.switchAuthUserDraw(false, userId);
    }

    /**
     * 取消授权助教老师
     *
     * @param userId 授权老师的userID
     * @return 是否成功
     */
    public boolean cancleAuthUserTeacher(String userId) {
        log("---cancleAuthUserTeacher");
        return mCCAtlasClient.AuthTeacherToTalker(false, userId);
    }

    public void delDoc(final String liveId, final String docId,
                       final AtlasCallBack<Void> callBack) {
        log("---delDoc===");
            // Only roles 0 and 4 may delete. Other roles get the permission-denied message through
            // the callback straight away, with no request sent. The deletion uses the client's
            // current room id and user id.
            if (CCAtlasClient.getInstance().getRole() == 0||CCAtlasClient.getInstance().getRole() == 4) {
                deleteDoc(CCInteractSDK.getInstance().getContext(),
                        CCAtlasClient.getInstance().getUserId(),
                        mCCAtlasClient.getRoomId(), docId,
                        new ServerApiCallBack<Void>() {
                            @Override
                            public void onSuccessed(Void info) {
                                if (callBack != null) {
                                    callBack.onSuccess(info);
                                }
                            }

                            @Override
                            public void onFailed(String msg) {
                                if (callBack != null) {
                                    callBack.onFailure(msg);
                                }
                            }
                        });
            } else {
                if (callBack != null) {
                    callBack.onFailure(Tools.getString(R.string.cc_doc_permission_denied));
                }
            }
    }

    public boolean docPageChange(String docId, String step, int docTotalPage, String encryptDocId,
                                 boolean changeDocid, int currentPageNum, int isPPt, int width, int height) {
        boolean isChange = false;
        try {
            log("-----docPageChange--width=" + width + "----height=" + height);
            // The current live time is sent with the page change. Any exception from the socket
            // layer turns into a false result.
            isChange = CCSocketManager.getInstance().socketdocPageChange(docId, step, docTotalPage, encryptDocId,
                    changeDocid, currentPageNum, isPPt, width, height, mCCAtlasClient.getLiveTime());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isChange;
    }

    /**
     * 获取课堂单个文档信息
     *
     * @param roomId   房间 id
     * @param docId    文档 id
     * @param callBack 回调
     */
    public void getRoomDoc(String roomId, String docId,
                           final AtlasCallBack<DocInfo> callBack) {
        log("getRoomDoc");
        // An empty roomId falls back to the current room. If the interact bean has no doc server,
        // requestDocInfo returns early and neither callback fires.
        requestDocInfo(CCInteractSDK.getInstance().getContext(),
                mCCAtlasClient.getInteractBean().getDocServer(),
                TextUtils.isEmpty(roomId) ? mCCAtlasClient.getRoomId() : roomId,
                docId, new ServerApiCallBack<DocInfo>() {
                    @Override
                    public void onSuccessed(DocInfo info) {
                        if (callBack != null) {
                            callBack.onSuccess(info);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (callBack != null) {
                            callBack.onFailure(msg);
                        }
                    }
                });
    }

    /**
     * 获取课堂的更多文档
     *
     * @param liveId 房间 id
     */
    public void getRoomDocs(String liveId,
                            final AtlasCallBack<RoomDocs> callBack) {
        log("---getRoomDocs---");
        // Only roles 0 and 4 may list documents. Other roles receive the permission-denied
        // message.
        if (CCAtlasClient.getInstance().getRole() == 0||CCAtlasClient.getInstance().getRole() == 4) {
            requestMigratedRoomDocs(CCInteractSDK.getInstance().getContext(), mCCAtlasClient.getUserId(),
                    TextUtils.isEmpty(liveId) ? mCCAtlasClient.getRoomId() : liveId, new ServerApiCallBack<RoomDocs>() {
                        @Override
                        public void onSuccessed(RoomDocs docs) {
                            // mRoomDocRelate is only rebuilt when a callback is given. Both
                            // branches pass the same docs on, whether the list is empty or not.
                            if (callBack != null) {
                                mRoomDocRelate = new RoomDocRelate();
                                if (docs.getDoneDocs().size() > 0) {
                                    for (int i = 0; i < docs.getDoneDocs().size(); i++) {
                                        mRoomDocRelate.setmDocid(docs.getDoneDocs().get(i).getDocId());
                                        mRoomDocRelate.setmRoomId(docs.getDoneDocs().get(i).getRoomId());
                                    }
                                    callBack.onSuccess(docs);
                                } else {
                                    callBack.onSuccess(docs);
                                }
                            }
                        }

                        @Override
                        public void onFailed(String msg) {
                            if (callBack != null) {
                                callBack.onFailure(msg);
                            }
                        }
                    });
        } else {
            if (callBack != null) {
                callBack.onFailure(Tools.getString(R.string.cc_doc_permission_denied));
            }
        }

    }

    /**
     * 获取空白白板文档信息
     */
    public DocInfo getWhiteBoardInfo() {
        // Builds a one-page blank board with no image URLs. The "WhiteBorad" id is the value the
        // page-change code checks to skip building image URLs.
        DocInfo doc = new DocInfo();
        doc.setDocMode(0);
        doc.setUseSDK(false);
        doc.setPosition(1);
        doc.setPageTotalNum(1);
        doc.setDocId("WhiteBorad");
        doc.setName("WhiteBorad");
        doc.setAllImgUrls(new ArrayList<String>());
        return doc;
    }

    public boolean pptAnimationChange(String docid, String step, int page, int account) {
        boolean isChange = false;
        try {
            // In a live room the change is only sent. When the room is not live and the role is 0,
            // the JSON returned by the socket manager is also applied to the local web view. In
            // other cases nothing is sent, yet the method still returns true.
            if (mCCAtlasClient.isRoomLive()) {
                CCSocketManager.getInstance().pptAnimationChange(docid, step, page, account,0,true);
            } else if (mCCAtlasClient.getRole() == 0) {
               JSONObject jsonObject= CCSocketManager.getInstance().pptAnimationChange(docid, step, page, account,0,true);
                mDocWebView.setPPTDocBackground(jsonObject);
            }
            isChange = true;
        } catch (JSONException e) {
            e.printStackTrace();
            isChange = false;
        }
        return isChange;
    }


    /**
     * Clears the page, timestamp and parked state so a later binding starts fresh. It then
     * releases the web view and detaches it from its parent, recycles the doc view, and drops
     * queued handler work before nulling the views.
     */
    public void release() {
        try {
            onDocPageChangeListener = null;
            mDocId = null;
            mPage = -1;
            waitingPageData = null;
            pptAnimation = null;
            mDocSocketListener = null;
            lastTimestamp = 0;
            mDocWebPageListener = null;
            if (mDocWebView != null) {
                mDocWebView.release();
                mDocWebView.removeAllViews();
                ViewParent parent = mDocWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mDocWebView);
                }
                mDocWebView = null;
            }
            mDocView.recycle();
            if (mHandler != null) {
                // A null token removes every pending post and message, so runnables queued by
                // event handlers never run against views that were just released.
                mHandler.removeCallbacksAndMessages(null);
            }
            mDocView = null;
            mDocWebView = null;
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    public void setDocHistory(DocView docView, DocWebView docWebView) {
        // Binds with the fit-to-view display mode.
        setDocHistory(docView, docWebView, DOC_MODE_FIT);
    }

    public void setDocPageChangeListener(OnDocPageChangeListener listener) {
        log("--setDocPageChangeListener--");
        onDocPageChangeListener = listener;
    }

    /**
     * 添加授权老师，助教回调监听
     */
    public void setOnTalkerAuthDocListener(OnTalkerAuthDocListener listener) {
        log("---setOnTalkerAuthDocListener");
        this.onTalkerAuthDocListener = listener;
    }

    /**
     * Binds the views and registers the page listener and this manager as the waiting-data source,
     * then requests the history. The id is the tech room id when the double-teacher switch is 1,
     * and the room id otherwise.
     */
    public void setDocHistory(DocView docView, DocWebView docWebView, int showMode) {
        this.mDocView = docView;
        this.mDocWebView = docWebView;
        if (mDocWebPageListener == null) {
            mDocWebPageListener = new DocWebPageListener();
        }

        mDocWebView.setOnPageChangeListener(mDocWebPageListener);
        mDocWebView.setWaitingDataListener(this);
        mDocWebView.setDocBackground(showMode);
        String docId = mCCAtlasClient.getInteractBean().getDoubleTechSwitch() == 1 ? mCCAtlasClient.getInteractBean().getTechRoomId() : CCAtlasClient.getInstance().getRoomId();
        new DocHistoryRequest(docId, new CCRequestCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject object) {
                // Cleared on any success response, even one that is not applied, so later page
                // turns are no longer parked because of the history.
                isLoadingHistory = false;
                if (object != null && CCAtlasClient.getInstance().isRoomLive()) {
                    try {
                        JSONArray jsonArray = object.optJSONArray("pageChange");
                        if (jsonArray != null) {
                            // Order matters: the page change rebuilds mDocInfo, animation parsing
                            // then sets its step, and strokes are drawn last. A failure in
                            // animation parsing is printed and does not stop the strokes.
                            parseHistoryPageChange(jsonArray);
                            try {
                                parseHistoryAnimation(jsonArray, object.optJSONArray("animation"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            handleDrawArray(object.optJSONArray("draw"));
                        } else {
                            log("fail msg:history data error");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {

                Tools.log(TAG, "DocHistoryRequest:" + msg);
            }
        });
    }

    /**
     * 请求课堂关联的文档
     *
     * @param context
     * @param userId
     * @param liveId
     * @param callBack
     */
    public static void requestRoomDocs(Context context, final String userId, final String liveId,
                                       final ServerApiCallBack<RoomDocs> callBack) {
        // Lists documents related to the room for the given account. Parse or API errors are
        // reported to onFailed with the exception message.
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("room_id",liveId);
        params.put("account_id",userId);

        HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                .method(1)
                .url(DocConstants.RELATED_VIDEO_URL)
                .addParams(params)
                .build();
        HttpClient.request(context, httpRequest, new ResponseCallback(){

            @Override
            public void onSuccess(String response) {
                try {
                    RoomDocs docs = DocParser.parseRoomDocsSimple(response);
                    if (callBack != null) {
                        callBack.onSuccessed(docs);
                    }
                } catch (JSONException | ApiException e) {
                    Tools.log(TAG, "onSuccessed: " + e.getMessage());
                    Tools.handleException(TAG, e);
                    if (callBack != null) {
                        callBack.onFailed(e.getMessage());
                    }
                }
            }
            @Override
            public void onError(int statusCode, String error) {
                if (callBack != null) {
                    callBack.onFailed(error);
                }
            }
        });
    }

    /**
     * 画笔事件处理
     *
     * @param array 画笔数据
     */
    private void handleDrawArray(JSONArray array) throws JSONException {
        // Treats a whole history stroke array like a single live stroke message.
        handleDrawData(array);
    }

    /**
     * 检查SDK初始化工作是否已经完成
     */
    private void checkSdkInitialized() throws RuntimeException {
        // Throws when the doc SDK was not initialized with a context, so getInstance fails until
        // init has run.
        if (CCDocInteractSDK.getInstance().getContext() == null) {
            Tools.loge(TAG, "CCDocInteractSDK.getInstance().getContext() == null");
            throw new RuntimeException("进入房间前调用CCDocInteractSDK.getInstance().init(ApplicationContext application);初始化 CCSaasRoomInteractSDK!");
        }
    }

    /**
     * Synchronized on the manager, like handlePageTurn and the onReady runnable. Strokes are added
     * to the DocView on the calling thread, then a main-thread post starts painting, but only if
     * the web view has finished loading. When it has not, onReady starts painting later.
     */
    private synchronized void handleDrawData(final Object data) {
        try {
            if (data == null || mDocView == null) {
                return;
            }
            log("----handleDrawData--" + data.toString());
            // Kept locally so the posted runnable works on the view that received the strokes.
            final DocView view = mDocView;
            if (data instanceof JSONObject) {
                view.drawContent((JSONObject) data);
            } else if (data instanceof JSONArray) {
                view.drawContent((JSONArray) data);
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDocWebView == null) {
                        return;
                    }
                    if (mDocView == null) {
                        return;
                    }
                    if (mDocWebView.isLoadComplete()) {
                        view.enableDrawOnce();
                        log(" ppt 数据加载完成，画笔数据准备加载");
                        mDocView.startDrawPaint();
                    } else {
                        log("正在加载 ppt，画笔数据稍后加载。。。");
                    }
                    // Runs in both branches, so each enableDrawOnce is matched within the same
                    // post.
                    view.disableDrawOnce();
                }
            });
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    /**
     * 打印日志
     *
     * @param msg 日志信息
     */
    private void log(String msg) {
        Tools.log(TAG, msg);
    }

    /**
     * Runs on the main thread with the raw page-turn message. A missing "value" makes PageInfo or
     * optInt fail, and the catch at the end swallows the error.
     */
    private void handlePageChangeData(String data) {
        try {
            log("--handlePageChangeData--");
            JSONObject json = new JSONObject(data);

            JSONObject jsonObject = json.optJSONObject("value");
            final PageInfo info = new PageInfo(jsonObject);
            int docTotalPage = jsonObject.optInt("totalPage");
            if (mCCAtlasClient.getRole() == 1 || mCCAtlasClient.getRole() == 3 || mCCAtlasClient.getRole() == 4  || mCCAtlasClient.getRole() == 0) {
                mDocInfo = new DocInfo();
                mDocInfo.setDocId(info.getDocId());
                mDocInfo.setName(info.getFileName());
                mDocInfo.setPageTotalNum(docTotalPage);
                mDocInfo.setWidth(info.getWith());
                mDocInfo.setHeight(info.getHeight());
                mDocInfo.setUseSDK(info.isUseSDK());
                mDocInfo.setDocMode(info.getDocMode());

                ArrayList<String> currentImgUrls = new ArrayList<String>();
                // Image URLs keep the page URL up to and including its last slash and append index
                // plus ".jpg". For example, "a/b/5.jpg" with totalPage 3 gives "a/b/0.jpg",
                // "a/b/1.jpg" and "a/b/2.jpg". A URL with no slash gives "0.jpg" and so on.
                if (!info.getDocId().equals("WhiteBorad")) {
                    String subString = info.getPageUrl().substring(0, info.getPageUrl().lastIndexOf
                            ("/") + 1);
                    for (int i = 0; i < docTotalPage; i++) {
                        currentImgUrls.add(subString + i + ".jpg");
                    }
                }
                mDocInfo.setPosition(info.getPageIndex());
                mDocInfo.setAllImgUrls(currentImgUrls);
                mDocInfo.setSetupTeacher(mSetupTeacher);

                if (onTalkerAuthDocListener != null) {
                    // Only a role 1 user who was set up as teacher is moved to the new doc and
                    // page.
                    if ((CCAtlasClient.getInstance().getRole() == 1) && mDocInfo.isSetupTeacher()) {
                        onTalkerAuthDocListener.onSetTeacherToDoc(mDocInfo, mDocInfo.getPosition());
                    }
                }
            }
            // For role 0 the listener gets the page index so the presenter can be authorized at
            // that page.
            if (CCAtlasClient.getInstance().getRole() == 0) {
                // 老师进入，主讲人身份认证
                if (onTalkerAuthDocListener != null) {
                    onTalkerAuthDocListener.onTeacherToTalkerAuth(info.getPageIndex());
                }
            }
            // Applied for every role once mDocInfo is done, and followed by the page-change
            // callback.
            mDocView.setDocBackground(info);
            mDocView.setWebViewData(jsonObject);

            if (onDocPageChangeListener != null) {
                onDocPageChangeListener.onDocPageChange(info.getDocId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the last history entry matters, because it is the current page. Storing its page and
     * encrypted id into mPage and mDocId lets handlePageTurn skip an identical live turn. History
     * entries name the total "docTotalPage", while live messages use "totalPage".
     */
    private void parseHistoryPageChange(JSONArray array) throws JSONException {
        try {
            if (array.length() > 0) {
                final JSONObject dataJson = (JSONObject) array.get(array.length() - 1);
                log("===parseHistoryPageChange==\n" + dataJson.toString());
                final PageInfo info = new PageInfo();
                int docTotalPage = dataJson.optInt("docTotalPage");
                mPage = dataJson.optInt("page");
                mDocId = dataJson.optString("encryptDocId");
                log("history DocId：" + mDocId + "  ，history doc page：" + mPage);
                info.setHistoryPageInfo(dataJson);
                if (CCAtlasClient.getInstance().getRole() == 1 ||
                        CCAtlasClient.getInstance().getRole() == 3||CCAtlasClient.getInstance().getRole() == 4  || CCAtlasClient.getInstance().getRole() == 0) {
                    mDocInfo = new DocInfo();
                    mDocInfo.setDocId(info.getDocId());
                    mDocInfo.setName(info.getFileName());
                    mDocInfo.setPageTotalNum(docTotalPage);
                    mDocInfo.setRoomId(CCAtlasClient.getInstance().getRoomId());
                    mDocInfo.setWidth(info.getWith());
                    mDocInfo.setHeight(info.getHeight());
                    mDocInfo.setUseSDK(info.isUseSDK());
                    mDocInfo.setDocMode(info.getDocMode());

                    ArrayList<String> currentImgUrls = new ArrayList<String>();
                    if (!info.getDocId().equals("WhiteBorad")) {
                        for (int i = 0; i < docTotalPage; i++) {
                            currentImgUrls.add(info.getPageUrl().substring(0, info.getPageUrl()
                                    .lastIndexOf("/") + 1) + i + ".jpg");
                        }
                    }
                    mDocInfo.setAllImgUrls(currentImgUrls);
                    mDocInfo.setPosition(info.getPageIndex());
                    mDocInfo.setSetupTeacher(mSetupTeacher);

                    if (onTalkerAuthDocListener != null) {
                        // Role 1 moves only when set up as teacher, and roles 0 and 4 always sync
                        // to the history position. Role 3 builds the DocInfo but gets no callback.
                        if (CCAtlasClient.getInstance().getRole() == 1) {
                            if (mDocInfo.isSetupTeacher()) {
                                log("---mDocInfo.isSetupTeacher()");
                                onTalkerAuthDocListener.onSetTeacherToDoc(mDocInfo, mDocInfo.getPosition());
                            }
                        } else if (CCAtlasClient.getInstance().getRole() == 4||CCAtlasClient.getInstance().getRole() == 0) {
                            //老师进入， 同步老师位置
                            log("---老师进入---");
                            onTalkerAuthDocListener.onSetTeacherToDoc(mDocInfo, mDocInfo.getPosition());
                        }

                    }
                }
                mDocView.setDocBackground(info);
                mDocView.setHistoryData(dataJson);

                if (onDocPageChangeListener != null) {
                    onDocPageChangeListener.onDocPageChange(info.getDocId());
                }


            } else {
                // An empty history leaves the views and mDocInfo as they were.
                log("--文档历史接口-文档数据为空---" + array);
            }
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    /**
     * Reached from socket and MQTT threads and synchronized on the manager. It rejects unbound
     * views, the same doc and page, and stale timestamps. For example, with lastTimestamp 5000 a
     * currentTime of 5000 is dropped and 5001 is accepted and recorded. Messages without
     * currentTime skip the check and leave lastTimestamp unchanged.
     */
    private synchronized void handlePageTurn(String data) {
        try {
            log("==翻页事件数据=====\n" + data);
            if (mDocView == null || mDocWebView == null) {
                log("==控件已销毁，翻页事件结束=====");
                return;
            }
            JSONObject json = new JSONObject(data);
            JSONObject jsonObject = json.optJSONObject("value");
            int pageIndex = jsonObject.optInt("page");
            String docId = jsonObject.optString("docid");
            log("翻页文档 DocId：" + docId + "  ，翻页文档页码：" + pageIndex);

            if (mPage == pageIndex && TextUtils.equals(mDocId, docId)) {
                log("相同文档 id 和相同文档页码，停止加载");
                return;
            }

            if (jsonObject.has("currentTime")) {
                long dataTimestamp = jsonObject.optLong("currentTime");
                if (lastTimestamp >= dataTimestamp) {
                    log("--翻页数据不是最新，停止加载");
                    return;
                }
                lastTimestamp = dataTimestamp;
            }

            // The accepted turn takes over as the current page, so any parked animation from the
            // previous page is dropped.
            pptAnimation = null;
            cacheMessage = data;
            mPage = pageIndex;
            mDocId = docId;

            log("DocWebView.isLoadComplete()=" + mDocWebView.isLoadComplete());
            /* 当控件加载完成的时候，且没有历史数据加载，则直接进行数据加载*/
            boolean isDocWebLoadComplete = !mDocWebView.isLoadComplete();
            // cacheMessage was just set, so the test comes down to whether the web view is still
            // loading or history is loading. In either case the data is parked, and it replaces
            // any older parked turn.
            if (cacheMessage != null && (isDocWebLoadComplete
                    || isLoadingHistory)) {
                waitingPageData = data;
                log("ppt 正在加载，进入等待加载翻页数据");
            } else {
                // The runnable reads cacheMessage when it runs, not when it is posted. If a newer
                // turn arrives first, both queued runs apply the newer data.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handlePageChangeData(cacheMessage);
                    }
                });
            }
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    /**
     * Compares the last page entry with the last animation entry. The animation is kept only when
     * the doc id and page number match and it is no older than the page turn: page time 100 with
     * animation time 120 is kept, while 90 is stale. Missing keys, or a null animation array,
     * throw to the caller's catch.
     */
    private void parseHistoryAnimation(JSONArray page, JSONArray animation) throws JSONException {
        if (page.length() > 0 && animation.length() > 0) {
            JSONObject pageJson = (JSONObject) page.get(page.length() - 1);
            JSONObject animationJson = (JSONObject) animation.get(animation.length() - 1);
            if (pageJson.getString("docId").equals(animationJson.getString("docId")) &&
                    pageJson.getString("pageNum").equals(animationJson.getString("pageNum")) &&
                    pageJson.getInt("time") <= animationJson.getInt("time")) {
                // Kept for onReady rather than applied here, because the web view may still be
                // loading.
                pptAnimation = animationJson;
                if ((CCAtlasClient.getInstance().getRole() == 1 ||
                        CCAtlasClient.getInstance().getRole() == 3) && mDocInfo != null) {
                    mDocInfo.setStep(animationJson.optInt("step"));
                }
            } else {
                Tools.log(TAG, "parseHistoryAnimation not available animation data");
                // The animation belongs to another page or is older, so the web view shows the
                // page without animation state.
                mDocWebView.setNOPPTDocBackground();
            }
        }
    }

    /**
     * 请求指定课堂的文档
     *
     * @param context  Context
     * @param server   文档服务器主机地址
     * @param roomId   课堂编号
     * @param callBack 请求结果回调
     */
    private static void requestDocs(Context context, String server, String roomId,
                                    final ServerApiCallBack<RoomDocs> callBack) {
        // Exactly one slash ends up between the server and the path: "host" and "host/" both give
        // "host/servlet/docs".
        String slash = "/";
        if (server.endsWith("/")) {
            slash = "";
        }
        String url = server + slash + "servlet/docs";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("roomid", roomId);
        params.put("supportmode", 2);

        HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                .method(1)
                .url(url)
                .addParams(params)
                .build();
        HttpClient.request(context, httpRequest, new ResponseCallback(){
            @Override
            public void onSuccess(String response) {
                try {
                    // The full parser is used here, unlike the simple parser used by the
                    // account-based list requests.
                    RoomDocs docs = DocParser.parseRoomDocs(response);
                    if (callBack != null) {
                        callBack.onSuccessed(docs);
                    }
                } catch (JSONException | ApiException e) {
                    Tools.log(TAG, "onSuccessed: " + e.getMessage());
                    Tools.handleException(TAG, e);
                    if (callBack != null) {
                        callBack.onFailed(e.getMessage());
                    }
                }
            }
            @Override
            public void onError(int statusCode, String error) {
                Tools.log(TAG, "onFailed: " + error);
                Tools.log(TAG, "onFailed: " + error);
                if (callBack != null) {
                    callBack.onFailed(error);
                }
            }
        });
    }

    @Override
    public boolean haveWaitingData() {
        // Lets the web view ask whether a page turn is still parked.
        return waitingPageData != null;
    }

    /**
     * 老师角色转换，老师刚进入教室，需要将播放状态同步给授权视频老师
     */
    public interface OnTalkerAuthDocListener {
        /**
         * 设置主讲人时，自动切换的第一页数据。
         *
         * @param docInfo 文档数据。
         * @param pages   需要切换到的第几页。
         */
        void onSetTeacherToDoc(DocInfo docInfo, int pages);

        /**
         * 老师进入，需认证为主讲人，进入的是哪个视频老师
         *
         * @param pages 老师播放的页码。
         */
        void onTeacherToTalkerAuth(int pages);

        /**
         * 授权回调。
         *
         * @param roomId 授权人的 roomId。
         * @param enable 授权状态。
         */
        void onAuth(String roomId, boolean enable);

        /**
         * 设置主讲，出发的回调
         *
         * @param doesPlayback 设置主讲状态
         * @param roomId       主讲人房间
         */
        void onSetTeacherStatus(String roomId, boolean doesPlayback);

        /**
         * 设置主讲人时，自动切换的第一页数据。
         *
         * @param docInfo 文档数据。
         * @param pages   需要切换到的第几页。
         */
        void onSetTeacherToPage(DocInfo docInfo, int pages);
    }

    /**
     * 文档加载完成的回调监听
     */
    public interface CCDocDrawCompleteListener {

        void allDataLoadComplete();
    }

    public class DocWebPageListener implements DocWebView.PageChangeListener {

        /**
         * Private, so only the manager creates it, once, in setDocHistory.
         */
        private DocWebPageListener() {
        }

        @Override
        public void onReady() {
            // Posts to the main thread and takes the manager's lock, so it cannot interleave with
            // handlePageTurn or handleDrawData.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (CCDocViewManager.this) {
                    log("==onPageChange==start" + Thread.currentThread());
                    if (mDocWebView == null) {
                        return;
                    }
                    // A parked page turn wins. On that pass no parked animation is applied,
                    // painting is not started and the completion listener is not called.
                    if (waitingPageData != null) {
                        String temp = new String(waitingPageData);
                        waitingPageData = null;
                        log("==Page turning data will be loaded soon==" + temp);
                        handlePageChangeData(temp);
                    } else {
                        // Applied once and then cleared, so a later onReady does not replay it.
                        if (pptAnimation != null) {
                            log("==Partial animation is about to load==" + pptAnimation.toString());
                            mDocWebView.setPPTDocBackground(pptAnimation);
                            pptAnimation = null;
                        }
                        // Strokes added while the page was loading are painted now.
                        mDocView.startDrawPaint();
                        if (ccDocDrawCompleteListener != null) {
                            ccDocDrawCompleteListener.allDataLoadComplete();
                        }
                    }
                    log("==onPageChange==end");
                    }
                }
            });
        }
    }

    /**
     * 在主线程中把消息里的画笔数据绘制到文档控件
     */
    public final class DocHandler extends Handler {


        /**
         * Bound to the looper passed in, which the constructor gives as the main looper.
         */
        public DocHandler(Looper myLooper) {
            super(myLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after release, or null messages, are logged and dropped. An obj
            // of any type other than JSONObject or JSONArray is ignored.
            if (mDocView == null || msg == null) {
                log("==mDocView==" + mDocView + "====msg" + msg);
                return;
            }
            if (msg.obj instanceof JSONObject) {
                mDocView.drawContent((JSONObject) msg.obj);
            } else if (msg.obj instanceof JSONArray) {
                mDocView.drawContent((JSONArray) msg.obj);
            }
        }
    }

    /**
     * 文档翻页回调
     */
    public interface OnDocPageChangeListener {

        void onDocPageChange(String docId);
    }

    /**
     * Display modes passed to DocWebView.setDocBackground. FIT is the default used by the
     * two-argument setDocHistory.
     */
    public static final int DOC_MODE_FIT = 1;
    public static final int DOC_MODE_FILL_WIDTH = 2;

    public void setDocDrawCompleteListener(CCDocDrawCompleteListener listener) {
        // Replaces any earlier listener, and null stops the notifications.
        this.ccDocDrawCompleteListener = listener;
    }

    /**
     * 文档操作失败和成功的回调
     *
     * @param <Result> 泛型
     */
    public interface AtlasCallBack<Result> {

        /**
         * 成功的回调方法
         *
         * @param result 泛型
         */
        void onSuccess(Result result);

        /**
         * 失败的回调方法
         *
         * @param errorMsg 错误原因
         */
        void onFailure(String errorMsg);
    }

    /**
     * 获取租户的更多文档
     *
     * @param userId    用户id
     * @param context   Context
     * @param liveId    房间 id
     * @param callBack  回调
     */
    public static void requestMigratedRoomDocs(Context context, String userId, String liveId,
                                               final ServerApiCallBack<RoomDocs> callBack) {
        // Lists the account's documents for the room, newest first, with the migration flag set.
        // getRoomDocs uses it.
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("room_id",liveId);
        params.put("account_id",userId);
        params.put("is_migrate",1);
        params.put("order","DESC");

        HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                .method(1)
                .url(DocConstants.DOC_AUTH_LIST_URL)
                .addParams(params)
                .build();
        HttpClient.request(context, httpRequest, new ResponseCallback(){
            @Override
            public void onSuccess(String response) {
                try {
                    RoomDocs docs = DocParser.parseRoomDocsSimple(response);
                    if (callBack != null) {
                        callBack.onSuccessed(docs);
                    }
                } catch (JSONException | ApiException e) {
                    Tools.log(TAG, "onSuccessed: " + e.getMessage());
                    Tools.handleException(TAG, e);
                    if (callBack != null) {
                        callBack.onFailed(e.getMessage());
                    }
                }
            }
            @Override
            public void onError(int statusCode, String error) {
                if (callBack != null) {
                    callBack.onFailed(error);
                }
            }
        });
    }

    /**
     * 获取单个文档信息
     *
     * @param context   Context
     * @param server    文档服务器主机地址
     * @param roomId    课堂编号
     * @param docId     文档编号
     * @param callBack  请求结果回调
     */
    private static void requestDocInfo(Context context, String server, String roomId, String docId,
                                       final ServerApiCallBack<DocInfo> callBack) {
        // Without a server no request is made and the callback is never called.
        if (server == null) {
            return;
        }
        String slash = "/";
        if (server.endsWith("/")) {
            slash = "";
        }
        String url = server + slash + "servlet/doc";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("roomid", roomId);
        params.put("docid", docId);

        // Uses CCGetDocRequest rather than HttpClient. Parse and API errors, as well as transport
        // failures, end in onFailed.
        new CCGetDocRequest(url, params, new CCRequestCallback<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    DocInfo doc = DocParser.parseRoomDoc(json);
                    if (callBack != null) {
                        callBack.onSuccessed(doc);
                    }
                } catch (JSONException | ApiException e) {
                    if (callBack != null) {
                        callBack.onFailed(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callBack != null) {
                    callBack.onFailed(msg);
                }
            }
        });
    }

    /**
     * 用户删除文档
     *
     * @param context   Context
     * @param userId    用户id
     * @param roomId    房间id
     * @param docId     文档编号
     * @param callBack  回调
     */
    public static void deleteDoc(final Context context, String userId, String roomId, String docId,
                                 final ServerApiCallBack<Void> callBack) {
        // Unlinks the document from the room for the account, with the migration flag set.
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("doc_id",docId);
        params.put("room_id",roomId);
        params.put("account_id",userId);
        params.put("is_migrate",1);

        HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                .method(1)
                .url(DocConstants.UNRELATE_URL)
                .addParams(params)
                .build();
        HttpClient.request(context, httpRequest, new ResponseCallback(){
            @Override
            public void onSuccess(String response) {
                try {
                    // The response is checked by verifyDelResult, which throws on a failed result.
                    // Success is reported with a null value.
                    DocParser.verifyDelResult(response);
                    if (callBack != null) {
                        callBack.onSuccessed(null);
                    }
                } catch (JSONException | ApiException e) {
                    if (callBack != null) {
                        callBack.onFailed(e.getMessage());
                    }
                }
            }
            @Override
            public void onError(int statusCode, String error) {
                if (callBack != null) {
                    callBack.onFailed(error);
                }
            }
        });
    }
}
