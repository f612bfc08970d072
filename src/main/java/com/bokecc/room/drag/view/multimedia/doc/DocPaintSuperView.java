/*
 * Hosts one shared document inside a draggable, scalable container and keeps its position, size
 * and display mode in step with the room. addDocView builds the inner UIDocView and CCDocPaintView
 * from an add message, turns rate fractions of viewWidth and viewHeight into pixel bounds, and
 * opens the document either maximized or windowed. Control-bar actions arrive through
 * ControlSizeListener, change the layout and, when isEvent is set, are broadcast by
 * sendOperatorEvent as DocOperatorBean messages. Layout changes requested before the page finishes
 * drawing are parked in dragData, and DpLoadListener replays them once a draw-complete event sets
 * loadComplete. Marks of released documents sit in the static docCache, shared by every instance,
 * and are replayed when the same document id is added again.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bokecc.ccdocview.CCDocPaintView;
import com.bokecc.ccdocview.model.DocOperatorBean;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.model.CCDomPosition;
import com.bokecc.room.drag.model.CCDragData;
import com.bokecc.room.drag.model.DocAddPage;
import com.bokecc.room.drag.model.DocLibDocBean;
import com.bokecc.room.drag.model.DocMediaBean;
import com.bokecc.room.drag.model.DocPageInfo;
import com.bokecc.room.drag.model.DocScrollData;
import com.bokecc.room.drag.model.DomVideoBean;
import com.bokecc.room.drag.view.widget.CCDocDragScaleView;
import com.bokecc.room.drag.view.widget.CCDragScaleView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 各种doc、文件共享控制视图
 */
public class DocPaintSuperView extends CCDocDragScaleView {
    public static final String TAG = "DocPaintSuperView";

    /**
     * 拖拽  放大 缩小 还原
     */
    public static final int TYPE_IDLE = 0;
    public static final int TYPE_PPT_ENLARGE = 1;
    public static final int TYPE_ZOOM_IN = 2;
    /**
     * TYPE_DRAG has the same value, 0, as TYPE_IDLE, and TYPE_ENLARGE has the same value, 1, as
     * TYPE_PPT_ENLARGE, so sendOperatorEvent reads a state of 0 as a drag and a state of 1 as an
     * enlarge.
     */
    public static final int TYPE_DRAG = 0;
    public static final int TYPE_ENLARGE = 1;
    /**
     * The drag-scale listener in setupDragView acts only on TYPE_DRAG and TYPE_ZOOM; TYPE_ZOOM_IN
     * (2) is what restoreView uses to return to a windowed layout.
     */
    public static final int TYPE_ZOOM = 3;

    /**
     * In sendOperatorEvent, TYPE_MINIMIZE sends display 2 with scale and scroll values,
     * TYPE_RESTORE sends display 1, and TYPE_PPT_RESTORE sends display 3 with the ppt mode and the
     * live scale and scroll percentages.
     */
    public static final int TYPE_MINIMIZE = 4;
    public static final int TYPE_RESTORE = 5;
    public static final int TYPE_PPT_RESTORE = 6;
    /**
     * These two states carry no geometry: sendOperatorEvent sends them with the fixed doc id
     * "whiteBoardStatus" and skips every rate and z-index field.
     */
    public static final int TYPE_WHITE_BOARD = 7;
    public static final int TYPE_DOC = 8;
    //文档局部放大
    public static final int TYPE_DOC_ZOOM_RATIO = 9;

    /**
     * Static and shared by all instances, keyed by document id, holding the result of
     * CCDocPaintView.getCurrentData. releaseSingleDocView(false) fills it, addDocView reads it,
     * and clearDocCache empties it.
     */
    public static Map<String, Map> docCache = new HashMap<>();
    /**
     * Log tags for the media-data path and the PPT-trigger path.
     */
    public static final String DOC_MEDIA_TAG = "DocPaintManager_docMedia";
    public static final String DOC_PPT_TRIGGER_TAG = "DocPaintManager_doc_ppt_trigger";
    public UIDocView uiDocView;
    public long pusherSendTime;
    public long domTime;
    /**
     * 当前文档ID/Name
     */
    public String docId;
    /**
     * Set from the page info file name in addDocView and passed to the close log in onClose.
     */
    public String docName;
    /**
     * isTeacher disables page selection and lets a windowed drag intercept touches; authTeacher
     * turns on controls, dragging and scrolling; authMark, like authTeacher, turns on drawing in
     * setAuthState.
     */
    public boolean isTeacher;
    public boolean authTeacher;
    public boolean authMark;

    /**
     * When set, addDocView turns on the page-change control and, if the tool value is 0, gives the
     * paint view the trigger permission.
     */
    public boolean isTrigger;
    /**
     * Holds the latest layout change that applyDragData received before loading finished;
     * DpLoadListener replays it on draw complete and then clears it.
     */
    public CCDragData dragData;
    /**
     * Cleared by addDocView and by every page change, and set again only on a CCDocDrawComplete
     * event; while it is false, applyDragData defers its work.
     */
    public boolean loadComplete;
    public FrameLayout frameLayout;
    /**
     * addDocView assigns this only when the type is 5; updateControls reads it when it chooses the
     * top control status.
     */
    public int docType;
    /**
     * Media data waiting for the page to draw; DpLoadListener dispatches it once and then sets it
     * to null.
     */
    public DocMediaBean mediaBean;
    public DocViewCallback docViewCallback;
    /**
     * Together with authTeacher, this lets updateCanScroll turn on scrolling, but only while the
     * zoom mode is 2.
     */
    public boolean scrollEnabled = false;

    // 默认当前画笔和粗细
    public String penColor = "#FF000F";
    /**
     * A tool value of 8, with authTeacher, enables dragging the window and scrolling in zoom mode
     * 2; a value of 0 together with isTrigger grants the trigger permission.
     */
    public int currentToolType;
    /**
     * onRetry calls it with the document id after the inner view has been released, so the owner
     * can reload the document.
     */
    public DocIdListener docIdListener;

    /**
     * setAuthState(true) pushes these defaults, together with penColor, to the paint view.
     */
    public float strokeWidth = 6.0F;
    public int textSize = 32;
    /**
     * The reference touch point for the 10-pixel move threshold in onInterceptTouchEvent.
     */
    public float downX;
    public float downY;

    public UIDocView getUiDocView() {
        return uiDocView;
    }

    /**
     * The stored context is what addDocView uses to build each new UIDocView.
     */
    private void setContext(Context context) {
        this.context = context;
    }

    public DocPaintSuperView(Context context) {
        super(context);
        setContext(context);
    }

    public DocPaintSuperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public void setAuthFlags(boolean isTeacher, boolean authTeacher,
                             boolean authMark, boolean isTrigger) {
        this.isTeacher = isTeacher;
        this.authTeacher = authTeacher;
        this.authMark = authMark;
        this.isTrigger = isTrigger;
    }

    /**
     * viewWidth and viewHeight are the parent area that every rate fraction is scaled against;
     * they must be non-zero, because the double divisions in setupDragView and sendOperatorEvent
     * would otherwise give Infinity or NaN rates.
     */
    public DocPaintSuperView(Context context, boolean isTeacher,
                             boolean authTeacher, boolean authMark, boolean isTrigger,
                             int viewWidth, int viewHeigth, DocIdListener docIdListener) {
        super(context);
        this.isTeacher = isTeacher;
        this.authTeacher = authTeacher;
        this.authMark = authMark;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeigth;
        this.isTrigger = isTrigger;
        this.docIdListener = docIdListener;
        setContext(context);

    }

    public DocPaintSuperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    /**
     * The reference area for all rates; set at construction and changed by updateViewSize.
     */
    public int viewWidth, viewHeight;

    public Context context;

    /**
     * Repackages the operation, id and time of a media event as a JSON string for the H5 media
     * handler; any exception, such as a missing data object or a uiDocView not yet created, is
     * logged and swallowed.
     */
    public void handleMediaEvent(final DomVideoBean.ValueBean bean) {

        try {
            String operation = bean.getOperation();
            DomVideoBean.ValueBean.DataBean data = bean.getData();
            String id = data.getId();
            String time = data.getTime();
            CCDocPaintView temDocView = uiDocView.getCCDocPaintView();
            JSONObject mediaData = new JSONObject();
            mediaData.put("id", id);
            mediaData.put("time", time);
            mediaData.put("operation", operation);
            temDocView.handleH5MediaData(mediaData.toString());
        } catch (Exception e) {
            Tools.handleException(Arrays.toString(e.getStackTrace()));
            Tools.log(Arrays.toString(e.getStackTrace()));
        }

    }

    public void addDocView(boolean notifyFullScreen,
                           final DomVideoBean.ValueBean bean, // 集合文档数据 操作增删改
                           final DocPageInfo pageInfo, // 当前文档 分页
                           boolean isFromToplist,
                           CCDocPaintView.TextClickListener textClickListener,
                           FrameLayout frameLayout) {
        // 添加负责操作数据的CCDocPaintView

        //设置id
        this.docId = bean.getRid();
        this.frameLayout = frameLayout;
        docName = pageInfo.getFileName();
        // The full area is passed as the max zone and half of each side as the min zone, so
        // 1280x720 gives a minimum of 640x360.
        setZoneMax(viewWidth, viewHeight);
        setZoneMin(viewWidth >> 1, viewHeight >> 1);

        // Releasing first frees the old paint view and detaches the old UIDocView before a new one
        // replaces it.
        if (this.uiDocView != null) {
            releaseDocView();
        }
        // 创建doc view
        this.uiDocView = new UIDocView(context);
        // A type of 5 wins over a type of 6: the message property is checked before the page info
        // for each type, and the control state flags are (true, false) for 5, (false, false) for 6
        // and (false, true) otherwise.
        if (bean.getData() != null && bean.getData().getProperty() != null &&
                bean.getData().getProperty().getDocType() == 5) {
            docType = 5;
            uiDocView.handleDocControlState(true, false);

        } else if (pageInfo.getDocType() == 5) {
            docType = 5;
            uiDocView.handleDocControlState(true, false);
        } else if (bean.getData() != null && bean.getData().getProperty() != null &&
                bean.getData().getProperty().getDocType() == 6) {
            uiDocView.handleDocControlState(false, false);
        } else if (pageInfo.getDocType() == 6) {
            uiDocView.handleDocControlState(false, false);
        } else {
            uiDocView.handleDocControlState(false, true);
        }

        //是否可以选择页数
        if (this.isTeacher) {
            uiDocView.setSelectPageEnable(false);
        }

        // Layout changes that arrive before this page draws are deferred into dragData.
        setLoadComplete(false);
        // 设置文档
        DocAddPage ppt = new DocAddPage();
        ppt.setAction("page_change");
        ppt.setTime(0L);
        ppt.setValue(pageInfo);
        Gson gson = new Gson();
        String pptJson = gson.toJson(ppt);
        final CCDocPaintView temDocView = uiDocView.getCCDocPaintView();
        // DpLoadListener drives loadComplete, scrolling and the media replay, and
        // PageChangeListener clears loadComplete again on each page change.
        temDocView.setDpListener(new DpLoadListener());
        temDocView.setDocPageChangeListener(new PageChangeListener());
        temDocView.setTextClickListener(textClickListener);
        uiDocView.setControlSizeListener(new ControlSizeListener());
        temDocView.setDocHistory(2, pptJson, notifyFullScreen);
        uiDocView.setDocID(bean.getRid());
        uiDocView.setDocTitle(pageInfo.getPageTitle());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        uiDocView.setLayoutParams(lp);
        // The ppt display value is stored as docMode; mapDocMode later turns 0 into frame mode 1
        // and any other value into frame mode 2.
        int pptdisplay = bean.getData().getPptDisplay();

        Tools.logw(TAG, "mode :" + pptdisplay);
        setDocMode(pptdisplay);
        addView(uiDocView);
        // 获取folwview初始位置x、y、w、h(文档没有缩放)

        DomVideoBean.ValueBean.DataBean data = bean.getData();
        int operaDisplay = data.getDisplay();

        DomVideoBean.ValueBean.DataBean.PositionBean position = data.getPosition();

        // Position fields are fractions of the reference area; a left of 0.25 with a width of 1280
        // gives 320 px, and each cast truncates.
        int left = (int) (position.getLeft() * viewWidth);
        int top = (int) (position.getTop() * viewHeight);
        int newdWidth = (int) (position.getWidth() * viewWidth);
        int newHeight = (int) (position.getHeight() * viewHeight);
        // Keeping the fractions lets updateViewSize rescale the window when the parent size
        // changes.
        setRates(position.getLeft(), position.getTop(), position.getWidth(), position.getHeight());


        // Opens maximized when the message is a non-fullscreen display-1 entry from the top list,
        // has display 3, spans exactly the full area, or carries the flag "enlarge";
        // fillAddDocBean messages set both display 3 and that flag.
        if ((!notifyFullScreen && operaDisplay == 1
                && isFromToplist) || operaDisplay == 3 ||
                (newdWidth == viewWidth && newHeight == viewHeight) ||
                (bean.getData() != null
                        && bean.getData().getProperty() != null && !TextUtils.isEmpty(bean.getData().getProperty().getFlag()) && bean.getData().getProperty().getFlag().equals("enlarge"))) {
            //放大模式可以手势缩放
            uiDocView.setGestureEnabled(true);
            setMaximize(false);

            // The normal position is the windowed bounds to return to; when it is missing or has a
            // non-positive size, fixed fractions of the area are used instead (0.6 of the height).
            CCDomPosition domPosition = position.getNormalPosition();
            int enlargeLeft = 0, enlargeTop = 0, enlargeWidth = 0, enlargeHeight = 0;
            if (domPosition != null) {
                enlargeLeft = (int) (domPosition.getLeft() * viewWidth);
                enlargeTop = (int) (domPosition.getTop() * viewHeight);
                enlargeWidth = (int) (domPosition.getWidth() * viewWidth);
                enlargeHeight = (int) (domPosition.getHeight() * viewHeight);
            }
            if (enlargeWidth <= 0 || enlargeHeight <= 0) {
                enlargeWidth = (int) (viewWidth * 0.33788018433179723);
                enlargeHeight = (int) (viewHeight * 0.6);
            }
            //最顶部展示文档的时候设置基础数据
            setTop(0);
            setLeft(0);
            setInTop(enlargeTop);
            setInLeft(enlargeLeft);
            setInWidth(enlargeWidth);
            setInHeight(enlargeHeight);
            Tools.logw(TAG, "mode :" + pptdisplay);
            // A maximized frame always spans the whole area, using the mapped ppt mode.
            temDocView.setDocFrame(viewWidth, viewHeight, mapDocMode(pptdisplay));

            //最大化可以滚动
            updateCanScroll(temDocView);

            // A saved scroll position is restored only when notifyFullScreen is set.
            if (notifyFullScreen) {
                DocScrollData scrollTo = data.getScrollTo();
                uiDocView.setScrollData(scrollTo);
            }
            // Width and height become the full area, so setupDragView records width and height
            // rates of 1.
            newdWidth = viewWidth;
            newHeight = viewHeight;
            uiDocView.setControlVisible(true);

        } else {
            //小窗口不允许手势缩放
            uiDocView.setGestureEnabled(false);
            if (isTeacher) {
                Tools.logw(TAG, "出现异常 老师端非全屏add mode :" + pptdisplay);
            }
            temDocView.setDocFrame(newdWidth, newHeight, 1);
            uiDocView.setControlVisible(false);
        }
        // Syncs the toolbar with the current tool before the drag setup.
        uiDocView.setDocPaintTools(currentToolType);
        // 设置拖拽以及动画监听
        setupDragView(top, left, newdWidth, newHeight, operaDisplay == 2);
        // An offset whose scale s is 0 counts as absent.
        DomVideoBean.ValueBean.DataBean.Offset offset = null;
        if (bean.getData() != null && bean.getData().getOffset() != null &&
                bean.getData().getOffset().getS() != 0) {
            offset = bean.getData().getOffset();
        }

        // A hidden window keeps the offset for reShowDocView or the minimize event, a maximized
        // one applies it now, and a visible windowed one drops it.
        if (offset != null) {
            if (operaDisplay == 2) {
                pendingOffset = offset;
            } else if (isMaximized()) {
                applyOffset(offset);
            }
        }

        /*
         *初始化离线模式mark
         */
        if (docCache.containsKey(bean.getRid())) {
            Map offlineData = docCache.get(bean.getRid());
            temDocView.loadHistoryDrawData(offlineData);
        }

        Tools.log(TAG, "authTeacher:" + authTeacher + ", authMark:" + authMark + ", isTigger:" + isTrigger);

        // authTeacher alone turns on the move and page controls; either authorisation turns on
        // drawing.
        if (authTeacher) {
            updateControls(true);
        }

        if (authMark || authTeacher) {
            setAuthState(true);
        }

        if (isTrigger) {
            uiDocView.setPageChangeControl(true);
            if (currentToolType == 0) {
                temDocView.setStudentPermisson(CCDocPaintView.StudentPermissonType.TIGGER);
            }
        }
    }

    /**
     * The offset kept while the window is hidden; reShowDocView with a null bean applies and
     * clears it, and a minimize event reports it in place of the live values.
     */
    public DomVideoBean.ValueBean.DataBean.Offset pendingOffset;

    /**
     * Fractions of viewWidth and viewHeight. They are updated by addDocView, setupDragView,
     * maximizeView (0, 0, 1, 1), windowed applyDragData, animateToPosition and every sent event.
     */
    public double leftRate;
    public double topRate;
    public double widthRate;
    public double heightRate;

    public double getLeftRate() {
        return leftRate;
    }

    public double getTopRate() {
        return topRate;
    }

    public double getWidthRate() {
        return widthRate;
    }

    public double getHeightRate() {
        return heightRate;
    }

    public void setRates(double leftRate, double topRate, double widthRate, double heightRate) {
        this.leftRate = leftRate;
        this.topRate = topRate;
        this.widthRate = widthRate;
        this.heightRate = heightRate;
    }

    /**
     * Any value other than 0 maps to 2, so onFocus (mode 0) gives frame mode 1 and onReset (mode
     * 1) gives frame mode 2.
     */
    public final int mapDocMode(int mode) {
        return mode == 0 ? 1 : 2;
    }

    public int getCurrentToolType() {
        return currentToolType;
    }

    public String getDocId() {
        return docId;
    }

    public int getDocMode() {
        return docMode;
    }

    public void setDocMode(int docMode) {
        this.docMode = docMode;
    }

    /**
     * The ppt display mode as received in addDocView and as sent back as pptDisplay on enlarge and
     * restore.
     */
    public int docMode;

    public String getDocName() {
        return docName;
    }

    public void setLoadComplete(boolean complete) {
        this.loadComplete = complete;
    }

    public boolean isLoadComplete() {
        return this.loadComplete;
    }

    /**
     * For a teacher using tool 8 on a windowed document, a move of more than 10 px on either axis
     * takes the gesture for the container's drag. A down at (100, 100) and a move to (105, 112)
     * intercepts because dy is 12. A smaller move resets the reference point, so a slow drift of
     * 10 px or less per event is never intercepted.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !this.isMaximized() && isTeacher) {
            //允许拖拽的时候-不支持滚动
            if (currentToolType == 8) {
                float currentx = ev.getX();
                float currenty = ev.getY();
                if (Math.abs(currentx - downX) > 10 || Math.abs(currenty - downY) > 10) {
                    return true;
                } else {
                    downX = currentx;
                    downY = currenty;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Dragging and scrolling are both allowed only for authTeacher with tool 8, and scrolling also
     * needs zoom mode 2; uiDocView must already exist, so addDocView has to run first.
     */
    public void setCurrentToolType(int currentToolType) {
        this.currentToolType = currentToolType;
        //true允许拖拽
        boolean isDraggable = this.authTeacher && (currentToolType == 8);
        setDraggable(isDraggable);
        uiDocView.setCanMove(isDraggable);
        uiDocView.setDocPaintTools(currentToolType);
        CCDocPaintView temPaintView = uiDocView.getCCDocPaintView();
        temPaintView.setCurrentPaintTool(currentToolType);
        if (this.authTeacher && currentToolType == 8 &&
                temPaintView.getCurrentDocZoomMode() == 2) {
            temPaintView.setCanScroll(true);
        } else {
            temPaintView.setCanScroll(false);
        }

    }

    /**
     * H5课件是否刷新
     */
    public void setOnRefreshEnable(boolean enable) {
        // Null-guarded, so this call is ignored before addDocView.
        if (this.uiDocView != null) this.uiDocView.setOnRefreshEnable(enable);
    }

    /**
     * Only the paint view changes, not the strokeWidth field, so a later setAuthState(true) pushes
     * the field value again.
     */
    public void setStrokeWidth(float strokeWidth) {
        final CCDocPaintView temDocView = uiDocView.getCCDocPaintView();
        temDocView.setStrokeWidth(strokeWidth);
    }

    public static void clearDocCache() {
        if (docCache != null) docCache.clear();
    }

    /**
     * Only stores the values; they reach the paint view through setAuthState(true),
     * setCurrentToolType or the next addDocView.
     */
    public void setPaintStyle(int currentToolType, String penColor, float strokeWidth, int textSize) {
        this.currentToolType = currentToolType;
        this.penColor = penColor;
        this.strokeWidth = strokeWidth;
        this.textSize = textSize;
    }

    /**
     * Rebuilds the layout from the stored rates. Rates of (0.5, 0.25, 0.5, 0.5) at 1000x800 give
     * margins of 500 and 200 and a size of 500x400. A maximized window is framed to the full area;
     * a windowed one is framed to the new pixel size.
     */
    public void updateViewSize(int twidth, int theight) {
        viewWidth = twidth;
        viewHeight = theight;
        setZoneMax(twidth, theight);
        setZoneMin(twidth >> 1, theight >> 1);
        int nWidth = (int) (getWidthRate() * twidth);
        int nHeight = (int) (getHeightRate() * theight);
        int nLeft = (int) (getLeftRate() * twidth);
        int nTop = (int) (getTopRate() * theight);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(nWidth, nHeight);
        param.leftMargin = nLeft;
        param.topMargin = nTop;
        setLayoutParams(param);
        if (isMaximized()) {
            uiDocView.getCCDocPaintView().setDocFrame(twidth, theight, mapDocMode(getDocMode()));
            updateCanScroll(uiDocView.getCCDocPaintView());
        } else {
            uiDocView.getCCDocPaintView().setDocFrame(nWidth, nHeight, 1);
        }
        Tools.log(TAG, "the child index is getTitle:" + uiDocView.getTitle());
    }

    /**
     * Returns to a windowed layout whose inner bounds start at the origin with half of each side,
     * so 1280x720 gives 640x360; if the page has not finished drawing, the frame change is
     * deferred.
     */
    public final void restoreView(boolean isEvent) {
        Tools.log(TAG, "===onRestore ");
        uiDocView.setControlVisible(false); // 隐藏控制栏
        uiDocView.resetView(); // 重置控制栏位置
        //重置控制栏状态
        setCurrentToolType(currentToolType);

        setInLeft(0);
        setInTop(0);
        setInWidth(viewWidth / 2);
        setInHeight(viewHeight / 2);
        setRestore(false);
        Tools.loge(TAG, "onRestore updateDocSuperView isLoadComplete :" + isLoadComplete());
        applyDragData(TYPE_ZOOM_IN, false, getInWidth(), getInHeight());

        // Only user-initiated restores are broadcast, so restores driven by remote events are not
        // echoed back.
        if (isEvent)
            sendOperatorEvent(TYPE_ZOOM_IN, getInWidth(), getInHeight());


        showView();
    }

    /**
     * Reports the current size as a ppt restore when maximized and as a plain restore otherwise.
     */
    public void reportResize() {
        sendOperatorEvent(isMaximized() ? TYPE_PPT_RESTORE : TYPE_RESTORE, getWidth(), getHeight());
    }

    /**
     * Applies the scroll rates stored in UIDocView, and only while the zoom mode is 2; it runs
     * after each draw completes and after a posted mode change.
     */
    public final void scrollDocView() {
        // 处理文档滚动
        Tools.log(TAG, "handleDocViewScroll docID:");
        DocScrollData scrollData = uiDocView.getScrollData();
        //滚动数据 scrollData
        if (scrollData != null) {
            CCDocPaintView temDocView = uiDocView.getCCDocPaintView(); // 获取docview
            //现在是局部放大就滚动
            if (temDocView.getCurrentDocZoomMode() == 2) {
                temDocView.scrollDocByRate(scrollData.getScrollX(),
                        scrollData.getScrollY());
            }
        }
    }


    /**
     * canMove gates the top, page and bottom controls and the drag; dragging also needs tool 8. In
     * this method scrolling can only be turned on, never off.
     */
    public void updateControls(boolean canMove) {
        setDraggable(canMove && (currentToolType == 8));
        if (canMove) {
            uiDocView.setCanMove(currentToolType == 8);
            uiDocView.setTopLayoutShow(true);
            // True in simple mode or for a type-5 document, and passed on as the top control
            // status.
            boolean notTeacherPlayback = CCAtlasClient.getInstance().getInteractBean().isSimple_mode() || docType == 5;
            uiDocView.setTopControlStatus(notTeacherPlayback);
            uiDocView.setFullscreenIcon(isMaximized());
        } else {
            uiDocView.setTopLayoutShow(false);
            uiDocView.setCanMove(false);
            uiDocView.hidePreviewList();
        }
        uiDocView.setTopControlShow(canMove);
        uiDocView.setPageChangeControl(canMove);
        uiDocView.setBottomControl(canMove);

        CCDocPaintView temPaintView = uiDocView.getCCDocPaintView();
        if (currentToolType == 8 &&
                temPaintView.getCurrentDocZoomMode() == 2) {
            temPaintView.setCanScroll(true);
        }
    }

    /**
     * Making the view visible and raising it above its siblings puts the document on top.
     */
    public final void showView() {
        setVisibility(View.VISIBLE);
        bringToFront();
    }

    /**
     * The uiDocView field keeps pointing at the detached view; addDocView replaces it right after
     * this call.
     */
    public final void releaseDocView() {
        if (uiDocView != null) {
            CCDocPaintView temDocView = uiDocView.getCCDocPaintView();
            if (temDocView != null) {
                temDocView.release();
            }
            removeView(uiDocView);
        }
    }

    /**
     * With close set to false, the current marks are cached under the paint view's doc id before
     * it is released; onClose passes false, so a closed document gets its marks back if it is
     * added again.
     */
    public void releaseSingleDocView(boolean close) {
        Tools.log(TAG, "releaseSingleDocView docPaintSuperView:");
        CCDocPaintView temDocView = uiDocView.getCCDocPaintView();
        if (temDocView != null) {
            if (!close) {
                // 关闭文档记录
                docCache.put(temDocView.getDocId(), temDocView.getCurrentData());
            }
            temDocView.release();
        }
        removeAllViews();
        setVisibility(View.GONE);
        // The owner is told after the children are removed and the view is hidden.
        if (docViewCallback != null) docViewCallback.onDocRelease();
    }

    public void setDragData(CCDragData dragData) {
        this.dragData = dragData;
    }

    public CCDragData getDragData() {
        return this.dragData;
    }


    public void setDocViewCallback(DocViewCallback docViewCallback) {
        this.docViewCallback = docViewCallback;
    }

    /**
     * Held until the next draw-complete event, when DpLoadListener dispatches it.
     */
    public void setMediaBean(DocMediaBean bean) {
        this.mediaBean = bean;
    }

    // 文档控制栏回调
    public class ControlSizeListener implements UIDocView.ControlSizeListener {

        /**
         * The id is read before the release; the listener is expected to rebuild the view from it.
         */
        @Override
        public void onRetry() {
            String id = uiDocView.getDocID();
            releaseDocView();
            if (docIdListener != null) {
                docIdListener.onDocIdChanged(id);
            }


        }

        @Override
        public void onMinimize(boolean isEvent) {
            Tools.log(TAG, "===onHide ");
            if (getVisibility() != View.GONE) {
                // 文档隐藏
                setVisibility(View.GONE);
                if (docViewCallback != null) {
                    docViewCallback.onDocHide();
                }
                if (isEvent)
                    sendOperatorEvent(TYPE_MINIMIZE, getWidth(), getHeight());

            }

        }

        @Override
        public void onPageSwitch(boolean isEvent) {
            restoreView(isEvent);
        }


        @Override
        public void onRefresh(boolean isEvent) {
            maximizeView(isEvent);
        }

        @Override
        public void onReset() {
            setDocMode(1);
            refreshDocFrame();
            final CCDocPaintView temDocView = uiDocView.getCCDocPaintView();
            temDocView.setCanScroll(true);
        }

        /**
         * Frames the full area whether or not the window is maximized.
         */
        public final void refreshDocFrame() {
            int mode = getDocMode();
            Tools.logw(TAG, " mode :" + mode);
            uiDocView.getCCDocPaintView().setDocFrame(viewWidth, viewHeight, mapDocMode(mode));
        }

        @Override
        public void onFocus() {
            setDocMode(0);
            refreshDocFrame();
        }

        @Override
        public void onClose() { // 文档关闭
            String docId = uiDocView.getDocID();
            releaseSingleDocView(false);
            CCYktLogManager.closeDocLog(docName, docId);
            // 发送关闭消息
            if (CCAtlasClient.getInstance().isRoomLive()) {
                DocOperatorBean doc = new DocOperatorBean();
                doc.setOperation("delete");
                doc.setDocId(docId);
                doc.setRecordId("dalksjdlkajsd");
                CCDocPaintView.sendPusherEvent(doc);
            }
            if (docViewCallback != null) {
                docViewCallback.onDocClose(docId);
            }
        }

        @Override
        public void onMaximize(boolean isEvent) {
            if (isMaximized()) {
                restoreView(isEvent);
            } else {
                maximizeView(isEvent);
            }

        }

        @Override
        public void onZoomCheck() {
            //设置缩放
            sendOperatorEvent(TYPE_DOC_ZOOM_RATIO, getWidth(), getHeight());
        }
    }

    /**
     * Fills the area with rates of (0, 0, 1, 1); the frame change waits in dragData if the page is
     * still loading, but the enlarge event is sent at once.
     */
    public final void maximizeView(boolean isEvent) {
        Tools.log(TAG, "onClickMaximizeBtn: loadComplete" + loadComplete);
        uiDocView.setControlVisible(true);
        uiDocView.setGestureEnabled(true);
        uiDocView.setDocPaintTools(currentToolType);
        setMaximize(false);
        setTop(0);
        setLeft(0);
        setRates(0, 0, 1, 1);
        Tools.loge(TAG, "onClickMaximizeBtn updateDocSuperView  isLoadComplete :" + isLoadComplete());
        applyDragData(TYPE_ENLARGE, false, viewWidth, viewHeight);

        if (isEvent)
            sendOperatorEvent(TYPE_ENLARGE, viewWidth, viewHeight);

        showView();

    }

    /**
     * Before loading finishes, the request is stored and returns, so only the last one survives. A
     * move-only change skips the reframe. A windowed change sets the rates from the size with left
     * and top at 0, so 640x360 in 1280x720 gives (0, 0, 0.5, 0.5).
     */
    public final void applyDragData(int nlocation, boolean isOnlyMove, int nWidth, int nHeight) {
        if (!this.isLoadComplete()) {
            setDragData(new CCDragData(nlocation, isOnlyMove, nWidth, nHeight));
            return;
        }
        if (!isOnlyMove) {
            final CCDocPaintView temDocView = uiDocView.getCCDocPaintView();
            uiDocView.setTopLayoutShow(this.authTeacher);
            if (this.authTeacher) {
                uiDocView.setFullscreenIcon(isMaximized());

            }
            if (isMaximized()) {
                Tools.logw(TAG, " mode :" + docMode);
                temDocView.setDocFrame(viewWidth, viewHeight, mapDocMode(docMode));
                //更新是否可以滚动
                updateCanScroll(temDocView);
            } else {
                Tools.logw(TAG, "DOC_MODE_FIT mode :" + getDocMode());
                temDocView.setDocFrame(nWidth, nHeight, 1);
                setRates(0, 0, nWidth * 1.0 / viewWidth, nHeight * 1.0 / viewHeight);
            }
        }
    }

    /**
     * With authorisation, the stored color, width, text size and tool are pushed and the
     * no-interceptor flag is set; without it, only that flag is cleared. The toolbar is synced in
     * both cases.
     */
    public void setAuthState(boolean isAuth) {
        final CCDocPaintView temDocView = uiDocView.getCCDocPaintView();
        if (temDocView != null) {
            if (isAuth) {
                //有授权 设置画笔类型
                temDocView.setColor(penColor);
                //线条粗细
                temDocView.setStrokeWidth(strokeWidth);
                //文字大小
                temDocView.setTextSize(textSize);
                temDocView.setNoInterceptor(true);
                temDocView.setCurrentPaintTool(currentToolType);
            } else {
                temDocView.setNoInterceptor(false);
            }
        }
        uiDocView.setDocPaintTools(currentToolType);
    }

    /**
     * A windowed view only notifies UIDocView of a page switch. A maximized one is reframed, and
     * the scroll is posted to the view's queue so it runs after this call returns.
     */
    public void setDocModeAndLayout(int mode) {
        setDocMode(mode);
        if (!isMaximized()) {
            uiDocView.notifyPageSwitch(false);
        } else {
            uiDocView.getCCDocPaintView().setDocFrame(viewWidth, viewHeight, mapDocMode(mode));
            post(new Runnable() {
                @Override
                public void run() {
                    scrollDocView();
                }
            });
            showView();
        }
        uiDocView.setGestureEnabled(true);
        uiDocView.setDocPaintTools(currentToolType);
    }


    /**
     * Makes the view visible, then either asks a windowed view to switch pages for an enlarge or
     * updates the inner bounds for "zoomIn".
     */
    public void reShowDocView(final DomVideoBean.ValueBean bean, String type, boolean isEvent, boolean isTopMaximized) {
        if (this.getVisibility() != View.VISIBLE) {
            this.setVisibility(View.VISIBLE);
        }

        boolean needEnlarge = TextUtils.equals("enlarge", type) || isTopMaximized;
        Tools.log(TAG, "reShowDocView getDocMode()" + getDocMode() + ",needEnlarge:" + needEnlarge + ",temDocView.isInout()= " + isMaximized() + ", isTopMax=" + isTopMaximized);

        if (needEnlarge && !isMaximized()) {
            uiDocView.notifyPageSwitch(false);
        } else if (bean != null) {
            // 非全屏下文档的缩放操作
            if (TextUtils.equals("zoomIn", type)) {
                setInitPosition(bean);
                uiDocView.notifyControlVisible(false);
            }
        }
        showView();
        // Reports a plain restore only when no enlarge was requested and the window is not
        // maximized; otherwise it reports a ppt restore.
        if (isEvent)
            sendOperatorEvent(!needEnlarge && !isMaximized() ? TYPE_RESTORE : TYPE_PPT_RESTORE, getWidth(), getHeight());

        // Offsets apply only when maximized; a windowed window keeps pendingOffset. A null bean
        // consumes the pending offset, and a bean with a non-zero scale applies its own.
        if (!isMaximized()) return;
        if (bean == null) {
            applyOffset(pendingOffset);
            pendingOffset = null;
        } else if (bean.getData() != null
                && bean.getData().getOffset() != null
                && bean.getData().getOffset().getS() != 0) {
            applyOffset(bean.getData().getOffset());
        }
    }

    /**
     * Only the inner bounds change; a null position leaves them as they were, but bean.getData()
     * must not be null.
     */
    private void setInitPosition(DomVideoBean.ValueBean bean) {
        DomVideoBean.ValueBean.DataBean.PositionBean position = bean.getData().getPosition();
        if (position != null) {
            // 获取folwview初始位置x、y、w、h(文档没有缩放)
            int left = (int) (position.getLeft() * viewWidth);
            int top = (int) (position.getTop() * viewHeight);
            int nWidth = (int) (position.getWidth() * viewWidth);
            int nHeight = (int) (position.getHeight() * viewHeight);
            // 更新内层窗口
            setInLeft(left);
            setInTop(top);
            setInWidth(nWidth);
            setInHeight(nHeight);
        }
    }

    /**
     * 非全屏下更新文档内层窗口位置并重置控制栏
     */
    public void updateZoomInPosition(DomVideoBean.ValueBean bean) {
        // Unlike animateToPosition, this leaves the outer bounds and rates untouched.
        setInitPosition(bean);
        uiDocView.setDocPaintTools(currentToolType);
        uiDocView.notifyControlVisible(false);
        uiDocView.resetView();
    }

    /**
     * 以动画移动到指定位置和大小
     */
    public void animateToPosition(final DomVideoBean.ValueBean bean) {
        DomVideoBean.ValueBean.DataBean.PositionBean position = bean.getData().getPosition();
        // 获取folwview初始位置x、y、w、h(文档没有缩放)
        int left = (int) (position.getLeft() * viewWidth);
        int top = (int) (position.getTop() * viewHeight);
        final int nWidth = (int) (position.getWidth() * viewWidth);
        final int nHeight = (int) (position.getHeight() * viewHeight);
        showView();

        if (!isMaximized()) {
            setRates(position.getLeft(), position.getTop(), position.getWidth(), position.getHeight());
            animateBounds(left, top, nWidth, nHeight, new CCDragScaleView.AnimationEndListener() {

                @Override
                public void onAnimationEnd() {
                    try {
                        if (uiDocView == null) return;
                        CCDocPaintView temDocView = uiDocView.getCCDocPaintView();
                        if (temDocView == null) return;
                        if (isMaximized()) {
                            temDocView.setDocFrame(viewWidth, viewHeight, mapDocMode(docMode));
                            updateCanScroll(temDocView);
                        } else {
                            temDocView.setDocFrame(nWidth, nHeight, 1);
                        }
                    } catch (Exception e) {
                        Tools.handleException(e);
                    }

                }
            });
        } else {
            Tools.logw(TAG, "docview is maximize cannot drag");
        }


    }

    /**
     * 设置位置和大小
     */
    public final void setupDragView(int top, int left, int nWidth, int nHeight, boolean isHide) {
        // 文档操作下发
        setDragScaleListener(new CCDragScaleView.DragScaleListener() {

            // Only drag (0) and zoom (3) states are applied and broadcast; the listener ignores
            // every other state.
            @Override
            public void onStateChanged(int state, boolean isOnlyMove, int nWidth, int nHeight) {
                Tools.loge(TAG, "addDocPaintView type :" + state + ",width:" + nWidth + ", height" + nHeight);
                Tools.loge(TAG, "addDocPaintView isLoadComplete :" + isLoadComplete());
                if (state == TYPE_DRAG || state == TYPE_ZOOM) {
                    applyDragData(state, isOnlyMove, nWidth, nHeight);
                    // 拖拽放大缩小下需要将数据同步给服务端
                    sendOperatorEvent(state, nWidth, nHeight);
                }
            }

            @Override
            public void onTouchDown() {
                // 更新当前层级
                if (docViewCallback != null) {
                    docViewCallback.onDocDragged(DocPaintSuperView.this, docId);
                }
            }
        });
        // Rates come from the pixel bounds, so a left of 320 in 1280 becomes 0.25.
        setRates(left * 1.0 / viewWidth, top * 1.0 / viewHeight, nWidth * 1.0 / viewWidth, nHeight * 1.0 / viewHeight);
        setBackground(Tools.getGradientDrawable(0, 2));
        // Dragging needs authTeacher and tool 8.
        setDraggable(authTeacher && currentToolType == 8);
        if (isHide) {
            setVisibility(View.GONE);
        }
        // onDocShow is called even when isHide has just hidden the view.
        if (docViewCallback != null) {
            docViewCallback.onDocShow();
        }
    }


    /**
     * Builds the room message for a layout state. Width and height rates come from the size passed
     * in, and left and top rates from the layout margins, which must be MarginLayoutParams. The
     * local rates are then set from the message, so the local and broadcast layout agree. Margins
     * of 320 and 180 with 640x360 in 1280x720 give rates of 0.25, 0.25, 0.5 and 0.5.
     */
    public final void sendOperatorEvent(int state, int nWidth, int nHeight) {
        DocOperatorBean doc = new DocOperatorBean();
        if (state == TYPE_WHITE_BOARD || state == TYPE_DOC) {
            String operation = state == TYPE_DOC ? "backToDoc" : "backToWhiteBoard";
            doc.setOperation(operation);
            doc.setDocId("whiteBoardStatus");
        } else {
            if (state == TYPE_ZOOM) {
                doc.setOperation("zoom");
                doc.setDisplay(1);
            } else if (state == TYPE_DRAG) {
                doc.setOperation("drag");
                doc.setDisplay(1);
            } else if (state == TYPE_ZOOM_IN) {
                doc.setOperation("zoomIn");
                doc.setDisplay(1);
            } else if (state == TYPE_ENLARGE) {
                doc.setOperation("enlarge");
                doc.setPptDisplay(getDocMode());
                doc.setDisplay(3);
                doc.setInLeftR(getInLeft() * 1.0 / viewWidth);
                doc.setInTopR(getInTop() * 1.0 / viewHeight);
                doc.setInWidthR(getInWidth() * 1.0 / viewWidth);
                doc.setInHeightR(getInHeight() * 1.0 / viewHeight);

            } else if (state == TYPE_MINIMIZE) {
                doc.setOperation("minimize");
                doc.setDisplay(2);
                // Pending offset values take priority over the live percentages, so a hidden
                // window that never applied its offset reports the one it was given.
                int scale = pendingOffset != null ? (int) pendingOffset.getS() : uiDocView.getScalePercent();
                int x = pendingOffset != null ? (int) pendingOffset.getX() : uiDocView.getXScrollPercent();
                int y = pendingOffset != null ? (int) pendingOffset.getY() : uiDocView.getYScrollPercent();
                doc.setS(scale);
                doc.setX(x);
                doc.setY(y);
            } else if (state == TYPE_RESTORE) {
                doc.setOperation("restore");
                doc.setDisplay(1);
            } else if (state == TYPE_PPT_RESTORE) {
                doc.setOperation("restore");
                doc.setPptDisplay(getDocMode());
                doc.setDisplay(3);
                doc.setS(uiDocView.getScalePercent());
                doc.setX(uiDocView.getXScrollPercent());
                doc.setY(uiDocView.getYScrollPercent());
            } else if (state == TYPE_DOC_ZOOM_RATIO) {
                doc.setOperation("docZoomRatio");
                doc.setS(uiDocView.getScalePercent());
                doc.setX(uiDocView.getXScrollPercent());
                doc.setY(uiDocView.getYScrollPercent());
            }
            doc.setDocId(uiDocView.getDocID());

            doc.setHeightR(nHeight * 1.0 / viewHeight);
            doc.setWidthR(nWidth * 1.0 / viewWidth);

            // An enlarge always reports width and height rates of 1, whatever size was passed in.
            if (state == TYPE_ENLARGE) {
                //全屏下的比例都是1
                doc.setHeightR(1.0);
                doc.setWidthR(1.0);
            }

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
            doc.setLeftR(params.leftMargin * 1.0 / viewWidth);
            doc.setTopR(params.topMargin * 1.0 / viewHeight);

            if (docViewCallback != null) {
                // The z-index is included only when a callback is attached.
                doc.setzIndex(docViewCallback.getZIndex());
            }
        }
        setRates(doc.getLeftR(), doc.getTopR(), doc.getWidthR(), doc.getHeightR());//更新本地的区域
        doc.setRoomId(CCAtlasClient.getInstance().getRoomId());
        doc.setRecordId("dalksjdlkajsd");
        CCDocPaintView.sendPusherEvent(doc);
    }

    public final void updateCanScroll(CCDocPaintView temDocView) {
        temDocView.setCanScroll((scrollEnabled || authTeacher) && temDocView.getCurrentDocZoomMode() == 2);

    }


    /**
     * 处理多媒体的事件
     *
     * @param docMediaBean
     */
    public void handleMediaData(DocMediaBean docMediaBean) {
        // Until history media has been applied, the newest data is remembered so the next draw
        // complete uses it; the data is still dispatched now in either case.
        final CCDocPaintView temDocView = uiDocView.getCCDocPaintView();
        if (uiDocView.isLoadHistoryMedia()) {
            //已经缓存过了 直接使用
            Tools.log(DOC_MEDIA_TAG, "播放成功执行最新");
        } else {
            uiDocView.setLatestMediaData(docMediaBean);
            Tools.log(DOC_MEDIA_TAG, "没有播放成功替换");
        }
        dispatchMediaData(temDocView, temDocView.getDocId(), docMediaBean);
    }

    /**
     * The paint view's page index starts at 0 while pageNum starts at 1, so current page 2 matches
     * pageNum 3; data for another document or page is ignored.
     */
    public final void dispatchMediaData(CCDocPaintView temDocView, String currentDocId, DocMediaBean docMediaBean) {
        Tools.log(TAG, "handleMediaData docID:" + currentDocId);
        int docPageNum = temDocView.getCurrentPage() + 1;
        if (TextUtils.equals(docMediaBean.getDocId(), currentDocId) && docPageNum == docMediaBean.getPageNum()) {
            temDocView.handleMediaData(docMediaBean.getDpData());
        }
    }

    /**
     * The scroll data is stored so scrollDocView can apply it again after later draws, and then
     * applied now whatever the zoom mode.
     */
    public void scrollToPosition(DomVideoBean.ValueBean bean) {
        CCDocPaintView temDocView = uiDocView.getCCDocPaintView();
        DocScrollData scrollTo = bean.getData().getScrollTo();
        uiDocView.setScrollData(scrollTo);
        temDocView.scrollDocByRate(scrollTo.getScrollX(), scrollTo.getScrollY());
    }

    /**
     * Both setters change only the paint view, not the stored textSize or penColor fields.
     */
    public void applyTextSize(int textSize) {
        final CCDocPaintView temDocView = uiDocView.getCCDocPaintView();
        temDocView.setTextSize(textSize);
    }

    public void applyColor(String color) {
        final CCDocPaintView temDocView = uiDocView.getCCDocPaintView();
        temDocView.setColor(color);
    }

    /**
     * A missing data object or handle data throws inside the try, and the exception is logged and
     * swallowed.
     */
    public void handleH5HandleData(DomVideoBean.ValueBean bean) {
        try {
            JSONObject handleData = bean.getData().getHandleData();
            CCDocPaintView temDocView = uiDocView.getCCDocPaintView();
            temDocView.handleH5HandleData(handleData.toString());
        } catch (Exception e) {
            Tools.handleException(Arrays.toString(e.getStackTrace()));
            Tools.log(Arrays.toString(e.getStackTrace()));
        }

    }

    public void handleEventHistory(JSONObject eventHistoryData) {
        CCDocPaintView temDocView = uiDocView.getCCDocPaintView();
        temDocView.handleH5EventHistory(eventHistoryData);
    }

    public long getDomTime() {
        return domTime;
    }

    public void setDomTime(long domTime) {
        this.domTime = domTime;
    }


    public void handleDoneHistory(JSONObject doneMark) {
        CCDocPaintView doneMarkView = uiDocView.getCCDocPaintView();
        doneMarkView.handleH5EventDoneHistory(doneMark);
    }

    public void handlePptTrigger(final String data) {

        final CCDocPaintView temDocView = uiDocView.getCCDocPaintView();

        // Both branches only log; the trigger data is forwarded either way.
        if (uiDocView.isLoadHistoryMedia()) {
            //已经缓存过了 直接使用
            Tools.log(DOC_PPT_TRIGGER_TAG, "播放成功执行最新");
        } else {
            Tools.log(DOC_PPT_TRIGGER_TAG, "没有播放成功替换");
        }
        temDocView.handlePPTTriggerData(data);


    }

    /**
     * Fills an add message that opens maximized: display 3, flag "enlarge", a full-area position
     * and pptDisplay 0. The page URL is the item's docUrl for type 5; otherwise, for domain D,
     * room R and id I, it is D/image/R/I/0.jpg.
     */
    public static void fillAddDocBean(DocLibDocBean item, DomVideoBean.ValueBean addMsg, int zindex) {
        String urlBean = item.getPicDomain() + "/image/"
                + item.getRoomId() + "/" + item.getId() + "/0.jpg";
        DomVideoBean.ValueBean.DataBean.PropertyBean property = new DomVideoBean.ValueBean.DataBean.PropertyBean();
        property.setFileName(item.getName());
        property.setDocid(item.getId());
        property.setTotalPage(item.getPageSize());

        if (item.getDocType() == 5) {
            property.setUrl(item.getDocUrl());
        } else {
            property.setUrl(urlBean);
        }
        property.setPage(0);
        property.setDocType(item.getDocType());
        property.setUseSDK(item.getUseSDK() == 1);
        property.setMode(item.getMode());
        property.setPageTitle(item.getName());
        property.setUserid(CCAtlasClient.getInstance().getUserIdInPusher());
        property.setFlag("enlarge");

        addMsg.setRid(item.getId());
        addMsg.setOperation("add");

        DomVideoBean.ValueBean.DataBean data = new DomVideoBean.ValueBean.DataBean();
        data.setDisplay(3);
        data.setProperty(property);
        data.setPptDisplay(0);
        //设置位置
        DomVideoBean.ValueBean.DataBean.PositionBean positionBean = new DomVideoBean.ValueBean.DataBean.PositionBean();
        positionBean.setLeft(0.0);
        positionBean.setTop(0.0);
        positionBean.setWidth(1.0);
        positionBean.setHeight(1.0);
        positionBean.setzIndex(zindex);
        data.setPosition(positionBean);
        addMsg.setData(data);
    }

    /**
     * Does nothing outside a live room. It reads the position and property that fillAddDocBean
     * filled, then sends a pusher event with the page index and maximum page, and a socket page
     * change that carries the live time.
     */
    public static void sendDocPageChange(DocLibDocBean item, DomVideoBean.ValueBean add,
                                         int pageIndex, // 当前文档 分页
                                         int maxPage) {
        if (!CCAtlasClient.getInstance().isRoomLive()) {
            return;
        }

        DomVideoBean.ValueBean.DataBean dataBean = add.getData();
        DomVideoBean.ValueBean.DataBean.PositionBean position = dataBean.getPosition();
        DocPageInfo pageInfo = dataBean.getProperty();

        DocOperatorBean doc = new DocOperatorBean();

        doc.setOperation(add.getOperation());
        doc.setDisplay(dataBean.getDisplay());
        doc.setPptDisplay(dataBean.getPptDisplay());
        doc.setDocId(item.getId());

        //位置信息
        doc.setHeightR(position.getHeight());
        doc.setWidthR(position.getWidth());
        doc.setLeftR(position.getLeft());
        doc.setTopR(position.getTop());
        doc.setzIndex(position.getzIndex());

        //房间号
        doc.setRoomId(CCAtlasClient.getInstance().getRoomId());
        doc.setRecordId("dalksjdlkajsd");

        //文档信息
        doc.setFileName(pageInfo.getFileName());
        doc.setPageTitle(pageInfo.getFileName());
        doc.setTotalPage(pageInfo.getTotalPage());
        doc.setPage(pageInfo.getPage());
        doc.setUseSDK(pageInfo.isUseSDK());
        doc.setUserid(CCAtlasClient.getInstance().getUserIdInPusher());

        doc.setPicDomain(item.getPicDomain());
        doc.setDocRoomId(item.getRoomId());

        doc.setMode(item.getMode());
        doc.setDocType(item.getDocType());
        String url = pageInfo.getUrl();
        doc.setUrl(url);

        CCDocPaintView.sendPusherEvent(doc, pageIndex, maxPage);
        String docUrl = item.getDocUrl();
        CCSocketManager.getInstance().socketdocPageChange(item.getId(), item.getName(), item.getPageSize(),
                url,
                pageInfo.isUseSDK(), 0, item.getMode(), pageIndex, maxPage, CCAtlasClient.getInstance().getLiveTime(), pageInfo.getDocType(), docUrl);
    }

    /**
     * A null offset is ignored.
     */
    public void applyOffset(DomVideoBean.ValueBean.DataBean.Offset offset) {
        if (offset != null) uiDocView.onOffsetReceived(offset);
    }

    public long getPusherSendTime() {
        return pusherSendTime;
    }

    public void setPusherSendTime(long pusherSendTime) {
        this.pusherSendTime = pusherSendTime;
    }

    /**
     * Owner hooks: release comes from releaseSingleDocView, show from setupDragView, hide from
     * onMinimize, close from onClose, drag from touch-down, and z-index is read when events are
     * sent.
     */
    public interface DocViewCallback {
        void onDocRelease();

        void onDocShow();

        void onDocHide();

        /**
         * 监听文档关闭方法
         *
         * @param docId 文档ID
         */
        void onDocClose(String docId);

        /**
         * 获取Z轴
         */
        int getZIndex();

        /**
         * 拖拽
         *
         * @param superView 文档View容器
         * @param docId     文档ID
         */
        void onDocDragged(DocPaintSuperView superView, String docId);
    }

    /**
     * A page change marks the page as not loaded, so layout changes wait for the new page; the
     * loading indicator is shown only when the page is not coming from cache.
     */
    public class PageChangeListener implements CCDocPaintView.OnDocPageChangeListener {

        @Override
        public void onDocPageChange(String docId, int pageNum, boolean isCacheData) {
            Tools.log("QQ", "onDocPageChange docId:" + docId + ", pageNumber:" + pageNum);
            //失效
            setLoadComplete(false);
            uiDocView.selectPage(pageNum);
            if (!isCacheData) {
                uiDocView.showLoading();
            }
        }

        @Override
        public void onDpActionClick() {
            // Posted to the main looper so nextPage runs on the UI thread; uiDocView is checked
            // again when the task runs.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (uiDocView != null) {
                        uiDocView.nextPage();
                    }
                }
            });

        }
    }

    /**
     * For each load event this listener scrolls on draw complete, hides the loading indicator when
     * a page change completes, and shows a failure on an image error. It then dispatches the
     * parked media and marks the page loaded, replaying any deferred layout change.
     */
    public class DpLoadListener implements CCDocPaintView.OnDpListener {


        @Override
        public void onDpLoad(String docId, CCDocPaintView.DpLoadType loadType, int currentPage, int totalPage) {
            Tools.log("CCDocPaintView.DpLoadType = " + loadType);
            if (loadType == CCDocPaintView.DpLoadType.CCDocDrawComplete) {
                //处理文档的滚动
                scrollDocView();
            }
            if (loadType == CCDocPaintView.DpLoadType.CCDocPageChangeComplete) {
                //页面加载完成
                uiDocView.hideLoading();
            }

            if (loadType == CCDocPaintView.DpLoadType.CCDocLoadTypeErrorImage) {
                uiDocView.showLoadingFailed();
            }


            // 绘制完成后处理缓存的多媒体数据
            if (mediaBean != null && loadType == CCDocPaintView.DpLoadType.CCDocDrawComplete) {
                CCDocPaintView temDocView = uiDocView.getCCDocPaintView();
                if (uiDocView.getmLatestMediaData() != null) {
                    Tools.log(DOC_MEDIA_TAG, "历史数据过期，更新为最新数据");
                    mediaBean = uiDocView.getmLatestMediaData();
                }
                dispatchMediaData(temDocView, docId, mediaBean);
                mediaBean = null;
                uiDocView.setLoadHistoryMedia(true);
            }

            if (loadType == CCDocPaintView.DpLoadType.CCDocDrawComplete) {
                // Setting loadComplete first lets applyDragData run the deferred change instead of
                // parking it again.
                setLoadComplete(true);
                CCDragData dragData = getDragData();

                Tools.loge("QQ", " isLoadComplete():" + isLoadComplete() + " dragData:" + dragData);

                if (dragData != null) {
                    applyDragData(dragData.getType(), dragData.isOnlyMove(), dragData.getWidth(), dragData.getHeight());
                    // 文档绘制完成后会刷新文档大小
                    setDragData(null);
                }
            }
        }

    }

    /**
     * onRetry calls it with the id of the document to reload.
     */
    public interface DocIdListener {

        void onDocIdChanged(String docId);
    }


}
