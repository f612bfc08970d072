/*
 * Runs a classroom's multimedia area: document whiteboards, one inserted audio or video player,
 * and a shared-screen view, each kept in its own FrameLayout container (bottomLayout, midLayout
 * and topLayout). Incoming room messages are routed to a DocPaintSuperView by id through docViews.
 * When the view is not registered yet, the action waits in pendingActions under that id, and the
 * doc view's onDocShow callback runs it once the view registers. Changes to the stacking order are
 * reported out through DocListListener, and docCounter is a shared counter that grows to supply
 * z-index values. Pen settings and auth flags are kept in fields so that each document added later
 * starts with the current values.
 */
package com.bokecc.room.drag.view.multimedia;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bokecc.ccdocview.CCDocPaintView;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.PageChangeNewestRequest;
import com.bokecc.room.drag.model.DocLibDocBean;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.model.DocMediaBean;
import com.bokecc.room.drag.model.DocPageInfo;
import com.bokecc.room.drag.model.DomVideoBean;
import com.bokecc.room.drag.view.multimedia.doc.DocPaintSuperView;
import com.bokecc.room.drag.view.multimedia.inter.CCInterBaseView;
import com.bokecc.room.drag.view.multimedia.inter.CCInterMediaAudioView;
import com.bokecc.room.drag.view.multimedia.inter.CCInterMediaVideoView;
import com.bokecc.room.drag.view.multimedia.inter.CCInterWebrtcView;
import com.bokecc.room.drag.view.multimedia.inter.CCUIInterAudioView;
import com.bokecc.room.drag.view.multimedia.inter.CCUIInterVideoView;
import com.bokecc.room.drag.view.multimedia.inter.InterViewListener;
import com.bokecc.room.drag.view.multimedia.sharescreen.CCShareScreenView;
import com.bokecc.room.drag.view.multimedia.sharescreen.ShareScreenCallback;
import com.bokecc.room.drag.view.widget.CCDragScaleView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多媒体区域：文档、插入的音视频课件与共享桌面。
 */
public class CCMultiMediaViewGroup extends FrameLayout {
    public final String logTag = "CCMultiMediaViewGroup";
    public Context context;
    /**
     * Auth flags are copied into each new DocPaintSuperView in addDocView. The plain setters
     * further down change only these fields, so an existing doc view picks up new values only when
     * addDocView runs again for its rid and calls setAuthFlags.
     */
    public boolean authStudent, authTeacher, authDraw, trigger;
    /**
     * Doc zone size in pixels. animateInterView multiplies fractional bounds by these values, and
     * new doc, media and share views are sized from them. They are set by configureDocViews or
     * setDocZoneSize.
     */
    public int docZoneWidth, docZoneHeight;

    /**
     * Assigned once in initView. topLayout holds shareScreenView, midLayout holds interView, and
     * bottomLayout holds every DocPaintSuperView.
     */
    public FrameLayout topLayout, midLayout, bottomLayout;

    //插入课件
    public CCInterBaseView interView;
    /**
     * Keyed by getDocId() and filled only in onDocShow, not when a view is created, so a new doc
     * view cannot be found until it has been shown. The concurrent map lets the many loops below
     * iterate while entries are removed.
     */
    public ConcurrentHashMap<String, DocPaintSuperView> docViews = new ConcurrentHashMap<>();
    /**
     * Card size for the floating media player and the share-screen view when they are not full
     * screen. audioHeight is the shorter card used for an audio stream.
     */
    public final int cardWidth = Tools.dipToPixel(313);
    public int cardHeight = Tools.dipToPixel(211),
            audioHeight = Tools.dipToPixel(45);
    public CCShareScreenView shareScreenView;

    /**
     * Fixed list id for the single inserted-media entry. notifyMediaAdded, notifyInterClosed,
     * notifyTopDocVisible and selectDocView all use this id, whatever name the media has.
     */
    public String mediaKey = "mediaId";
    /**
     * Shared increasing counter used for z-index values. openDocFromLib and onDocShow add 1,
     * getZIndex pre-increments, and getMaxZIndex adds 2. clear() does not reset it.
     */
    public int docCounter;
    /**
     * Read only in applyCanScroll, where it is OR-ed with authTeacher.
     */
    public boolean canScroll = false;

    public Map<String, Map> docExtras = new HashMap<>();

    // 配置
    public int paintToolType = -1;
    /**
     * Current pen settings. addDocView passes them to each new doc view through setPaintStyle, and
     * resetPaintDefaults restores these literal values.
     */
    public String paintColor = "#FF000F";
    public float strokeWidth = 6;
    public int paintSize = 32;
    /**
     * May be null; every call site checks for null before notifying. It is set by setListener.
     */
    public DocListListener docListListener;

    /**
     * Holds at most one deferred action per id, because put replaces an earlier one. For example,
     * a scroll followed by a drag for a doc that is not shown yet leaves only the drag. clear()
     * empties it.
     */
    public HashMap<String, DocViewReadyListener> pendingActions = new HashMap<>();
    /**
     * One handler instance shared by every doc view that addDocView creates.
     */
    public TextClickHandler textClickHandler;
    /**
     * One-shot hook called right after a new interView is built and before it is added to
     * midLayout. hideInterView installs a listener that hides the view and then clears this field.
     */
    public OnInterViewListener interViewListener;
    /**
     * addDocView takes each bean by rid and then removes it from this same map object, so each
     * bean is applied once and the caller's map shrinks.
     */
    public HashMap<String, DocMediaBean> mediaBeans;

    /**
     * Every constructor ends in initView, so the three containers and textClickHandler exist
     * before any other method runs.
     */
    public CCMultiMediaViewGroup(Context context) {
        super(context);
        initView(context);
    }

    public CCMultiMediaViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CCMultiMediaViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The map is stored by reference, not copied. Later addDocView calls remove entries from it.
     */
    public void setMediaBeans(HashMap<String, DocMediaBean> mediaBeans) {
        this.mediaBeans = mediaBeans;
    }

    /**
     * Deferred work for a doc view that is not registered yet. Each implementation below acts only
     * when the shown view's id matches the id it was queued under, and then removes its own entry.
     */
    public interface DocViewReadyListener {
        void onDocViewReady(DocPaintSuperView view);
    }

    /**
     * If the view exists, it is notified at once. Otherwise the call is queued until that doc is
     * shown.
     */
    public void minimizeDocView(String rid) {
        Tools.log(logTag, "minimizeDocView rid:" + rid);
        DocPaintSuperView docPaintSuperView = getDocView(rid);
        if (docPaintSuperView != null) {
            docPaintSuperView.getUiDocView().notifyMinimize(false);
        } else {
            putPendingAction(new DocViewReadyListener() {
                @Override
                public void onDocViewReady(DocPaintSuperView view) {
                    // onDocShow looks the listener up by the shown view's id. The id check keeps
                    // the action from running against a different document.
                    if (rid.equals(view.getDocId())) {
                        view.getUiDocView().notifyMinimize(false);
                        pendingActions.remove(rid);
                    }
                }
            }, rid);
        }
    }

    /**
     * Brings the document with this id to the front; the media list entry (mediaKey) raises the
     * inserted media view.
     */
    public void selectDocView(String docId) {
        // Documents are looked up first, so a doc whose id equals mediaKey would win over the
        // media view. Other unknown ids are ignored and nothing is queued.
        DocPaintSuperView docPaintSuperView = getDocView(docId);
        if (docPaintSuperView != null) {
            docPaintSuperView.showView();
        } else if (TextUtils.equals(docId, mediaKey) && interView != null) {
            bringInterViewToFront();
        }
    }

    /**
     * Reads the doc id from value.data.docId and returns quietly if either object is missing. A
     * missing id becomes an empty string that matches no view. The whole message, not just data,
     * is handed to handleDoneHistory.
     */
    public void handleDocPageData(JSONObject jsonObject) {
        JSONObject value = jsonObject.optJSONObject("value");
        if (value == null) {
            return;
        }
        JSONObject dataJson = value.optJSONObject("data");
        if (dataJson == null) {
            return;
        }
        String docId = dataJson.optString("docId");
        DocPaintSuperView docView = getDocView(docId);
        if (docView != null) {
            docView.handleDoneHistory(jsonObject);
        }
    }

    /**
     * A non-empty rid in valueBean overrides the rid argument. isActive is computed now, at call
     * time, so a deferred reshow uses the maximized state from when the message arrived.
     */
    public void reShowDocView(DomVideoBean.ValueBean valueBean, String rid, String drawData, boolean needDraw) {
        Tools.log(logTag, "reShowDocView valueBean:" + valueBean + ", id:" + rid + ", activeInvoke:" + needDraw);
        if (valueBean != null && !TextUtils.isEmpty(valueBean.getRid())) {
            rid = valueBean.getRid();
        }
        DocPaintSuperView docPaintSuperView = getDocView(rid);
        boolean isActive = hasActiveDocView();
        if (docPaintSuperView != null) {
            docPaintSuperView.reShowDocView(valueBean, drawData, needDraw, isActive);
        } else {
            // The rid parameter may be reassigned above, so it is not effectively final. This copy
            // lets the anonymous listener capture it.
            String id = rid;
            putPendingAction(new DocViewReadyListener() {
                @Override
                public void onDocViewReady(DocPaintSuperView view) {
                    if (id.equals(view.getDocId())) {
                        view.reShowDocView(valueBean, drawData, needDraw, isActive);
                        pendingActions.remove(id);
                    }
                }
            }, rid);

        }
    }

    /**
     * Sets the doc's display mode and layout, now or once the doc view registers.
     */
    public void maximizeDocView(String rid, int pptDisplayMode) {
        Tools.log(logTag, "maximizeDocView rid:" + rid + ", PptDisplayMode" + pptDisplayMode);
        DocPaintSuperView docPaintSuperView = getDocView(rid);
        if (docPaintSuperView == null) {
            putPendingAction(new DocViewReadyListener() {
                @Override
                public void onDocViewReady(DocPaintSuperView view) {
                    if (rid.equals(view.getDocId())) {
                        view.setDocModeAndLayout(pptDisplayMode);
                        pendingActions.remove(rid);
                    }
                }
            }, rid);
        } else {
            docPaintSuperView.setDocModeAndLayout(pptDisplayMode);
        }
    }

    /**
     * Replaces any action already queued for this rid.
     */
    public final void putPendingAction(DocViewReadyListener readyListener, String rid) {
        pendingActions.put(rid, readyListener);
    }

    /**
     * Applies a remote page flip only if it is newer than the last one applied to that doc. It
     * then reports through pptReport, using one code pair when the flip was applied and another
     * when it was skipped. A missing msgid returns before any report, and a type other than 2 or 3
     * sends no report. JSON errors, including a missing "value" object, are swallowed.
     */
    public void receivePageChange(String rid, String value, long timeStamp, int type) {
        DocPaintSuperView docPaintSuperView = getDocView(rid);
        try {
            JSONObject jsonObject = new JSONObject(value);
            JSONObject jsonBody = jsonObject.getJSONObject("value");
            String msgId = jsonBody.optString("msgid");
            if (msgId == null || msgId.length() == 0) {
                return;
            }

            String docName = jsonBody.optString("fileName");
            int currentPage = jsonBody.optInt("page");


            int flipMode = jsonBody.optInt("mode");
            // Only mode 2 gives pptType 2. For example, modes 0, 1 and 3 all give 1.
            int pptType = flipMode == 2 ? 2 : 1;
            int pptStep = jsonBody.optInt("step");
            String userId = jsonBody.optString("roomId");
            // The roomId field, or an empty string when it is absent, is passed to pptReport as
            // the sender.
            String sender = TextUtils.isEmpty(userId) ? "" : userId;

            Tools.log(logTag, "receivePageChange docPaintSuperView " + (docPaintSuperView != null));
            // The comparison is strict and the timestamp is stored before the event is applied. A
            // replay with the same timestamp therefore falls to the else branch, as does any
            // message for an unknown doc.
            if (docPaintSuperView != null && timeStamp > docPaintSuperView.getPusherSendTime()) {
                docPaintSuperView.setPusherSendTime(timeStamp);
                CCDocPaintView ccDocPaintView = docPaintSuperView.getUiDocView().getCCDocPaintView();
                Tools.log(logTag, "receivePageChange ccDocPaintView " + (ccDocPaintView != null));
                if (ccDocPaintView != null) {
                    CCYktLogManager.onFlipDocLog(docName, currentPage, rid);
                    ccDocPaintView.receivePageChangeEvent(value);
                    if (type == 2) {
                        CCAtlasClient.getInstance().pptReport(msgId, rid, docName, currentPage, pptType, pptStep, sender, "252", "");
                    } else if (type == 3) {
                        CCAtlasClient.getInstance().pptReport(msgId, rid, docName, currentPage, pptType, pptStep, sender, "251", "");
                    }

                }
            } else {
                if (type == 2) {
                    CCAtlasClient.getInstance().pptReport(msgId, rid, docName, currentPage, pptType, pptStep, sender, "452", "");
                } else if (type == 3) {
                    CCAtlasClient.getInstance().pptReport(msgId, rid, docName, currentPage, pptType, pptStep, sender, "451", "");
                }
            }
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Builds an add-doc ValueBean numbered from the bumped docCounter and opens it locally with
     * needDraw false. It then adds a type-3 entry to the list and broadcasts the page change sized
     * to the current doc zone.
     */
    public void openDocFromLib(DocLibDocBean docLibBean) {
        Tools.log(logTag, "openDocFromResourceLib docLibBean:" + docLibBean);
        docCounter++;
        DomVideoBean.ValueBean valueBean = new DomVideoBean.ValueBean();
        DocPaintSuperView.fillAddDocBean(docLibBean, valueBean, docCounter);
        DocPageInfo docPageInfo = valueBean.getData().getProperty();
        // For docType 6 the URL is built as picDomain + "/image/" + roomId + "/" + id +
        // "/index.html".
        if (docPageInfo.getDocType() == 6) {
            docPageInfo.setUrl(docLibBean.getPicDomain() + "/image/" + docLibBean.getRoomId() + "/" + docLibBean.getId() + "/index.html");
        }
        addDocView(valueBean, valueBean.getData().getProperty(), false);
        if (docListListener != null) {
            DocListBean docListBean = new DocListBean();
            docListBean.setId(valueBean.getRid());
            docListBean.setName(docLibBean.getName());
            docListBean.setDocType(docLibBean.getDocType());
            docListBean.setType(3);
            docListListener.onDocAdded(docListBean);
        }
        DocPaintSuperView.sendDocPageChange(docLibBean, valueBean, docZoneWidth, docZoneHeight);
    }

    /**
     * Uses the exact key in docViews and returns whether a view was found, so the caller knows
     * whether the history was applied.
     */
    public boolean loadDocHistory(String docId, JSONArray result) {
        DocPaintSuperView docPaintSuperView = docViews.get(docId);
        if (docPaintSuperView != null) {
            docPaintSuperView.getUiDocView().getCCDocPaintView().loadHistoryDrawData(result);
        }
        return docPaintSuperView != null;
    }

    /**
     * The object is turned back into a string because findDocPaintView parses the doc id from
     * text.
     */
    public void onDocSyncMessage(JSONObject jsonObject) {
        CCDocPaintView ccDocPaintView = findDocPaintView(jsonObject.toString());
        if (ccDocPaintView == null) {
            Tools.log(logTag, "OnDocSyncMessageReceived: ccDocPaintView == null");
            return;
        }
        ccDocPaintView.onDocSyncMessageReceived(jsonObject);
    }

    /**
     * Scrolls at once or after the doc is shown. valueBean must not be null, because its rid is
     * read first.
     */
    public void scrollDocView(DomVideoBean.ValueBean valueBean) {
        Tools.log(logTag, "scrollDocView valueBean:" + valueBean);
        String rid = valueBean.getRid();
        DocPaintSuperView docPaintSuperView = getDocView(rid);
        if (docPaintSuperView != null) {
            docPaintSuperView.scrollToPosition(valueBean);
        } else {
            putPendingAction(new DocViewReadyListener() {
                @Override
                public void onDocViewReady(DocPaintSuperView view) {
                    if (rid.equals(view.getDocId())) {
                        view.scrollToPosition(valueBean);
                        pendingActions.remove(rid);
                    }
                }
            }, rid);
        }
    }

    /**
     * Same deferral as scrollDocView, but moves the view with animateToPosition.
     */
    public void dragDocView(DomVideoBean.ValueBean valueBean) {
        Tools.log(logTag, "dragDocView valueBean:" + valueBean);
        String rid = valueBean.getRid();
        DocPaintSuperView docPaintSuperView = getDocView(rid);
        if (docPaintSuperView == null) {
            putPendingAction(new DocViewReadyListener() {
                @Override
                public void onDocViewReady(DocPaintSuperView view) {
                    if (rid.equals(view.getDocId())) {
                        view.animateToPosition(valueBean);
                        pendingActions.remove(rid);
                    }
                }
            }, rid);
        } else {
            docPaintSuperView.animateToPosition(valueBean);
        }
    }

    /**
     * Maps flip mode 0 to doc mode 1 and any other value to 2. For example, 3 gives 2.
     */
    public final int toDocMode(int pptFlipMode) {
        return (pptFlipMode == 0) ? 1 : 2;
    }

    /**
     * Drops events whose viewer id equals this client's own pusher user id, so locally triggered
     * H5 media actions are not replayed. Unlike most handlers here, a missing doc view is logged
     * and the event is dropped, not queued.
     */
    public void onH5MediaHandle(DomVideoBean.ValueBean valueBean) {
        Tools.log(logTag, "handleH5MediaHandle,valueBean.getViewerid() = " + valueBean.getViewerid()
                + "&CCAtlasClient.getInstance().getUserIdInPusher()) = " + CCAtlasClient.getInstance().getUserIdInPusher());
        if (valueBean.getViewerid().equals(CCAtlasClient.getInstance().getUserIdInPusher())) {
            Tools.log(logTag, "handleH5MediaHandle,h5课件音视频事件由自己触发，不处理！valueBean.getViewerid() = " + valueBean.getViewerid()
                    + "&CCAtlasClient.getInstance().getUserIdInPusher()) = " + CCAtlasClient.getInstance().getUserIdInPusher());
            return;
        }
        Tools.log(logTag, "handleH5MediaHandle valueBean:" + valueBean);
        DocPaintSuperView docPaintSuperView = getDocView(valueBean.getData().getDocId());
        if (docPaintSuperView == null) {
            Tools.loge(logTag, "handleH5MediaHandle error docPaintSuperView==null");
            return;
        }
        docPaintSuperView.handleMediaEvent(valueBean);
    }

    /**
     * The layout is inflated with attach set to true, so its root becomes a child of this group
     * before the three containers are looked up inside it.
     */
    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.cc_board_multimedia_view_group_layout, this, true);

        topLayout = findViewById(R.id.cc_board_multimedia_top_ff);
        midLayout = findViewById(R.id.cc_board_multimedia_mid_ff);
        bottomLayout = findViewById(R.id.cc_board_multimedia_bottom_ff);
        createTextClickHandler();
    }

    /**
     * Only stores the values. Existing doc views are not updated. addDocView reads these fields
     * when it creates a view, so this should run before the first document is added, or new views
     * get a zero zone size and a null paintListener.
     */
    public void configureDocViews(boolean authStudent, boolean authTeacher, boolean authDraw, boolean trigger,
                                  int docZoneWidth,
                                  int docZoneHeight, DocPaintSuperView.DocIdListener paintListener) {

        this.authStudent = authStudent;
        this.authTeacher = authTeacher;
        this.authDraw = authDraw;
        this.trigger = trigger;

        this.docZoneWidth = docZoneWidth;
        this.docZoneHeight = docZoneHeight;
        this.paintListener = paintListener;
    }

    public DocPaintSuperView.DocIdListener paintListener;

    /**
     * Same own-event filter and lookup as onH5MediaHandle, but forwards to handleH5HandleData.
     * Missing views are not queued.
     */
    public void onH5EventDone(DomVideoBean.ValueBean valueBean) {
        Tools.log(logTag, "handleH5EventDone,valueBean.getViewerid() = " + valueBean.getViewerid()
                + "&CCAtlasClient.getInstance().getUserIdInPusher()) = " + CCAtlasClient.getInstance().getUserIdInPusher());
        if (valueBean.getViewerid().equals(CCAtlasClient.getInstance().getUserIdInPusher())) {
            Tools.log(logTag, "handleH5EventDone,h5课件操作事件由自己触发，不处理！valueBean.getViewerid() = " + valueBean.getViewerid()
                    + "&CCAtlasClient.getInstance().getUserIdInPusher()) = " + CCAtlasClient.getInstance().getUserIdInPusher());
            return;
        }
        Tools.log(logTag, "handleH5EventDone valueBean:" + valueBean);
        DocPaintSuperView docPaintSuperView = getDocView(valueBean.getData().getDocId());
        if (docPaintSuperView == null) {
            Tools.loge(logTag, "handleH5EventDone error docPaintSuperView==null");
            return;
        }
        docPaintSuperView.handleH5HandleData(valueBean);
    }

    /**
     * Needs the h5FlipHandleData key and reads the id from lower-case docid. A missing view is
     * logged as an error but the history is still queued for when the doc shows.
     */
    public void onH5FlipHistory(JSONObject jsonObject) {
        if (jsonObject == null || !jsonObject.has("h5FlipHandleData")) {
            Tools.log(logTag, "handleH5EventHistory " + (jsonObject == null ? "jsonObject == null" : "jsonObject don't has h5FlipHandleData"));
            return;
        }
        final String docId = jsonObject.optString("docid");
        DocPaintSuperView docPaintSuperView = getDocView(docId);
        if (docPaintSuperView == null) {
            Tools.loge(logTag, "handleH5EventDone error docPaintSuperView==null");
            putPendingAction(new DocViewReadyListener() {
                @Override
                public void onDocViewReady(DocPaintSuperView view) {
                    if (docId.equals(view.getDocId())) {
                        view.handleEventHistory(jsonObject);
                        pendingActions.remove(docId);
                    }
                }
            }, docId);
            return;
        }
        docPaintSuperView.handleEventHistory(jsonObject);
    }

    /**
     * Nothing happens when any part of the offset path is null or the offset's getS() is 0.
     * Otherwise the offset is applied now or once the doc is shown.
     */
    public void applyDocOffset(DomVideoBean.ValueBean valueBean) {
        Tools.log(logTag, "offset valueBean:");
        if (valueBean == null || valueBean.getData() == null || valueBean.getData().getOffset() == null || valueBean.getData().getOffset().getS() == 0)
            return;
        final String rid = valueBean.getRid();
        DocPaintSuperView docPaintSuperView = getDocView(rid);
        if (docPaintSuperView != null) {
            docPaintSuperView.applyOffset(valueBean.getData().getOffset());
        } else {
            putPendingAction(new DocViewReadyListener() {
                @Override
                public void onDocViewReady(DocPaintSuperView view) {
                    if (rid.equals(view.getDocId())) {
                        view.applyOffset(valueBean.getData().getOffset());
                        pendingActions.remove(rid);
                    }
                }
            }, rid);
        }
    }

    /**
     * Called from initView, so textClickHandler is never null after construction.
     */
    public final void createTextClickHandler() {
        textClickHandler = new TextClickHandler();
    }

    /**
     * Forwards text clicks from any board to the list listener when one is set.
     */
    public class TextClickHandler implements CCDocPaintView.TextClickListener {
        @Override
        public void onClick() {
            if (docListListener != null) {
                docListListener.onTextClick();
            }
        }
    }

    /**
     * Restores the zoomed-in position now, or queues it under the rid.
     */
    public void restoreDocView(DomVideoBean.ValueBean valueBean) {
        Tools.log(logTag, "restoreDocView value:" + valueBean);
        String rid = valueBean.getRid();

        DocPaintSuperView docPaintSuperView = getDocView(rid);
        if (docPaintSuperView != null) {
            docPaintSuperView.updateZoomInPosition(valueBean);
        } else {
            putPendingAction(new DocViewReadyListener() {
                @Override
                public void onDocViewReady(DocPaintSuperView view) {
                    if (rid.equals(view.getDocId())) {
                        view.updateZoomInPosition(valueBean);
                        pendingActions.remove(rid);
                    }
                }
            }, rid);
        }
    }

    /**
     * Extracts value.data as a string together with its docId. A JSON error leaves docId null, and
     * the method returns without acting. No deferral: data for a doc that is not registered is
     * dropped.
     */
    public void updateDocMediaFromJson(String value) {
        if (value == null) {
            Tools.log(logTag, "mediaBean==null");
            return;
        }
        String docId = null;
        String data = null;
        try {
            JSONObject jsonObject = new JSONObject(value);
            data = jsonObject.getJSONObject("value").getJSONObject("data").toString();
            docId = jsonObject.getJSONObject("value").getJSONObject("data").getString("docId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(docId)) {
            return;
        }
        DocPaintSuperView docView = docViews.get(docId);
        if (docView != null) {
            docView.handlePptTrigger(data);
        }
    }

    /**
     * Applies media data only to an already registered doc. An unknown doc id drops the bean.
     */
    public void setDocMedia(DocMediaBean mediaBean) {
        if (mediaBean == null) {
            Tools.log(logTag, "mediaBean==null");
            return;
        }
        DocPaintSuperView docView = docViews.get(mediaBean.getDocId());
        if (docView != null) {
            docView.handleMediaData(mediaBean);
        }
    }

    //<editor-fold desc="-----文档相关">

    /**
     * 添加文档
     *
     * @param valueBean domViewValueBean
     */
    public void addDocView(DomVideoBean.ValueBean valueBean, DocPageInfo property, boolean needDraw) {
        Tools.log(logTag, "addDocView docPageInfo:" + property);
        // A null property aborts before anything is logged or created.
        if (property == null) {
            return;
        }
        CCYktLogManager.onOpenDocLog(property.getFileName(), property.getDocid());

        // An existing view for this rid is reused with refreshed auth flags. A new one is tagged
        // with the rid, and onDocShow checks that tag to avoid adding the same view to
        // bottomLayout twice.
        DocPaintSuperView docPaintSuperView = getDocView(valueBean.getRid());
        if (docPaintSuperView == null) {
            docPaintSuperView = new DocPaintSuperView(context, authStudent, authTeacher, authDraw, trigger, docZoneWidth, docZoneHeight, paintListener);
            docPaintSuperView.setTag(valueBean.getRid());
        } else {
            docPaintSuperView.setAuthFlags(authStudent, authTeacher, authDraw, trigger);
        }
        //设置多媒体属性
        final DocPaintSuperView docView = docPaintSuperView;
        // The bean for this rid is applied once and removed from the shared map.
        if (mediaBeans != null) {
            docView.setMediaBean(mediaBeans.get(valueBean.getRid()));
            mediaBeans.remove(valueBean.getRid());
        }
        docView.setDocViewCallback(new DocPaintSuperView.DocViewCallback() {
            @Override
            public int getZIndex() {
                // Pre-increment: with docCounter at 5 this returns 6 and leaves the counter at 6.
                return ++docCounter;
            }

            @Override
            public void onDocShow() {

                // Adds the view to bottomLayout only if no child carries the same tag object, then
                // registers it in docViews. Registration comes before the pending action runs, so
                // the action sees a view that is both attached and findable.
                docCounter++;
                Tools.log(logTag, "addCurrentView rid " + docView.getTag());
                boolean isFind = false;
                for (int i = 0; i < bottomLayout.getChildCount(); i++) {
                    if (bottomLayout.getChildAt(i).getTag() == docView.getTag()) {
                        isFind = true;
                        break;
                    }
                }

                if (!isFind) {
                    Tools.log(logTag, "addView rid " + docView.getTag());
                    bottomLayout.addView(docView);
                }

                // From this point getDocView and findDocPaintView can find the view.
                docViews.put(docView.getDocId(), docView);
                if (null != pendingActions && pendingActions.size() != 0) {
                    DocViewReadyListener readyListener = pendingActions.get(docView.getDocId());
                    if (null != readyListener) {
                        readyListener.onDocViewReady(docView);
                    }
                }
            }

            @Override
            public void onDocRelease() {
                bottomLayout.removeView(docView);
                docViews.remove(docView.getDocId());
            }

            @Override
            public void onDocClose(String docId) {
                if (docListListener != null) {
                    //在列表里删除
                    docListListener.onDocRemoved(docId);
                }
                notifyTopDocVisible();
            }

            @Override
            public void onDocHide() {
                notifyTopDocVisible();
            }

            @Override
            public void onDocDragged(DocPaintSuperView view, String rid) {
                if (!isTopVisibleChild(view)) {
                    view.bringToFront();
                    if (view.isMaximized()) {
                        view.reportResize();
                    }
                    if (docListListener != null) {
                        docListListener.onDocSelected(rid);
                    }
                }
            }
        });

        // New and reused doc views both take the current pen tool, color, width and text size.
        docView.setPaintStyle(paintToolType, paintColor, strokeWidth, paintSize);

        // hasActiveDocView is evaluated here, before the view registers through onDocShow.
        docView.addDocView(needDraw, valueBean, property, hasActiveDocView(), textClickHandler, bottomLayout);
    }

    /**
     * Scans bottomLayout from the last child, which FrameLayout draws on top, down to the first
     * visible one and compares it with v. Example: children [A visible, B gone, C visible] gives
     * true only for C. Only bottomLayout is scanned, and it returns false when no child is
     * visible.
     */
    public final boolean isTopVisibleChild(View v) {
        for (int i = bottomLayout.getChildCount() - 1; i >= 0; i--) {
            View view = bottomLayout.getChildAt(i);
            if (view.getVisibility() == VISIBLE) {
                return view == v;
            }
        }
        return false;
    }

    /**
     * Returns true as soon as any visible DocPaintSuperView in bottomLayout is maximized, and
     * false otherwise. Hidden and non-doc children are skipped.
     */
    public final boolean hasActiveDocView() {
        boolean isActive = false;
        for (int i = bottomLayout.getChildCount() - 1; i >= 0; i--) {
            View view = bottomLayout.getChildAt(i);
            if (view instanceof DocPaintSuperView) {
                if (view.getVisibility() == VISIBLE) {
                    isActive = ((DocPaintSuperView) view).isMaximized();
                    if (isActive) {
                        return isActive;
                    }
                }
            }
        }
        return isActive;
    }

    // 通知列表选中最上层的可见视图
    public final void notifyTopDocVisible() {
        // The loop stops at the first visible child even when no listener is set. A child that is
        // not a doc view is reported as mediaKey, and nothing is reported when no child is
        // visible.
        for (int i = bottomLayout.getChildCount() - 1; i >= 0; i--) {
            View view = bottomLayout.getChildAt(i);
            if (view.getVisibility() != VISIBLE) {
                continue;
            }
            String docId = view instanceof DocPaintSuperView ? ((DocPaintSuperView) view).getDocId() : mediaKey;
            if (docListListener != null) {
                docListListener.onDocSelected(docId);
            }
            break;
        }
    }
    //</editor-fold desc="-----文档相关">

    public final void applyCanScroll(CCDocPaintView view) {
        // Only ever turns scrolling on. When neither flag is set, the view's current setting is
        // left as it is.
        if (canScroll || authTeacher) {
            view.setCanScroll(true);
        }
    }

    /**
     * Applies to registered doc views only. Views not yet shown are skipped.
     */
    public void setAllViewOnRefreshEnable(boolean onRefreshEnable) {
        if (docViews != null) {
            Iterator<DocPaintSuperView> iterator = docViews.values().iterator();
            while (iterator.hasNext()) {
                DocPaintSuperView docPaintSuperView = iterator.next();
                docPaintSuperView.setOnRefreshEnable(onRefreshEnable);
            }
        }
    }

    /**
     * Unknown doc ids are ignored.
     */
    public void setDocRefreshEnable(String docid, boolean enable) {
        DocPaintSuperView docPaintSuperView = getDocView(docid);
        if (docPaintSuperView != null) {
            docPaintSuperView.setOnRefreshEnable(enable);
        }
    }

    /**
     * Returns the doc with the latest click time strictly after timestamp, or null if none is
     * later. Example: timestamp 100 and click times 90, 150, 120 give the doc at 150. timestamp is
     * raised as the loop goes, so on ties the first one met wins.
     */
    public DocPaintSuperView findLastClickedDoc(long timestamp) {
        DocPaintSuperView result = null;
        for (Map.Entry<String, DocPaintSuperView> entry : docViews.entrySet()) {
            DocPaintSuperView docView = entry.getValue();
            long last = docView.getLastClickTime();
            if (timestamp < last) {
                timestamp = last;
                result = docView;
            }
        }
        return result;
    }

    @Deprecated
    public void openInterMedia(String docName, String url, String mediaKey, boolean isVideo, boolean shouldPlay) {
        if (interView != null) {
            if (docListListener != null) {
                docListListener.onDocRemoved(this.mediaKey);
            }

            interView.release(true);
            interView.removeAllViews();
            midLayout.removeView(interView);
            interView = null;
        }

        if (interView == null) {
            if (CCAtlasClient.getInstance().getInsertMediaType()) {
                if (isVideo) {
                    interView = new CCInterMediaVideoView(context, cardWidth, cardHeight, docZoneWidth, docZoneHeight, mediaListener);
                } else {
                    interView = new CCInterMediaAudioView(context, cardWidth, cardHeight, docZoneWidth, docZoneHeight, mediaListener);
                }
            } else {
                if (isVideo) {
                    interView = new CCUIInterVideoView(context, cardWidth, cardHeight, docZoneWidth, docZoneHeight, mediaListener);
                } else {
                    interView = new CCUIInterAudioView(context, cardWidth, cardHeight, docZoneWidth, docZoneHeight, mediaListener);
                }
            }
            if (interViewListener != null) {
                interViewListener.onInterViewReady(interView);
            }
            interView.configurePlayer(isVideo, shouldPlay, url, mediaKey, docName, docZoneWidth, docZoneHeight);
            //列表里添加
            notifyMediaAdded(mediaKey);
            midLayout.addView(interView);
        }
    }

    /**
     * A queued transform for a media view that does not exist yet, as fractions of the doc zone.
     * -1 in pendingLeft means nothing is queued, and only pendingLeft is tested for it.
     */
    public double pendingLeft = -1, pendingTop = -1, pendingWidth = -1, pendingHeight = -1;

    /**
     * 插入互动课件
     *
     * @param subscribeRemoteStream
     */
    public void openInterStream(SubscribeRemoteStream subscribeRemoteStream, boolean isFullScreen) {
        // Acts only when no media view exists; an existing player is kept and this stream is
        // ignored. Full screen uses the doc zone size. Otherwise a video stream gets the card size
        // and an audio stream the card width with audioHeight.
        if (interView == null) {
            String title;
            //创建view
            if (subscribeRemoteStream.getRemoteStream().isInterCutVideo()) {
                interView = new CCUIInterVideoView(context, subscribeRemoteStream, isFullScreen ? docZoneWidth : cardWidth, isFullScreen ? docZoneHeight : cardHeight, docZoneWidth, docZoneHeight, streamListener);
                title = Tools.getString(R.string.cc_video_player);
            } else {
                interView = new CCUIInterAudioView(context, subscribeRemoteStream, isFullScreen ? docZoneWidth : cardWidth, isFullScreen ? docZoneHeight : audioHeight, docZoneWidth, docZoneHeight, streamListener);
                title = Tools.getString(R.string.cc_audio_player);
            }
            //回调View
            if (interViewListener != null) {
                interViewListener.onInterViewReady(interView);
            }
            //配置数据
            interView.configurePlayer(subscribeRemoteStream.getRemoteStream().isInterCutVideo(), true, "", title, "", docZoneWidth, docZoneHeight);
            //添加View
            midLayout.addView(interView);

            //列表里添加
            if (CCAtlasClient.getInstance().getRole() != 4) {
                notifyMediaAdded(title);
            }

            // Handler() binds to the calling thread's Looper, so this must run on a thread that
            // has one. After 1000 ms any transform queued by animateInterView is applied.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    applyPendingTransform();
                }
            }, 1000);
        }
    }

    /**
     * 按指定倍速与进度打开插入课件
     *
     * @param docName
     * @param url
     * @param mediaKey
     * @param isVideo
     * @param shouldPlay
     * @param playbackRate
     * @param playtime
     */
    public void openInterMediaAt(String docName, String url, String mediaKey, boolean isVideo, boolean shouldPlay, float playbackRate, long playtime) {
        // Replaces any existing media view as openInterMedia does. It always uses the CCInterMedia
        // classes, then sets the playback rate and start time before attaching.
        if (interView != null) {
            //从列表移除
            if (docListListener != null) {
                docListListener.onDocRemoved(this.mediaKey);
            }

            interView.release(true);
            interView.removeAllViews();
            midLayout.removeView(interView);
            interView = null;
        }

        if (interView == null) {
            if (isVideo) {
                interView = new CCInterMediaVideoView(context, cardWidth, cardHeight, docZoneWidth, docZoneHeight, mediaListener);
            } else {
                interView = new CCInterMediaAudioView(context, cardWidth, cardHeight, docZoneWidth, docZoneHeight, mediaListener);
            }
            if (interViewListener != null) {
                interViewListener.onInterViewReady(interView);
            }
            interView.configurePlayer(isVideo, shouldPlay, url, mediaKey, docName, docZoneWidth, docZoneHeight);
            interView.setPlaybackRate(playbackRate);
            interView.setPlayTime(playtime);
            midLayout.addView(interView);
            //列表里添加
            notifyMediaAdded(mediaKey);
        }
    }

    /**
     * The list id is always mediaKey and key is only the displayed name. For example,
     * openInterStream passes the player title, and the entry is added with type 1.
     */
    public final void notifyMediaAdded(String key) {
        if (docListListener != null) {
            DocListBean docListBean = new DocListBean();
            docListBean.setId(mediaKey);
            docListBean.setName(key);
            docListBean.setType(1);
            docListListener.onDocAdded(docListBean);
        }
    }

    /**
     * Shares the instance lock with findDocPaintView. An "init" message whose type differs from
     * the current player (a video view with audioMedia or an audio view with videoMedia) closes
     * that player first. With no player, only "init" builds one, wired to streamListener, and
     * later messages go to applyDocState. A missing type throws a JSONException, which the catch
     * swallows along with the whole message.
     */
    public synchronized void handleInterMediaMessage(String value, JSONObject jsonObject) {
        try {
            if (interView != null && jsonObject != null) {
                //切换插入课件类型
                String handler = jsonObject.optString("handler");
                String type = jsonObject.getString("type");
                if ("init".equals(handler) && ((interView instanceof CCInterMediaVideoView && "audioMedia".equals(type))
                        || (interView instanceof CCInterMediaAudioView && "videoMedia".equals(type)))) {
                    Tools.log(logTag, "startInsertludeMedia 切换文件类型，没有收到close消息，手动执行关闭逻辑");
                    closeInterViewNow();
                }
            }
            if (interView == null) {
                if (!jsonObject.optString("handler").equals("init")) {
                    return;
                }

                if ("videoMedia".equals(jsonObject.getString("type"))) {
                    interView = new CCInterMediaVideoView(context, cardWidth, cardHeight, docZoneWidth, docZoneHeight, streamListener);
                } else {
                    interView = new CCInterMediaAudioView(context, cardWidth, cardHeight, docZoneWidth, docZoneHeight, streamListener);
                }
                if (interViewListener != null) {
                    interViewListener.onInterViewReady(interView);
                }
                interView.applyDocState(jsonObject);
                midLayout.addView(interView);
                notifyMediaAdded(value);
            } else {

                interView.applyDocState(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleInterMediaSync(JSONObject jsonObject) {
        try {
            // Returns early when the interact bean reports insert media type 1. Any exception
            // here, including one from a missing bean, is caught and printed.
            if (CCAtlasClient.getInstance().getInteractBean().getInsertMediaType() == 1) {
                return;
            }
            if (interView != null) {
                interView.applyInsetState(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks for players made by openInterMedia and openInterMediaAt. On start, a player that
     * is not on top is raised, selected in the list and shown if hidden. It is shown through
     * setInterVisibility, which also calls sendShowOperator. Stop hands the list selection back to
     * the topmost child, and close removes the player.
     */
    public InterViewListener mediaListener = new InterViewListener() {

        @Override
        public void onPlayStarted() {
            if (!isTopVisibleChild(interView)) {
                interView.bringToFront();
                // The media view lies in midLayout, above the documents: the list selects its entry.
                if (docListListener != null) {
                    docListListener.onDocSelected(mediaKey);
                }
                if (interView.getVisibility() != View.VISIBLE) {
                    setInterVisibility(true, false);
                }
            }
        }

        @Override
        public int getPlayerState() {
            // Each call raises docCounter by 2 and returns it, so every query yields a higher z
            // value.
            return getMaxZIndex();
        }

        @Override
        public void onPlayStopped() {
            notifyTopDocVisible();
        }

        @Override
        public void close() {
            closeInterViewNow();
        }
    };

    /**
     * Callbacks for stream players and message-built players. Unlike mediaListener, start uses
     * bringInterViewToFront, which makes the view visible without sendShowOperator.
     */
    public InterViewListener streamListener = new InterViewListener() {
        @Override
        public void onPlayStarted() {
            bringInterViewToFront();
        }

        @Override
        public int getPlayerState() {
            return getMaxZIndex();
        }

        @Override
        public void onPlayStopped() {
            notifyTopDocVisible();
        }

        @Override
        public void close() {
            closeInterViewNow();
        }
    };

    /**
     * Runs any transform queued while no media view existed, then clears the queue so it runs at
     * most once.
     */
    public final void applyPendingTransform() {
        if (pendingLeft != -1) {
            animateInterView(pendingLeft, pendingTop, pendingWidth, pendingHeight);
            pendingLeft = -1;
            pendingTop = -1;
            pendingWidth = -1;
            pendingHeight = -1;
        }
    }

    /**
     * 层级递增
     *
     * @return
     */
    private int getMaxZIndex() {
        // Steps by 2: with docCounter at 7 this returns 9.
        docCounter += 2;
        return docCounter;
    }

    /**
     * interView must be non-null, because there is no null check here. selectDocView and
     * streamListener call it only when a player exists.
     */
    public final void bringInterViewToFront() {
        if (!isTopVisibleChild(interView)) {
            interView.setVisibility(View.VISIBLE);
            interView.bringToFront();
            // The media view lies in midLayout, above the documents: the list selects its entry.
            if (docListListener != null) {
                docListListener.onDocSelected(mediaKey);
            }
        }
    }

    /**
     * The list is updated and the selection moved before the player is released with false and
     * detached. Does nothing when no player exists.
     */
    public final void closeInterViewNow() {
        if (interView != null) {
            notifyInterClosed();
            notifyTopDocVisible();

            interView.release(false);
            interView.removeAllViews();
            midLayout.removeView(interView);
            interView = null;
        }
    }

    /**
     * Drops the mediaKey list entry if a listener is set.
     */
    public final void notifyInterClosed() {
        if (docListListener != null) {
            docListListener.onDocRemoved(mediaKey);
        }
    }

    //<editor-fold desc="-----文档交互">
    public void setInterFullscreen(boolean isFullscreen) {
        // Only passes the flag to syncVolume. Sizes are not changed here.
        if (interView != null) {
            interView.syncVolume(isFullscreen);
        }
    }

    /**
     * 请求各文档最新的翻页时间，结果通过callback的onSuccess和onFailure返回
     *
     * @param resultListener
     */
    public void syncDocPageTimes(boolean resultListener, final CCRequestCallback<JSONArray> callback) {
        //无文档时直接返回
        if (docViews == null || docViews.size() == 0) {
            return;
        }
        try {
            final JSONArray docTimes = new JSONArray();
            Iterator<Map.Entry<String, DocPaintSuperView>> iterator = docViews.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, DocPaintSuperView> entry = iterator.next();
                JSONObject payload = new JSONObject();
                DocPaintSuperView docView = entry.getValue();
                payload.put("docId", docView.getDocId());
                payload.put("time", docView.getPusherSendTime());
                docTimes.put(payload);
            }
            new PageChangeNewestRequest(CCAtlasClient.getInstance().getRoomId(),
                    docTimes,
                    new CCRequestCallback<JSONArray>() {
                        @Override
                        public void onSuccess(JSONArray data) {
                            callback.onSuccess(data);
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            callback.onFailure(errorCode, errorMsg);
                        }
                    });
        } catch (JSONException e) {
            new StringBuilder().append("receiverPageChangeTimeout: ").append(e.getCause());
        }
    }

    /**
     * If no player exists yet, a one-shot ready hook is installed. The next player created gets
     * GONE before it is added to midLayout, and the hook then clears itself.
     */
    public void hideInterView() {
        if (interView != null) {
            interView.setVisibility(GONE);
            return;
        }
        setOnInterVideoViewListener(new OnInterViewListener() {
            @Override
            public void onInterViewReady(CCInterBaseView interView) {
                interView.setVisibility(GONE);
                interViewListener = null;
            }
        });
    }

    /**
     * Makes an existing player visible and raises it. Unlike setInterVisibility, it sends no show
     * operator.
     */
    public void showInterView() {
        if (interView != null) {
            interView.setVisibility(View.VISIBLE);
            interView.bringToFront();
        }
    }

    /**
     * Raises the player without changing its visibility.
     */
    public void raiseInterView() {
        if (interView != null) {
            interView.bringToFront();
        }
    }

    private void setOnInterVideoViewListener(OnInterViewListener interVideoViewListener) {
        this.interViewListener = interVideoViewListener;
    }

    /**
     * Forwards to interView.onStop() when a player exists.
     */
    public void resumeInterView() {
        if (interView != null) {
            interView.onStop();
        }
    }

    /**
     * Forwards to interView.onReady() when a player exists.
     */
    public void pauseInterView() {
        if (interView != null) {
            interView.onReady();
        }
    }

    /**
     * Inputs are fractions of the doc zone, and the int casts truncate. Example: zone 1000x600
     * with left 0.25, top 0.1, width 0.5, height 0.5 gives l 250, t 60, w 500, h 300. The video
     * size is set only when the animation ends, and it is skipped if the player was closed
     * meanwhile. With no player the values are queued for applyPendingTransform.
     */
    public void animateInterView(double left, double top, double width, double height) {
        if (interView != null) {

            int l, t, w, h;

            l = (int) (docZoneWidth * left);
            t = (int) (docZoneHeight * top);
            w = (int) (docZoneWidth * width);
            h = (int) (docZoneHeight * height);

            Tools.log(logTag, "performTranslationAnimate?l=" + l + "&t=" + t + "&width=" + w + "&height=" + h);
            interView.animateBounds(l, t, w, h, new CCDragScaleView.AnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    if (interView != null) {
                        interView.setVideoSize(w, h);
                    }
                }
            });
            interView.setVisibility(VISIBLE);
            interView.bringToFront();
        } else {
            pendingLeft = left;
            pendingTop = top;
            pendingWidth = width;
            pendingHeight = height;
        }
    }

    /**
     * Releases every doc and empties all three containers. It then releases the player, stopping
     * playback when it is a CCInterWebrtcView, drops the share-screen view and clears the queued
     * doc actions. docCounter and the pending transform fields keep their values.
     */
    public void clear() {
        clearAllDocViews();
        topLayout.removeAllViews();
        midLayout.removeAllViews();
        bottomLayout.removeAllViews();

        if (interView != null) {
            interView.release(false);
            if (interView instanceof CCInterWebrtcView) {
                CCAtlasClient.getInstance().stopPlay();
            }
            interView.removeAllViews();
            interView = null;
        }

        if (shareScreenView != null) {
            shareScreenView.removeAllViews();
            shareScreenView = null;
        }

        if (pendingActions != null) {
            pendingActions.clear();
        }
    }

    /**
     * Stored for docs added later and applied to every registered doc.
     */
    public void setAllDocPaintTool(int currentToolType) {
        this.paintToolType = currentToolType;
        Tools.log(logTag, "setAllDocPaintTool  toolType:" + currentToolType);
        Iterator<Map.Entry<String, DocPaintSuperView>> iterator = docViews.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DocPaintSuperView> next = iterator.next();
            DocPaintSuperView ccDocPaintView = next.getValue();
            ccDocPaintView.setCurrentToolType(currentToolType);
        }
    }

    /**
     * Besides the permission type, this reapplies the current trigger field to each doc's
     * page-change control.
     */
    public void setAllDocPPTTriggerTool(CCDocPaintView.StudentPermissonType currentToolType) {
        Tools.log(logTag, "setAllDocPPTTiggerTool  toolType:" + currentToolType);
        Iterator<Map.Entry<String, DocPaintSuperView>> iterator = docViews.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DocPaintSuperView> next = iterator.next();
            DocPaintSuperView ccDocPaintView = next.getValue();
            ccDocPaintView.getUiDocView().setPageChangeControl(trigger);
            ccDocPaintView.getUiDocView().getCCDocPaintView().setStudentPermisson(currentToolType);

        }

    }

    /**
     * Applies the enabled state to registered docs only. It is not stored for docs added later.
     */
    public void setAllDocEnabled(boolean enable) {
        Iterator<Map.Entry<String, DocPaintSuperView>> iterator = docViews.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DocPaintSuperView> next = iterator.next();
            DocPaintSuperView ccDocPaintView = next.getValue();
            ccDocPaintView.setAuthState(enable);
        }
    }

    /**
     * Like setAllDocEnabled, this affects only docs already registered.
     */
    public void setAllDocInteractive(boolean interactive) {
        Iterator<Map.Entry<String, DocPaintSuperView>> iterator = docViews.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DocPaintSuperView> next = iterator.next();
            DocPaintSuperView ccDocPaintView = next.getValue();
            ccDocPaintView.updateControls(interactive);
        }
    }
    //</editor-fold desc="-----文档交互">

    public void setAuthTeacher(boolean authTeacher) {
        // Changes the field only. Existing doc views keep their flag until addDocView runs again
        // for them.
        this.authTeacher = authTeacher;
    }

    public void setAuthDraw(boolean authDraw) {
        this.authDraw = authDraw;
    }

    public void setTrigger(boolean trigger) {
        this.trigger = trigger;
    }

    /**
     * Any exception from clearing the doc cache is printed and ignored.
     */
    public void releaseDocResources() {
        try {
            DocPaintSuperView.clearDocCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the new zone size and pushes it to every registered doc, the player's video and the
     * share-screen view.
     */
    public void setDocZoneSize(int docZoneWidth, int docZoneHeight) {
        this.docZoneHeight = docZoneHeight;
        this.docZoneWidth = docZoneWidth;
        for (Map.Entry<String, DocPaintSuperView> entry : docViews.entrySet()) {
            entry.getValue().updateViewSize(docZoneWidth, docZoneHeight);
        }

        if (interView != null) {
            interView.setVideoSize(docZoneWidth, docZoneHeight);
        }

        if (shareScreenView != null) {
            shareScreenView.resizeTo(docZoneWidth, docZoneHeight);
        }
    }

    //<editor-fold desc="-----共享桌面">
    public void closeShareScreen(SubscribeRemoteStream subscribeRemoteStream) {
        // Empties the whole topLayout, not only the share-screen view. shareScreenReadyListener
        // stays set.
        if (shareScreenView != null) {
            shareScreenView.removeAllViews();
            topLayout.removeAllViews();
            shareScreenView = null;
        }
    }

    public void openShareScreen(SubscribeRemoteStream subscribeRemoteStream) {
        // Acts only when no share-screen view exists. The view starts at card size. Its close
        // callback clears it, and hiding it moves the list selection to the topmost child. The
        // ready listener is called after the view is attached and is not cleared, so it also runs
        // for share screens opened later.
        if (shareScreenView == null) {
            shareScreenView = new CCShareScreenView(context, subscribeRemoteStream, cardWidth, cardHeight, docZoneWidth, docZoneHeight, new ShareScreenCallback() {
                @Override
                public int getMode() {
                    return 0;
                }

                @Override
                public void close() {
                    closeShareScreen((SubscribeRemoteStream)null);
                }

                @Override
                public void onShow() {

                }

                @Override
                public void onHidden() {
                    notifyTopDocVisible();
                }
            });
            shareScreenView.resizeTo(cardWidth, cardHeight);
            topLayout.addView(shareScreenView);
            if (shareScreenReadyListener != null) {
                shareScreenReadyListener.onShareScreenReady(shareScreenView);
            }
        }
    }

    public void syncShareScreenDom(final DomVideoBean bean) {
        // Applies the operation at once when the view exists. Otherwise it registers a ready
        // listener that waits for the new view's init success before applying it. Only one
        // listener is kept, so a later pending bean replaces an earlier one.
        if (shareScreenView != null && bean != null) {
            shareScreenView.handleOperation(bean);
        } else {
            setSyncDomForShareScreen(new ShareScreenReadyListener() {
                @Override
                public void onShareScreenReady(final CCShareScreenView screenView) {
                    screenView.setOnShareScreenViewInitSuccessListener(new CCShareScreenView.InitSuccessListener() {
                        @Override
                        public void onInitSuccess() {
                            screenView.handleOperation(bean);
                        }
                    });
                }
            });
        }
    }

    public interface ShareScreenReadyListener {
        void onShareScreenReady(CCShareScreenView shareScreenView);
    }

    public ShareScreenReadyListener shareScreenReadyListener;

    public void setSyncDomForShareScreen(ShareScreenReadyListener tempShareScreenReadyListener) {
        // Replaces any listener stored before.
        this.shareScreenReadyListener = tempShareScreenReadyListener;

    }
    //</editor-fold desc="-----共享桌面">

    //<editor-fold desc="-----画笔属性">
    public void setPaintColor(String paintStyle) {
        // Stored for docs added later and applied to every registered doc.
        paintColor = paintStyle;
        Iterator<Map.Entry<String, DocPaintSuperView>> iterator = docViews.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DocPaintSuperView> entry = iterator.next();
            DocPaintSuperView docPaintSuperView = entry.getValue();
            docPaintSuperView.applyColor(paintStyle);
        }
    }

    public void setStrokeWidth(float mPenWidth) {
        // Same store-and-apply pattern as setPaintColor, for stroke width.
        strokeWidth = mPenWidth;
        Iterator<Map.Entry<String, DocPaintSuperView>> iterator = docViews.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DocPaintSuperView> entry = iterator.next();
            DocPaintSuperView docPaintSuperView = entry.getValue();
            docPaintSuperView.setStrokeWidth(mPenWidth);
        }
    }

    public void setPaintSize(int size) {
        // Same store-and-apply pattern, for text size.
        paintSize = size;
        Tools.log(logTag, "size:" + size);
        Iterator<Map.Entry<String, DocPaintSuperView>> iterator = docViews.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DocPaintSuperView> entry = iterator.next();
            DocPaintSuperView docPaintSuperView = entry.getValue();
            docPaintSuperView.applyTextSize(size);
        }
    }

    public void resetPaintDefaults() {
        // The tool type is set to 1, while the field starts at -1. The other three values match
        // the field initializers.
        paintToolType = 1;
        paintColor = "#FF000F";
        strokeWidth = 6;
        paintSize = 32;
        Iterator<Map.Entry<String, DocPaintSuperView>> iterator = docViews.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DocPaintSuperView> entry = iterator.next();
            DocPaintSuperView docPaintSuperView = entry.getValue();
            docPaintSuperView.setCurrentToolType(paintToolType);
            docPaintSuperView.applyColor(paintColor);
            docPaintSuperView.setStrokeWidth(strokeWidth);
            docPaintSuperView.applyTextSize(paintSize);
        }
    }

    //</editor-fold desc="-----画笔属性">
    public void changeSingleLine(final int width, final int height, boolean isSingleLine) {
        // Resizes the share-screen video, each doc's bounds from (0, 0) and the player's video.
        // Unlike setDocZoneSize, it leaves docZoneWidth and docZoneHeight unchanged.
        Tools.log("changeSingleLine docZoneWidth =" + width + " ,docZoneHeight = " + height + " ,isSingleLine =" + isSingleLine);
        if (shareScreenView != null) {
            shareScreenView.resizeVideo(width, height);
        }
        if (docViews != null && docViews.size() != 0) {
            for (DocPaintSuperView docPaintSuperView : docViews.values()) {
                docPaintSuperView.setBounds(0, 0, width, height);
            }
        }
        if (interView != null) {
            interView.setVideoSize(width, height);
        }
    }

    /**
     * Ids passed here are doc ids, or mediaKey for the inserted media entry.
     */
    public interface DocListListener {
        void onDocAdded(DocListBean docListBean);

        void onDocRemoved(String docId);

        void onDocSelected(String docId);

        void onTextClick();
    }

    public interface OnInterViewListener {
        /**
         * Called with each new media view before it is configured and attached.
         */
        void onInterViewReady(CCInterBaseView interView);
    }

    /**
     * Every notification in this group goes to this single listener, and null turns them off.
     */
    public void setListener(DocListListener listener) {
        docListListener = listener;
    }

    /**
     * 收到画笔事件
     */
    public boolean dispatchDrawEvent(String json) {
        // Returns whether a matching board was found, so the caller can tell an applied event from
        // a dropped one.
        CCDocPaintView ccDocPaintView = findDocPaintView(json);
        if (ccDocPaintView != null) {
            ccDocPaintView.receiveDrawEvent(json);
        }
        return ccDocPaintView != null;
    }

    public void dispatchPageChange(String value) {
        // Unlike receivePageChange, this applies the flip with no timestamp check and no report.
        CCDocPaintView ccDocPaintView = findDocPaintView(value);
        if (ccDocPaintView != null) {
            ccDocPaintView.receivePageChangeEvent(value);
        }
    }

    /**
     * PPT动画事件
     */
    public void receivePptAnimation(String value, boolean isPageChange) {
        // The board's H5 status is reset before the animation event is applied.
        CCDocPaintView ccDocPaintView = findDocPaintView(value);
        if (ccDocPaintView != null) {
            ccDocPaintView.resetH5Status();
            ccDocPaintView.receivePPTAnimationEvent(value, isPageChange);
        }
    }


    /**
     * ppt 动画停止
     */
    public void stopPptAnimation(String value) {
        // Routes through the same lookup and H5 reset with isPageChange set to false.
        receivePptAnimation(value, false);
    }

    public void closeDocView(String targetId) {
        // Matches the id exactly and releases that doc with false, whereas clearAllDocViews uses
        // true. Removing the entry during iteration is allowed by the concurrent map, and the loop
        // stops after the first match. Unknown ids do nothing.
        Iterator<Map.Entry<String, DocPaintSuperView>> iterator = docViews.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DocPaintSuperView> entry = iterator.next();
            if (!TextUtils.equals(entry.getKey(), targetId)) {
                continue;
            }

            DocPaintSuperView docPaintSuperView = entry.getValue();
            docPaintSuperView.releaseSingleDocView(false);
            docViews.remove(targetId);

            bottomLayout.removeView(docPaintSuperView);
            CCYktLogManager.onCloseDocLog(docPaintSuperView.getDocName(), docPaintSuperView.getDocId());
            break;
        }

    }

    public void clearAllDocViews() {
        // The shared doc cache is cleared first, then each doc is released with true and
        // bottomLayout is emptied. Entries are not removed from docViews here directly.
        DocPaintSuperView.clearDocCache();
        Iterator<Map.Entry<String, DocPaintSuperView>> iterator = docViews.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DocPaintSuperView> entry = iterator.next();
            entry.getValue().releaseSingleDocView(true);
        }
        bottomLayout.removeAllViews();
    }

    public void setInterVisibility(boolean show, boolean close) {
        // show makes the player visible, raises it and calls sendShowOperator. Otherwise the
        // player is set to GONE. It does nothing without a player.
        if (interView == null) {
            return;
        }
        if (show) {
            interView.setVisibility(View.VISIBLE);
            interView.bringToFront();
            interView.sendShowOperator();
        } else {
            interView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据消息中的docid查找对应的画板
     *
     * @return
     */
    public synchronized CCDocPaintView findDocPaintView(String value) {

        String targetId = null;
        try {
            JSONObject jsonObject = new JSONObject(value);
            // value.docid
            JSONObject valueBody = jsonObject.optJSONObject("value");
            if (valueBody != null) {
                targetId = valueBody.optString("docid");
                if (TextUtils.isEmpty(targetId)) {
                    JSONObject dataBody = valueBody.optJSONObject("data");
                    targetId = dataBody.optString("docid");
                }
            } else {
                targetId = jsonObject.optString("docid");
            }
            Iterator<Map.Entry<String, DocPaintSuperView>> iterator = docViews.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, DocPaintSuperView> entry = iterator.next();
                if (!TextUtils.equals(entry.getKey(), targetId)) {
                    continue;
                }
                DocPaintSuperView docPaintSuperView = entry.getValue();

                return docPaintSuperView != null ? docPaintSuperView.getUiDocView().getCCDocPaintView() : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A linear scan with TextUtils.equals, so a null rid returns null. ConcurrentHashMap.get would
     * throw for a null key.
     */
    public final DocPaintSuperView getDocView(final String rid) {
        Iterator<Map.Entry<String, DocPaintSuperView>> iterator = docViews.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DocPaintSuperView> entry = iterator.next();
            if (!TextUtils.equals(entry.getKey(), rid)) {
                continue;
            }

            return entry.getValue();
        }

        return null;
    }

    public void closeInterStream(SubscribeRemoteStream subscribeRemoteStream) {
        // Releases the player with false and detaches it, then unsubscribes the remote stream when
        // one is given. Unlike closeInterViewNow, it neither removes the list entry nor moves the
        // selection. Stream errors are passed to Tools.handleException.
        if (interView != null) {
            interView.release(false);
            midLayout.removeView(interView);
            interView = null;
            //关闭流
            if (subscribeRemoteStream != null && subscribeRemoteStream.getRemoteStream() != null) {
                try {
                    CCAtlasClient.getInstance().unSubscribeStream(subscribeRemoteStream.getRemoteStream(), null);
                } catch (StreamException e) {
                    Tools.handleException(Arrays.toString(e.getStackTrace()));
                }
            }
        }
    }

}
