/*
 * Hosts a live-class document: a DocWebView shows the pages and a DocView overlay, placed inside
 * it, stores and paints strokes. Page-change, animation and draw messages come in as JSON text.
 * They are filtered by receive time, document id and page, then posted to the handler. While the
 * web view is still loading, page changes wait in pendingPageChangeData and animations in
 * pendingAnimation until PageChangeCallback.onReady replays them. Draw data reaches the DocView at
 * once but is painted only when loading is done or needPageChange is false. Static helpers fetch
 * draw history grouped by document and send document-operation and trigger messages through
 * CCAtlasClient.
 */
package com.bokecc.ccdocview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.bokecc.ccdocview.listener.CCValueCallback;
import com.bokecc.ccdocview.listener.DocDataLoadListener;
import com.bokecc.ccdocview.listener.DocDataTriggerListener;
import com.bokecc.ccdocview.listener.DocWebViewListener;
import com.bokecc.ccdocview.model.DocInfo;
import com.bokecc.ccdocview.model.DocOperatorBean;
import com.bokecc.ccdocview.model.DrawInfo;
import com.bokecc.ccdocview.model.PageInfo;
import com.bokecc.ccdocview.net.DocHistoryRequest;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.example.ccdoclibrary.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:直播时，CCDocPaintView 文档展示模块
 */
public class CCDocPaintView extends RelativeLayout implements DocDataLoadListener, DocDataTriggerListener {

  private final static String TAG = "CCDocPaintView";

  private RelativeLayout rootView;
  /**
   * Set to null by release, like docView below; most public methods use both without a null check,
   * so they must not be called after release.
   */
  private DocWebView docWebView;
  private DocView docView;

  // 文档显示模式：包含文档所有内容
  public static final int DOC_MODE_FIT = 1;
  // 文档显示模式：铺满宽度
  public static final int DOC_MODE_FILL_WIDTH = 2;
  public static final String PRE_ANIMA = "prevAnim()";
  public static final String NEXT_ANIMA = "nextAnim()";
  private DocInfo docInfo;
  private Handler handler;
  private OnDpListener dpListener;
  private String docId;
  /**
   * Page of docId last accepted by handlePageChangeEvent. It becomes -1 after release or
   * resetPageChange, so the next incoming page always counts as a change.
   */
  private int currentPage;
  /**
   * Whole animation message, value wrapper included, kept when it arrives before the web view has
   * loaded. A later one replaces it, an accepted page change clears it, and onReady applies it
   * only when no page change is waiting.
   */
  private JSONObject pendingAnimation;
  /**
   * Raw text of the newest accepted page change. The posted runnable in handlePageChangeEvent
   * reads this field when it runs, so if two changes are accepted before it runs, both runs handle
   * the newer one.
   */
  private String lastPageChangeData = null;
  /**
   * Non-null while a page change waits for loading to finish; haveWaitingData reports it to the
   * web view and onReady replays it.
   */
  private String pendingPageChangeData = null;
  /**
   * When false, draw data is painted even if the web view has not finished loading.
   */
  private boolean needPageChange = true;
  /**
   * Set by setDocHistory and cleared by onReady. While true, handlePageChangeEvent parks every
   * accepted page change instead of handling it.
   */
  public volatile boolean isLoadingHistory = false;

  private OnScrollListener scrollListener;
  private TextClickListener textClickListener;
  private IDocSizeChangeListener docSizeListener;
  private boolean whiteBoard;
  private OnDocPageChangeListener docPageChangeListener;
  /**
   * Value last passed to setDocFrame and returned by getCurrentDocZoomMode.
   */
  private int docZoomMode;// 文档大小模式
  private PageChangeCallback pageChangeCallback;
  private boolean canScroll;
  /**
   * Newest receiveTime seen in a page-change message; it starts at 0. Messages whose receiveTime
   * is not greater are dropped, and messages without that key skip the check and leave it
   * unchanged.
   */
  private long lastReceiveTime;
  /**
   * Copied into every DocInfo built by handlePageChangeData, where it gates the onSetTeacherToDoc
   * notification.
   */
  private boolean setupTeacher = false;
  private int unusedCounter;
  private DocIDListener docIdListener;
  /**
   * With paint tool 0, a down event that Tools.isFastDoubleClick(500) flags is consumed here, so
   * the child views never see it. Other tools and other actions take the normal dispatch.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (paintTool == 0) {
      if (ev.getAction() == MotionEvent.ACTION_DOWN) {
        if (Tools.isFastDoubleClick(500)) {// 拦截快速连续的按下事件
          return true;
        }
      }
    }
    return super.onInterceptTouchEvent(ev);
  }

  public interface DocIDListener {
    void getDocID();
  }

  public interface TextClickListener {
    void onClick();
  }

  public void setTextClickListener(TextClickListener textClickListener) {
    this.textClickListener = textClickListener;
  }

  public interface OnDocPageChangeListener {
    /**
     * 翻页通知
     */
    void onDocPageChange(String docId, int page, boolean useSdk);

    /**
     * 文档状态Action事件点击回调
     */
    void onDpActionClick();
  }

  public interface OnScrollListener {
    /**
     *文档滚动回调
     */
    void onScroll();
  }

  /**
   * 文档大小模式改变
   */
  public interface IDocSizeChangeListener {
    /**
     * 文档大小模式改变回调
     * @param docId 文档id
     * @param w 显示宽
     * @param h 显示高
     */
    void docSizeChange(String docId, int w, int h);

  }

  public int getCurrentPaintTool() {
    return paintTool;
  }

  /**
   * 设置当前绘制工具模式
   *
   * @param currentPaintTool 绘制工具模式
   */
  public void setCurrentPaintTool(int currentPaintTool) {
    // onInterceptTouchEvent reads this field, so it has to stay in step with the tool given to the
    // DocView on the next line.
    this.paintTool = currentPaintTool;
    docView.setCurrentPaintTool(currentPaintTool);
  }

  /**
   * Starts at 1, so the fast-tap filter in onInterceptTouchEvent stays off until a caller selects
   * tool 0.
   */
  private int paintTool = 1;

  /**
   * The web view calls this, having been given this view as its waiting-data listener in initView.
   * The result is true exactly while a parked page change exists.
   */
  @Override
  public boolean haveWaitingData() {
    if (pendingPageChangeData != null) {
      return true;
    }
    return false;
  }

  private static final String JS_PREFIX = "javascript:";
  /**
   * getTotalStep and getCurrentStep evaluate these two texts to read window globals of the loaded
   * page; the callback receives the result as a string.
   */
  private static final String ANIMATION_STEP_COUNT_JS = JS_PREFIX + "window.ANIMATIONSTEPSCOUNT";
  private static final String TRIGGERED_STEP_JS = JS_PREFIX + "window.TRIGGERED_ANIMATION_STEP";

  /**
   * Every constructor inflates the same layout and wiring through initView.
   */
  public CCDocPaintView(Context context) {
    super(context);
    initView(context);
  }

  public CCDocPaintView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public CCDocPaintView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  /**
   * Inflates the layout into this view and creates the DocView overlay. It routes the overlay's
   * own draw data through handleDrawData and places the overlay inside the web view. It then
   * registers this view and small adapters as the web view's listeners. The Handler has no
   * explicit looper, so it binds to the looper of the thread that constructs the view, and every
   * posted runnable in this class runs there.
   */
  private void initView(Context context) {
    handler = new Handler();
    LayoutInflater.from(context).inflate(R.layout.cc_view_docpaint_layout, this);
    rootView = findViewById(R.id.rootView);
    docWebView = findViewById(R.id.docWebView);
    docView = new DocView(context);
    // Strokes produced by the overlay go through handleDrawData, so they follow the same page
    // filter and load-wait rule as strokes received from the network.
    docView.setDocViewListener(new DocView.DocViewListener() {
      @Override
      public void onData(JSONObject jsonObject) {
        handleDrawData(jsonObject);
      }
    });
    // Added at once (the web view's container exists from its constructor): DocView.applySize, called by the first
    // setDocFrame, needs the overlay's layout params.
    docWebView.addViewToWebView(docView);
    docView.setTimelyPaint(false);
    docView.setUseThumbnail(false);//不使用缩略图策略
    // DocView drives the web view back through docWebViewCallback: size, scrolling, visibility,
    // background and history.
    docView.setDocWebViewListener(docWebViewCallback);
    docView.setTextClickListener((DocView.TextClickListener) () -> {
      if(textClickListener != null){
        textClickListener.onClick();
      }
    });
    docWebView.setOnDpListner(new DpLoadCallback());
    // This view's haveWaitingData, triggerData and onDpActionClick overrides serve these two
    // listener roles.
    docWebView.setWaitingDataListener(this);
    docWebView.setDocDataTriggerListener(this);
    // Forwards web-view scrolling to the listener set by setScrollListener; with no listener set,
    // scrolls are ignored.
    docWebView.setScrollListener(new DocWebView.ScrollListener() {
      @Override
      public void onScroll() {
        if (null != scrollListener) {
          scrollListener.onScroll();
        }
      }
    });

  }

  /**
   * Handler on the given looper that paints a JSONObject or JSONArray carried in msg.obj onto the
   * DocView. A null obj or any other type is ignored, and exceptions are logged, not thrown.
   */
  public final class DrawMessageHandler extends Handler {
    public DrawMessageHandler(Looper mainLooper) {
      super(mainLooper);
    }

    @Override
    public void handleMessage(Message msg) {
      try {
        if ((docView == null) || (msg == null)) {
          Tools.log(TAG, "==mDocView==" + docView + "====msg" + msg);
          return;
        }
        if (docView instanceof DocView && docView != null) {
          if (null != msg.obj) {
            if (msg.obj instanceof JSONObject) {
              docView.drawContent((JSONObject) msg.obj);
            } else if (msg.obj instanceof JSONArray) {
              docView.drawContent((JSONArray) msg.obj);
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        Tools.handleException(e);
      }
    }

  }

  /**
   * Adapter through which the DocView controls the web view; each method does nothing once release
   * has set docWebView to null.
   */
  DocWebViewListener docWebViewCallback = new DocWebViewListener() {

    @Override
    public void setCanScroll(boolean canScroll) {
      if (docWebView != null) {
        docWebView.setCanScroll(canScroll);
      }
    }

    @Override
    public void setPPTBackground(JSONObject object, boolean needUrl) {
      if (docWebView != null) {
        docWebView.setPPTBackground(object, needUrl);
      }
    }

    // Changes the existing layout params in place and sets them again so a new layout pass is
    // requested; the height is also handed to setTargetViewHeight.
    @Override
    public void changeSize(int width, int height) {
      if (docWebView != null) {
        docWebView.getLayoutParams().width = width;
        docWebView.getLayoutParams().height = height;
        docWebView.setLayoutParams(docWebView.getLayoutParams());
        docWebView.setTargetViewHeight(height);
      }

    }

    @Override
    public void loadDataError() {
      if (docWebView != null) {
        docWebView.loadDataError();
      }
    }

    @Override
    public void setVisibility(int visibility) {
      if (docWebView != null) {
        docWebView.setVisibility(visibility);
      }
    }

    @Override
    public void setPageChangeComplete(boolean flag) {
      if (docWebView != null) {
        docWebView.setPageChangeComplete(false);
      }

    }

    @Override
    public void setDocHistory(JSONObject object) {
      if (docWebView != null) {
        docWebView.setDocHistory(object);
      }

    }
  };

  /**
   * Maps the web view's numeric load states 1 to 7, in order, onto the first seven DpLoadType
   * values and tags them with the current docId. Any other state, or a missing dpListener, is
   * dropped.
   */
  public class DpLoadCallback implements DocWebView.DpStateListener {

    @Override
    public void onStateChange(int state, int width, int height) {
      if (dpListener != null) {
        switch (state) {
          case 1: {
            dpListener.onDpLoad(docId, DpLoadType.CCDocLoadTypeLoading, width, height);
            break;
          }
          case 2: {
            dpListener.onDpLoad(docId, DpLoadType.CCDocLoadTypeComplete, width, height);
            break;
          }
          case 3: {
            dpListener.onDpLoad(docId, DpLoadType.CCDocLoadTypeErrorDp, width, height);
            break;
          }
          case 4: {
            dpListener.onDpLoad(docId, DpLoadType.CCDocLoadTypeErrorImage, width, height);
            break;
          }
          case 5: {
            dpListener.onDpLoad(docId, DpLoadType.CCDocLoadTypeErrorAnimation, width, height);
            break;
          }
          case 6: {
            dpListener.onDpLoad(docId, DpLoadType.CCDocLoadTypeErrorWB, width, height);
            break;
          }
          case 7: {
            dpListener.onDpLoad(docId, DpLoadType.CCDocLoadTypeRetryFail, width, height);
            break;
          }
        }
      }
    }
  }

  /**
   * 翻页结果监听
   */
  public class PageChangeCallback implements DocWebView.PageChangeListener {
    
    /**
     * The web view calls this after a page finishes loading. The work is posted to the handler
     * instead of running inside that callback. With a parked page change it handles that change.
     * Otherwise it reports the page change complete, applies any parked animation, paints the
     * strokes held back during loading and reports the drawing complete.
     */
    @Override
    public void onReady() {
      handler.post(new Runnable() {
        @Override
        public void run() {
          Tools.logw(TAG, "==onPageChange==start" + Thread.currentThread());
          if (docWebView == null) {
            return;
          }

          // handlePageChangeData rebuilds docInfo from the parked text, so the docType check below
          // sees the replayed document, not the previous one.
          if (pendingPageChangeData != null) {// 若之前进入翻页，则继续加载。
            Tools.log(TAG, "==Page turning data will be loaded soon==" + pendingPageChangeData);
            handlePageChangeData(pendingPageChangeData);
            // During a history load of a docType 6 document the parked data is kept while the flag
            // is cleared. The next onReady therefore handles it again and, with the flag now
            // false, clears it; every other case clears it right away.
            if (isLoadingHistory && docInfo != null && docInfo.getDocType() == 6) {
              isLoadingHistory = false;
            } else {
              isLoadingHistory = false;
              pendingPageChangeData = null;
            }

          } else {
            if (dpListener != null) {
              dpListener.onDpLoad(docId, DpLoadType.CCDocPageChangeComplete, docView.getWidth(), docView.getHeight());
            }
            // Applied and cleared in one step, so a parked animation runs only once.
            if (pendingAnimation != null) {
              Tools.log(TAG, "==Partial animation is about to load==" + pendingAnimation.toString());
              docWebView.setPPTDocBackground(pendingAnimation);
              pendingAnimation = null;
            }
            // Strokes handed to the DocView while the page loaded were only stored by
            // handleDrawData; they are painted now that loading has finished.
            docView.resetPath();
            docView.startDrawPaint();
            if (dpListener != null) {
              dpListener.onDpLoad(docId, DpLoadType.CCDocDrawComplete, docView.getWidth(), docView.getHeight());
            }
            Tools.log(TAG, "==onPageChange==end");
          }
        }
      });
    }
  }

  public void clearPaintData() {
    docView.clear();
  }

  public void setEraser(boolean useEraser) {
    docView.setEraser(useEraser);
  }

  public void setColor(String color) {
    docView.setColor(color);
  }

  public void setStrokeWidth(float width) {//设置画笔粗细
    docView.setStrokeWidth(width);
  }

  public void setTextSize(int size) {
    docView.setTextSize(size);
  }

  public void showInTimeText(String note) {
    docView.setNote(note);
  }

  public void sendDrawText(String note) {
    docView.sendTextDraw(note);
  }

  /**
   * onAuth, onSetTeacherStatus and setStudentPermisson flip the same DocView switch, so the last
   * of these calls wins.
   */
  public void setNoInterceptor(boolean isNoInterceptor) {
    docView.setNoInterceptor(isNoInterceptor);
    Tools.log(TAG, "setNoInterceptor  one parameter :" + isNoInterceptor);
  }

  /**
   * Returns false only when building the JSON throws JSONException; other exceptions reach the
   * caller. In a live room the step is sent through the socket manager along with docInfo's
   * docType, so docInfo must already be set. Otherwise the returned object is applied directly to
   * the local web view.
   */
  public boolean pptAnimationChange(String pptID, String pptPageID, int pptStepID, int pptTotalStepCount) {
    try {
      CCAtlasClient cCAtlasClient = CCAtlasClient.getInstance();
      if (cCAtlasClient.isRoomLive()) {
        CCSocketManager.getInstance().pptAnimationChange(pptID, pptPageID, pptStepID, pptTotalStepCount, 0, true, docInfo.getDocType());
      } else {
        JSONObject object = CCSocketManager.getInstance().pptAnimationChange(pptID, pptPageID, pptStepID, pptTotalStepCount, 0, cCAtlasClient.isRoomLive());
        docWebView.setPPTDocBackground(object);
      }
    } catch (JSONException e) {
      e.printStackTrace();
      return false;
    }
    return true;

  }

  public void clearLocalDraw() {
    docView.clearLocalDraw();
  }

  /**
   * 跳转页面
   */
  public boolean docPageChange(String docId, String docName, int pageTotalNum, String docImageUrl, boolean isUseSDK, int docMode, int position, int docWidth, int docHeight, int page, int docType) {
    // Sends the change through the socket manager, stamped with the live time, and returns its
    // result; any exception gives false. No field of this view is changed here.
    try {
      Tools.log(TAG, "-----docPageChange--width=" + docWidth + "----height=" + docHeight);
      boolean tag = CCSocketManager.getInstance().socketdocPageChange(docId, docName, pageTotalNum, docImageUrl, isUseSDK,
        docMode, position, docWidth, docHeight, CCAtlasClient.getInstance().getLiveTime(), page, docType);
      return tag;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }

  }

  /**
   * 重新设置 doc 容器尺寸
   */
  public void setDocFrame(int w, int h, int docZoomMode) {
    // Kept for getCurrentDocZoomMode.
    this.docZoomMode = docZoomMode;
    // The root container is resized before the DocView, which needs its layout params; they exist
    // because initView already added the overlay to the web view.
    ViewGroup.LayoutParams rootViewLayoutParams = rootView.getLayoutParams();
    rootViewLayoutParams.width = w;
    rootViewLayoutParams.height = h;
    rootView.setLayoutParams(rootViewLayoutParams);
    docView.setDocFrame(w, h, docZoomMode);
    // Each resize turns scrolling off; setCanScroll or the DocView's setCanScroll callback can
    // turn it back on.
    docWebView.setCanScroll(false);
    if (docSizeListener != null) {
      docSizeListener.docSizeChange(docId, w, h);
    }
  }

  public void setDocIDListener(DocIDListener docIdListener) {
    this.docIdListener = docIdListener;
  }

  public void setDocSizeChangeListener(IDocSizeChangeListener docSizeListener) {
    this.docSizeListener = docSizeListener;
  }

  /**
   * Animates the web view over 300 so that the target row scrollY ends up delta pixels below the
   * top of the visible area. Example: current 0, view height 500, scrollY 800, delta 100. The
   * target lies below the visible range, so the goal is 700. With a DocView 1000 tall the goal is
   * capped at 1000 - 500 = 500.
   */
  public void scrollDocToLatest(int delta, int scrollY) {

    Tools.log("scrollDocToLatest", "scrollY =" + scrollY);
    int margin = 0;
    // Negative targets are clamped to 0 first.
    if (scrollY <= margin) {
      scrollY = margin;
    }
    int currentScrollY = docWebView.getCCScrollY();

    // Scrolls when the target is above the top, below the bottom, or visible but less than delta
    // below the top. Example: current 200, height 500, scrollY 250, delta 100 gives 50 < 100, so
    // it scrolls to 150. A target already far enough inside the visible area causes no movement.
    if (currentScrollY > scrollY || ((currentScrollY + getHeight()) < scrollY) || ((currentScrollY + getHeight()) >= scrollY && (scrollY - currentScrollY) < delta)) {
      int finalScrollY = (scrollY - delta > 0) ? (scrollY - delta) : 0;
      if (finalScrollY > (docView.getHeight() - getHeight())) {
        finalScrollY = docView.getHeight() - getHeight();
      }
      Tools.log("scrollDocToLatest final", "scrollY =" + finalScrollY);
      ObjectAnimator animator = ObjectAnimator.ofInt(docWebView, "scrollY", currentScrollY, finalScrollY);
      animator.setDuration(300);
      animator.start();
    }
  }

  /**
   * Rates are fractions of the DocView size, truncated to whole pixels: a rate of 0.5 on a DocView
   * 2000 tall sets scrollY to 1000.
   */
  public void scrollDocByRate(double scrollXRate, double scrollYRate) {
    Tools.log(TAG, "scrollXRate:" + scrollXRate + "  , scrollYRate:" + scrollYRate + ", mDocView.getHeight():" + docView.getHeight());
    int xOffset = (int) (docView.getWidth() * scrollXRate);
    int yOffset = (int) (docView.getHeight() * scrollYRate);
    docWebView.setScrollX(xOffset);
    docWebView.setScrollY(yOffset);
  }

  public static JSONArray getHistoryDrawData() {
    return null;
  }


  public String getDocId() {
    return docId;
  }

  public int getCurrentPage() {
    return currentPage;
  }

  public DocInfo getDocInfo() {
    return docInfo;
  }

  /**
   * Adds the javascript: prefix and runs the text in the page with no result callback.
   */
  public void controlH5Ppt(String control) {
    Tools.log(TAG, "control = " + control);
    String jsCode = JS_PREFIX + control;
    docWebView.evaluateJavascript(jsCode, null);
  }

  public void setDpListener(OnDpListener dpListener) {
    this.dpListener = dpListener;
  }

  @Override
  public void onDpActionClick() {
    if (docPageChangeListener != null) {
      docPageChangeListener.onDpActionClick();
    }
  }

  public void setDocPageChangeListener(OnDocPageChangeListener docPageChangeListener) {
    this.docPageChangeListener = docPageChangeListener;
  }

  /**
   * Clears page state so that a later message counts as new. It then releases and detaches the web
   * view, recycles the DocView and drops every pending runnable, so none runs against the nulled
   * views. Exceptions along the way are logged and stop the rest of the teardown.
   */
  public void release() {
    Tools.log(TAG, "release");
    try {
      docId = null;
      currentPage = -1;
      pendingAnimation = null;
      pendingPageChangeData = null;
      pageChangeCallback = null;
      if (docWebView != null) {
        docWebView.release();
        docWebView.removeAllViews();
        ViewParent viewParent = docWebView.getParent();
        if (viewParent != null) {
          ((ViewGroup) viewParent).removeView(docWebView);
        }
        docWebView = null;
      }
      if (docView != null) {
        docView.recycle();
      }
      if(handler != null){
        handler.removeCallbacksAndMessages(null);
      }
      docView = null;
      docWebView = null;

    } catch (Exception e) {
      e.printStackTrace();
      Tools.handleException(TAG, e);
    }

  }

  /**
   * Overrides the layout's own method: the colour goes to the web view, not to this view.
   */
  @Override
  public void setBackgroundColor(int color) {
    docWebView.setBackgroundColor(color);
  }

  /**
   * When true, handleDrawData paints JSONObject draws whatever their docid and page.
   */
  public void setWhiteBoard(boolean whiteBoard) {
    this.whiteBoard = whiteBoard;
  }

  public void setDocId(String docId) {
    this.docId = docId;
  }

  public void getTotalStep(CCValueCallback<String> callback) {//获取当前 h5 ppt 总共多少动画
    Tools.log(TAG, "getTotalStep");
    docWebView.evaluateJavascript(ANIMATION_STEP_COUNT_JS, callback);
  }

  public void getCurrentStep(CCValueCallback<String> callback) { //获取当前 h5 ppt 播放到第几步动画
    Tools.log(TAG, "getCurrentStep");
    docWebView.evaluateJavascript(TRIGGERED_STEP_JS, callback);
  }

  /**
   * Same state reset as release but keeps the views. With docId null and currentPage -1, the next
   * page change passes the same-page check. lastReceiveTime is kept, so messages that are not
   * newer are still dropped.
   */
  public void resetPageChange() {
    docId = null;
    currentPage = -1;
    pendingAnimation = null;
    pendingPageChangeData = null;
  }

  /**
   * Arrays go through handleDrawData, which skips the document and page filter for arrays.
   */
  public void loadHistoryDrawData(JSONArray array) {
    handleDrawData(array);
  }

  /**
   * Unlike the array overload, this runs on the caller's thread and tags the data with the current
   * docId. Painting follows the same rule as handleDrawData, and the draw-once flag is disabled
   * after either branch.
   */
  public void loadHistoryDrawData(Map map) {
    if (map == null) {
      return;
    }
    try {
      docView.drawContent(getDocId(), map);
      if (!(docWebView.isLoadComplete()) && needPageChange) {
        Tools.log(TAG, "正在加载 ppt，画笔数据稍后加载。。。");
      } else {
        docView.enableDrawOnce();
        Tools.log(TAG, " ppt 数据加载完成，画笔数据准备加载");
        docView.startDrawPaint();
      }
      docView.disableDrawOnce();
    } catch (Exception e) {
      e.printStackTrace();
      Tools.handleException(e);
    }
  }

  /**
   * Only the post is synchronized; the work runs later on the handler thread. A JSONObject is
   * stored in the DocView first and painted only if its docid and page match the current ones, or
   * whiteBoard is on. Example: current page 2 of document a, incoming docid a page 3, so it is
   * stored and the method returns. A missing page reads as 0.
   */
  private synchronized void handleDrawData(final Object data) {
    if (data == null) {
      Tools.log(TAG, "----handleDrawData--data==null");
      return;
    }
    Tools.log(TAG, "----handleDrawData--");
    handler.post(new Runnable() {
      @Override
      public void run() {
        try {
          if (data instanceof JSONObject) {
            docView.drawContent((JSONObject) data);
            String docId = ((JSONObject) data).optString("docid");
            int page = ((JSONObject) data).optInt("page");
            if (!(TextUtils.equals(CCDocPaintView.this.docId, docId) && page == currentPage)
              && !whiteBoard) {
              Tools.logw(TAG, "非当前页面画笔，不加载");
              return;
            }
          } else if (data instanceof JSONArray) {
            docView.drawContent((JSONArray) data);
          }
          // Painting waits while the web view is loading and needPageChange is true; onReady
          // paints the stored strokes later.
          if (!(docWebView.isLoadComplete()) && needPageChange) {
            Tools.log(TAG, "正在加载 ppt，画笔数据稍后加载。。。");
          } else {
            docView.enableDrawOnce();
            Tools.log(TAG, " ppt 数据加载完成，画笔数据准备加载");
            docView.resetPath();
            docView.startDrawPaint();
            if (dpListener != null) {
              dpListener.onDpLoad(docId, DpLoadType.CCDocDrawInTimeComplete, docView.getWidth(), docView.getHeight());
            }
          }
          // Disabled after either branch so the draw-once flag never outlasts this run.
          docView.disableDrawOnce();
        } catch (Exception e) {
          e.printStackTrace();
          Tools.handleException(e);
        }
      }
    });

  }

  /**
   * Rebuilds docInfo from the message's value object and sets the DocView background. Unless the
   * message is this user's own docType 5, it also hands the data to the DocView and notifies the
   * page listener. Exceptions are printed and swallowed, and one thrown part way leaves the new,
   * partly filled docInfo in place.
   */
  private void handlePageChangeData(String data) {
    try {
      Tools.log(TAG, "--handlePageChangeData--");
      JSONObject object = new JSONObject(data).optJSONObject("value");
      PageInfo docData = new PageInfo(object);
      int pageNum = object.optInt("totalPage");
      CCAtlasClient cCAtlasClient = CCAtlasClient.getInstance();
      docInfo = new DocInfo();
      docInfo.setDocId(docData.getDocId());
      docInfo.setName(docData.getFileName());
      docInfo.setPageTotalNum(pageNum);
      docInfo.setWidth(docData.getWith());
      docInfo.setHeight(docData.getHeight());
      docInfo.setUseSDK(docData.isUseSDK());
      docInfo.setDocMode(docData.getDocMode());
      docInfo.setDocType(docData.getDocType());
      docInfo.setStep(docData.getStep());
      ArrayList<String> imageUrls = new ArrayList<String>();
      // docType 6 repeats the single page URL once per page, which is why changePage reads index 0
      // for that type.
      if (docData.getDocType() == 6) {
        String url = docData.getPageUrl();
        for (int i = 0; i < pageNum; i++) {
          imageUrls.add(i, url);
        }
      } else if (!docData.getDocId().equals("WhiteBorad")) {
        String firstPageUrl = docData.getPageUrl();
        String pageBaseUrl = firstPageUrl.substring(0, firstPageUrl.lastIndexOf("/") + 1);
        String pageSuffix = ".jpg";
        for (int i = 0; i < pageNum; i++) {
          imageUrls.add(i, pageBaseUrl + i + pageSuffix);
        }
      }
      docInfo.setPosition(docData.getPageIndex());
      docInfo.setAllImgUrls(imageUrls);
      docInfo.setSetupTeacher(setupTeacher);

      //老→生切换
      if (talkerAuthListener != null && cCAtlasClient.getRole() == 1 && docInfo.isSetupTeacher()) {
        talkerAuthListener.onSetTeacherToDoc(docInfo, docInfo.getPosition());
      }
      //双师生→主讲
      if (cCAtlasClient.getRole() == 0 && talkerAuthListener != null) {
        talkerAuthListener.onTeacherToTalkerAuth(docData.getPageIndex());
      }
      //设置 doc 背景显示
      docView.setDocBackground(docData);
      Tools.log(TAG, "receivePPTPageChange? docType = " + docData.getDocType() + " & userid = " + docData.getUserid());
      // A docType 5 change sent by this same user stops after the background is set, skipping the
      // DocView data and the page listener.
      if (docData.getDocType() == 5 && docData.getUserid().equals(CCAtlasClient.getInstance().getUserIdInPusher())) {
        Tools.log(TAG, "receivePPTPageChange h5 ppt not handle self pusher");
        return;
      }
      docView.setWebViewData(object);
      if (null != docPageChangeListener) {
        docPageChangeListener.onDocPageChange(docData.getDocId(), docData.getPageIndex(), docData.isUseSDK());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  public void setNeedPageChange(boolean needPageChange) {
    this.needPageChange = needPageChange;
  }

  /**
   * Drops changes that are stale by receiveTime or that repeat the current docid and page, and
   * records the accepted page and docid. It then parks the change while the web view loads or
   * history loads; otherwise it posts handlePageChangeData. Errors, a missing value object among
   * them, are printed and ignored.
   */
  private void handlePageChangeEvent(String message) {
    try {
      Tools.log(TAG, "==翻页事件数据=====");
      if ((docView == null) || (docWebView == null)) {
        Tools.log(TAG, "==控件已销毁，翻页事件结束=====");
        return;
      }
      if (TextUtils.isEmpty(message)) {
        return;
      }
      JSONObject object = new JSONObject(message).optJSONObject("value");
      if (object.has("receiveTime")) {
        long receiveTime = object.optLong("receiveTime");
        // Equal times are dropped too. Example: last 1000, so 1000 is dropped, while 1001 is
        // accepted and becomes the new last.
        if (receiveTime <= lastReceiveTime) {
          Tools.log(TAG, "--翻页数据不是最新，停止加载 dataTime:" + receiveTime + ", receiveTime:" + lastReceiveTime);
          return;
        }
        lastReceiveTime = receiveTime;
      }
      int page = object.optInt("page");
      String docId = object.optString("docid");
      boolean isJump = false;
      // fromViewInfo true forces a reload even for the current document and page.
      if (object.has("fromViewInfo")) {
        isJump = object.optBoolean("fromViewInfo", false);
      }
      Tools.log(TAG, "翻页文档 DocId：" + docId + "  ，翻页文档页码：" + page);
      if (!isJump && currentPage == page && TextUtils.equals(this.docId, docId)) {
        Tools.logw(TAG, "相同文档 id 和相同文档页码，停止加载");
        return;
      }
      // An accepted change discards any parked animation.
      pendingAnimation = null;
      lastPageChangeData = message;
      currentPage = page;
      this.docId = docId;

      Tools.log(TAG, "DocWebView.isLoadComplete()=" + docWebView.isLoadComplete());
      // lastPageChangeData was set just above, so this reduces to loading or history loading;
      // onReady, registered by setDocHistory, replays the parked text.
      if (lastPageChangeData != null && (!(docWebView.isLoadComplete()) || isLoadingHistory)) {
        pendingPageChangeData = message;
        Tools.logw(TAG, "ppt 正在加载，进入等待加载翻页数据");
        return;
      }
      handler.post(new Runnable() {
        @Override
        public void run() {
          handlePageChangeData(lastPageChangeData);
        }
      });

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * 拉取历史画笔数据，按文档 id 分组返回
   */
  public static void getDrawHistory(final CCRequestCallback<HashMap<String, JSONArray>> callback) {
    try {
      String roomId;
      if (CCAtlasClient.getInstance().getInteractBean().getDoubleTechSwitch() == 1) {
        roomId = CCAtlasClient.getInstance().getInteractBean().getTechRoomId();
      } else {
        roomId = CCAtlasClient.getInstance().getRoomId();
      }
      DocHistoryRequest request = new DocHistoryRequest(roomId, new CCRequestCallback<JSONObject>() {
        @Override
        public void onSuccess(JSONObject data) {
          HashMap<String, JSONArray> drawData = new HashMap<>();
          if (data != null) {
            try {
              JSONArray draw = data.optJSONArray("draw");
              if (draw != null) {
                JSONObject jsonObject;
                for (int i = 0; i < draw.length(); i++) {
                  jsonObject = draw.optJSONObject(i);
                  if (null == jsonObject) {
                    return;
                  }
                  String dataObj = jsonObject.optString("data");
                  JSONObject drawHistory = new JSONObject(dataObj);
                  if (drawHistory.getInt("type") == 12) {
                    continue;
                  }
                  String docId = drawHistory.getString("docid");
                  // Entries with an empty docid are left out of every group.
                  if (!TextUtils.isEmpty(docId)) {
                    if (!drawData.containsKey(docId)) {
                      JSONArray sendArray = new JSONArray();
                      sendArray.put(jsonObject);
                      drawData.put(docId, sendArray);
                    } else {
                      drawData.get(docId).put(jsonObject);
                    }
                  }
                }
              }
              JSONArray animation = data.optJSONArray("animation");
              if (animation != null && animation.length() != 0) {
                drawData.put("animation", animation);
              }

              JSONArray pageChange = data.optJSONArray("pageChange");
              if (pageChange != null && pageChange.length() != 0) {
                drawData.put("pageChange", pageChange);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          // Also called when the response is null, with an empty map.
          callback.onSuccess(drawData);
        }

        @Override
        public void onFailure(int code, String msg) {
          callback.onFailure(code, msg);
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 设置是否允许绘制
   */
  public void onAuth(boolean auth) {
    Tools.log(TAG, "onAuth-  isAllowDraw: " + auth);
    docView.setNoInterceptor(auth);
  }

  /**
   * 设置布局触点拦截
   *
   * @param isTeacher
   */
  public void onSetTeacherStatus(String userId, boolean isTeacher) {
    Tools.log(TAG, "onSetTeacherStatus- userid:" + userId + ", isAllowsetupteacher: " + isTeacher);
    // Acts only when userId equals this client's pusher user id.
    if (CCAtlasClient.getInstance().getUserIdInPusher().equals(userId)) {
      docView.setNoInterceptor(isTeacher);
    }
  }

  public void getDocHistory(String rImgUrl, String rImgWidth, String rImgHeight, String rTotalPage) {
  }


  /**
   * Entry point for loading a document with its history. It stores the background and history flag
   * and registers a single PageChangeCallback so the web view can call onReady. It hands the raw
   * value to the web view, then feeds that value through receivePageChangeEvent. With
   * isLoadingHistory true, the change is parked until onReady.
   */
  public void setDocHistory(final int docBackground, final String value, boolean isLoadingHistory) {
    Tools.log(TAG, "setDocHistory2");
    this.docBackground = docBackground;
    this.isLoadingHistory = isLoadingHistory;
    if (pageChangeCallback == null) {
      pageChangeCallback = new PageChangeCallback();
    }
    docWebView.setOnPageChangeListener(pageChangeCallback);
    docWebView.setLogJsonData(value);
    docWebView.setDocBackground(docBackground);
    receivePageChangeEvent(value);
  }

  /**
   * 取消辅导老师权限，setStudentPermisson(StudentPermissonType.NONE)
   * 给予辅导/辅助老师 画笔 权限，setStudentPermisson(StudentPermissonType.DRWA)
   * 给予辅导/辅助老师 操作控件 权限，setStudentPermisson(StudentPermissonType.TIGGER)
   */
  public void setStudentPermisson(StudentPermissonType studentPermissonType) {
    if (studentPermissonType == StudentPermissonType.NONE) {//无权限
      if (docView != null) {
        setNoInterceptor(false);
      }
      if (docWebView != null) {
        docWebView.setTiggerEvent(false);
      }
    } else if (studentPermissonType == StudentPermissonType.DRWA) {//画笔
      if (docView != null) {
        setNoInterceptor(true);
      }
      if (docWebView != null) {
        docWebView.setTiggerEvent(false);
      }
    } else if (studentPermissonType == StudentPermissonType.TIGGER) {//触发
      if (docView != null) {
        setNoInterceptor(false);
      }
      if (docWebView != null) {
        docWebView.setTiggerEvent(true);
      }
    }
  }

  /**
   * Gets role-dependent notifications from handlePageChangeData.
   */
  private OnTalkerAuthDocListener talkerAuthListener;

  public interface OnTalkerAuthDocListener {
    void onTeacherToTalkerAuth(int pageIndex);

    void onSetTeacherToDoc(DocInfo docInfo, int pageIndex);

    void onSetTeacherToPage(DocInfo docInfo, int pageIndex);

    void onAuth(String userid, boolean auth);

    void onSetTeacherStatus(String userid, boolean isAuth);
  }

  /**
   * 重连数据还原
   */
  public void onReconnect() {
    if (docView == null || docWebView == null) {
      return;
    }
    Tools.log(TAG, "onReconnect: doc data restore...");
    handler.post(new Runnable() {
      @Override
      public void run() {
      }
    });
  }

  /**
   * Last background passed to setDocHistory; it is also forwarded to the web view there.
   */
  private int docBackground;

  /**
   * Serializes the parsed message back to text and applies the same filters as
   * receivePageChangeEvent, but does not reset the H5 status or call onReady.
   */
  public void onDocSyncMessageReceived(JSONObject values) {
    try {
      Tools.log(TAG, "====receive mqtt pagechange msg");
      String value = values.toString();
      handlePageChangeEvent(value);
    } catch (Exception e) {
      Tools.handleException(TAG, e);
    }
  }

  //设置webView回调
  public void setH5TotlePageListener(DocWebView.H5TotlePageListener h5TotlePageListener) {
    docWebView.setH5TotlePageListener(h5TotlePageListener);
  }

  /**
   * Declaration order matters: DpLoadCallback maps web-view states 1 to 7 onto the first seven
   * values. The last three are sent by this class after a page change, after painting live draw
   * data, and after the post-load repaint.
   */
  public enum DpLoadType {
    CCDocLoadTypeLoading,
    CCDocLoadTypeComplete,
    CCDocLoadTypeErrorDp,
    CCDocLoadTypeErrorImage,
    CCDocLoadTypeErrorAnimation,
    CCDocLoadTypeErrorWB,
    CCDocLoadTypeRetryFail,
    CCDocPageChangeComplete,
    CCDocDrawInTimeComplete,
    CCDocDrawComplete,
  }


  /**
   * 获取直播文档当前缩放模式
   * @return 当前直播文档缩放模式。具体模式为 {@link #DOC_MODE_FIT}和{@link #DOC_MODE_FILL_WIDTH}
   */
  public int getCurrentDocZoomMode() {
    return docZoomMode;
  }

  public enum StudentPermissonType {
    NONE,
    DRWA,
    TIGGER
  }

  /**
   * Treated as a remote event, so isLocal is false.
   */
  public void receivePPTAnimationEvent(String message) {
    receivePPTAnimationEvent(message, false);
  }

  /**
   * @param isLocal 是否是本地触发
   */
  public void receivePPTAnimationEvent(String message, final boolean isLocal) {
    // Drops this user's own docType 5 events. For roles 1 and 3 it records the step into docInfo.
    // It parks the whole message while the web view loads, or else posts it to the web view with
    // isLocal. A message without a value object throws, and the exception is printed.
    try {
      Tools.log(TAG, "--收到局部动画事件通知--" + "\n" + message);
      if ((docView == null)) {
        Tools.log(TAG, "--控件已销毁，局部动画事件结束--");
        return;
      }
      Tools.log(TAG, message);
      final JSONObject dataObject = new JSONObject(message);
      JSONObject jsonObject = dataObject.getJSONObject("value");
      String userid = jsonObject.optString("userid");
      int docType = jsonObject.optInt("docType");
      if (userid.equals(CCAtlasClient.getInstance().getUserIdInPusher()) && docType == 5) {
        Tools.log(TAG, "receivePPTAnimationEvent h5 ppt not handle self pusher");
        return;
      }
      final JSONObject item = new JSONObject();
      item.put("docid", jsonObject.opt("docid"));
      item.put("step", jsonObject.opt("step"));
      item.put("page", jsonObject.opt("page"));
      item.put("docType", docType);
      CCAtlasClient client = CCAtlasClient.getInstance();
      if (client.getRole() == 1 || client.getRole() == 3) {
        if (docInfo != null) {
          docInfo.setStep(item.optInt("step"));
        }
      }
      if (!(docWebView.isLoadComplete())) {
        // Only the latest parked animation survives; an earlier one is overwritten.
        pendingAnimation = dataObject;
        Tools.log(TAG, "==ppt is loading ,PPtAnimation waiting=====");
      } else {
        handler.post(new Runnable() {
          @Override
          public void run() {
            docWebView.loadAnimation(dataObject, isLocal);
          }
        });
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Runs the page-change filters, then resets the H5 state of the web view. When a callback is
   * registered and docInfo has docType 5, onReady is called right away instead of waiting for the
   * web view.
   */
  public void receivePageChangeEvent(String message) {
    Tools.log(TAG, "==收到pusher翻页事件通知=====");
    handlePageChangeEvent(message);
    resetH5Status();
    if (pageChangeCallback != null && docInfo != null && getDocInfo().getDocType() == 5) {
      pageChangeCallback.onReady();
    }
  }

  public void resetH5Status() {
    if (docWebView != null)
      docWebView.resetH5Status();
  }

  /**
   * 接收画笔事件
   *
   * @param message
   */
  public void receiveDrawEvent(final String message) {
    try {
      Tools.log(TAG, "receive drawlistenerlistener json");
      JSONObject drawExtra;
      if (docView == null) {
        Tools.log(TAG, "控件销毁，stop drawlistenerlistener");
        return;
      }
      JSONObject object = new JSONObject(message);
      drawExtra = object.optJSONObject("value");
      if (drawExtra != null) {
        handleDrawData(drawExtra.optJSONObject("data"));
      } else {
        handleDrawData(object);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns false when the DocView has been released; in both branches docInfo must be set. The
   * whiteboard branch sends a fixed "WhiteBorad" document with one page, url "#", mode -1 and
   * position 0, and uses the given position as the page.
   */
  public boolean changePage(int position, String imageUrl, int toPage) {
    if (docView != null) {
      //针对白板模式
      if (docView.isWhiteboard()) {
        return docPageChange("WhiteBorad", "WhiteBorad", 1,
          "#", false, -1, 0, docView.getDocWidth(), docView.getDocHeight(), position,
          docInfo.getDocType());
      } else {

        return docPageChange(docInfo.getDocId(), docInfo.getName(), docInfo.getPageTotalNum(),
          imageUrl, docInfo.isUseSDK(), docInfo.getDocMode(), position,
          docView.getDocWidth(), docView.getDocHeight(), toPage,
          docInfo.getDocType());
      }
    }
    return false;
  }
  public boolean changePage(int position) {
    // docType 6 reads index 0 because every entry holds the same URL. For other types the position
    // must be inside the URL list; the call then passes toPage 0.
    String imageUrl = docInfo.getDocType() == 6 ? docInfo.getAllImgUrls().get(0) : docInfo.getAllImgUrls().get(position);
    return changePage(position, imageUrl, 0);
  }

  public int getTotalPage() {
    // 0 until the first page change has been handled.
    if(docInfo == null){
      return 0;
    }
    return docInfo.getPageTotalNum();
  }

  public interface OnDpListener {
    void onDpLoad(String docId, DpLoadType dpLoadType, int w, int h);
  }

  public Map<Integer, List<DrawInfo.DrawGraphic>> getCurrentData() {
    return docView.getCurrentData();
  }

  public DocWebView getmDocWebView() {
    return docWebView;
  }

  public int getDrawWidth() {
    return docView.getWidth();
  }

  public int getDrawHeight() {
    return docView.getHeight();
  }

  public long getLastClickTime() {
    return docView.getLastClickTime();
  }

  public void setScrollListener(OnScrollListener scrollListener) {//设置滑动监听
    this.scrollListener = scrollListener;
  }

  /**
   * The web view calls this with trigger data, which is broadcast to the room unchanged.
   */
  @Override
  public void triggerData(String data) {
    sendPPTTriggerPusherEvent(data);
  }

  /**
   * Wraps the trigger data in a trigger_operate_message stamped with whole seconds since the live
   * start. Example: 125400 ms after liveTime gives 125. The live time is parsed outside the try,
   * so a non-numeric value throws NumberFormatException to the caller. Data without a docId key
   * throws inside the try and nothing is sent.
   */
  public static void sendPPTTriggerPusherEvent(String message) {
    CCAtlasClient cCAtlasClient = CCAtlasClient.getInstance();
    String liveTime = cCAtlasClient.getLiveTime();
    long livetime = Long.parseLong(liveTime);

    try {
      long time = (System.currentTimeMillis() - livetime) / 1000;
      JSONObject object = new JSONObject(message);
      object.getString("docId");
      JSONObject responseObject = new JSONObject();
      responseObject.put("type", "triggerDone");
      responseObject.put("recordid", "Androidecordid");
      responseObject.put("operation", "trigger");
      responseObject.put("viewerid", cCAtlasClient.getUserIdInPusher());
      responseObject.put("role", "talker");
      responseObject.put("data", object);
      String userId = cCAtlasClient.getUserIdInPusher();
      String liveId = cCAtlasClient.getInteractBean().getLiveId();
      responseObject.put("msgid", liveId + "_" + userId + "_" + System.currentTimeMillis());
      responseObject.put("liveid", liveId);

      JSONObject jsonObject = new JSONObject();
      jsonObject.put("action", "trigger_operate_message");
      // 发送的时间点，相对直播开始时间，单位：秒
      jsonObject.put("time", time);
      jsonObject.put("value", responseObject);
      // 房间id
      jsonObject.put("roomId", cCAtlasClient.getRoom().getRoomId());
      jsonObject.put("message_from", "android");
      cCAtlasClient.sendDocPPTTrigger(jsonObject.toString());
    } catch (Exception e) {
      Tools.handleException(e);
    }
  }

  public void handlePPTTriggerData(String data) {//收到触发器返回的消息，执行回调
    docWebView.handleTriggerData(data);
  }

  public void handleMediaData(String data) {
    docWebView.handleMediaData(data);
  }

  public void handleH5HandleData(String data) {
    docWebView.handleH5EventData(data);
  }

  public void handleH5EventHistory(JSONObject data) {
    docWebView.handleH5EventHistory(data);
  }

  public void handleH5EventDoneHistory(JSONObject data) {
    docWebView.handleH5EventDoneHistory(data);
  }

  public void handleH5MediaData(String data) {
    docWebView.handleMediaDataH5(data);
  }

  /**
   * Unlike controlH5Ppt, the script is passed on as given, with no prefix added.
   */
  public void evaluateJavascript(String scrit, CCValueCallback<String> callback) {
    docWebView.evaluateJavascript(scrit, callback);
  }

  public void undo() {
    docView.teacherUndo();
  }

  /**
   * setDocFrame turns web-view scrolling off again on every resize.
   */
  public void setCanScroll(boolean canScroll) {
    this.canScroll = canScroll;
    docWebView.setCanScroll(canScroll);
  }

  /**
   * Builds a dom_operate_message stamped with whole seconds since the live start and sends it to
   * the bean's room id. For the id "whiteBoardStatus" the data object stays empty. rid is the
   * docId, or the live id when the docId is empty. As in sendPPTTriggerPusherEvent, a non-numeric
   * live time throws before the try.
   */
  public static void sendPusherEvent(DocOperatorBean docOperatorBean) { // 发送文档操作消息
    CCAtlasClient cCAtlasClient = CCAtlasClient.getInstance();

    String liveTime = cCAtlasClient.getLiveTime();
    long livetime = Long.parseLong(liveTime);
    try {
      long time = (System.currentTimeMillis() - livetime) / 1000;
      JSONObject data = new JSONObject();
      if (!TextUtils.equals(docOperatorBean.getDocId(), "whiteBoardStatus")) {
        JSONObject position = new JSONObject();
        position.put("left", docOperatorBean.getLeftR());
        position.put("top", docOperatorBean.getTopR());
        position.put("width", docOperatorBean.getWidthR());
        position.put("height", docOperatorBean.getHeightR());
        position.put("zIndex", docOperatorBean.getzIndex());

        data.put("display", docOperatorBean.getDisplay());
        data.put("pptDisplay", docOperatorBean.getPptDisplay());

        JSONObject property = new JSONObject();
        property.put("docId", docOperatorBean.getDocId());

        // Every operation except zoom carries a flag: "enlarge" for display 3, "zoomIn" otherwise.
        if (!TextUtils.equals("zoom", docOperatorBean.getOperation())) {
          property.put("flag", docOperatorBean.getDisplay() == 3 ? "enlarge" : "zoomIn");
        }
        // An enlarge at display 3 also sends the inner rectangle as position.pre.
        if (docOperatorBean.getDisplay() == 3 && TextUtils.equals("enlarge", docOperatorBean.getOperation())) {
          JSONObject pre = new JSONObject();
          pre.put("left", docOperatorBean.getInLeftR());
          pre.put("top", docOperatorBean.getInTopR());
          pre.put("width", docOperatorBean.getInWidthR());
          pre.put("height", docOperatorBean.getInHeightR());

          position.put("pre", pre);
        }
        // Only add describes the document itself; its width and height come from the bean's ratio
        // fields.
        if (TextUtils.equals(docOperatorBean.getOperation(), "add")) {//新增文档
          property.put("fileName", docOperatorBean.getFileName());
          property.put("docid", docOperatorBean.getDocId());
          property.put("totalPage", docOperatorBean.getTotalPage());
          property.put("url", docOperatorBean.getUrl());
          property.put("page", docOperatorBean.getPage());
          property.put("useSDK", docOperatorBean.isUseSDK());
          property.put("mode", docOperatorBean.getMode());
          property.put("width", docOperatorBean.getWidthR());
          property.put("height", docOperatorBean.getHeightR());
          property.put("pageTitle", docOperatorBean.getFileName());
          property.put("userid", docOperatorBean.getUserid());
          property.put("picDomain", docOperatorBean.getPicDomain());
          property.put("roomId", docOperatorBean.getDocRoomId());
        }
        JSONObject offset = new JSONObject();
        // Only docZoomRatio, minimize and restore carry the scale and x/y offset.
        if ("docZoomRatio".equals(docOperatorBean.getOperation()) || "minimize".equals(docOperatorBean.getOperation())
          || "restore".equals(docOperatorBean.getOperation())) {
          offset.put("s", docOperatorBean.getS());
          offset.put("x", docOperatorBean.getX());
          offset.put("y", docOperatorBean.getY());
          data.put("offset", offset);
        }
        data.put("property", property);
        data.put("position", position);
      }


      JSONObject object = new JSONObject();
      object.put("recordid", docOperatorBean.getRecordId());
      object.put("data", data);
      String liveId = cCAtlasClient.getInteractBean().getLiveId();
      object.put("rid", TextUtils.isEmpty(docOperatorBean.getDocId()) ? liveId : docOperatorBean.getDocId());
      object.put("type", "docDone");
      object.put("liveid", liveId);
      object.put("operation", docOperatorBean.getOperation());
      String userId = cCAtlasClient.getUserIdInPusher();
      object.put("viewerid", userId);
      object.put("receiveTime", System.currentTimeMillis());
      object.put("msgid", liveId + "_" + userId + "_" + System.currentTimeMillis() + "_pusher");

      JSONObject jsonObject = new JSONObject();
      jsonObject.put("action", "dom_operate_message");
      // 发送的时间点，相对直播开始时间，单位：秒
      jsonObject.put("time", time);
      jsonObject.put("value", object);
      // 房间id
      jsonObject.put("roomId", docOperatorBean.getRoomId());
      jsonObject.put("message_from", userId);
      cCAtlasClient.sendDocOperator(jsonObject.toString());
    } catch (Exception e) {
      Tools.handleException(e);
    }
  }

  /**
   * Same message as the overload above, except that add uses the given pixel width and height and
   * includes docType, and no operation sends an offset.
   */
  public static void sendPusherEvent(DocOperatorBean docOperatorBean, int docWidth, int docHeight) {// 发送文档操作消息，新增文档时带上文档宽高
    CCAtlasClient cCAtlasClient = CCAtlasClient.getInstance();

    String liveTime = cCAtlasClient.getLiveTime();
    long livetime = Long.parseLong(liveTime);
    try {
      long time = (System.currentTimeMillis() - livetime) / 1000;
      JSONObject data = new JSONObject();
      if (!TextUtils.equals(docOperatorBean.getDocId(), "whiteBoardStatus")) {
        JSONObject position = new JSONObject();
        position.put("left", docOperatorBean.getLeftR());
        position.put("top", docOperatorBean.getTopR());
        position.put("width", docOperatorBean.getWidthR());
        position.put("height", docOperatorBean.getHeightR());
        position.put("zIndex", docOperatorBean.getzIndex());

        data.put("display", docOperatorBean.getDisplay());
        data.put("pptDisplay", docOperatorBean.getPptDisplay());

        JSONObject property = new JSONObject();
        property.put("docId", docOperatorBean.getDocId());

        if (!TextUtils.equals("zoom", docOperatorBean.getOperation())) {
          property.put("flag", docOperatorBean.getDisplay() == 3 ? "enlarge" : "zoomIn");
        }
        if (docOperatorBean.getDisplay() == 3 && TextUtils.equals("enlarge", docOperatorBean.getOperation())) {
          JSONObject pre = new JSONObject();
          pre.put("left", docOperatorBean.getInLeftR());
          pre.put("top", docOperatorBean.getInTopR());
          pre.put("width", docOperatorBean.getInWidthR());
          pre.put("height", docOperatorBean.getInHeightR());

          position.put("pre", pre);
        }
        if (TextUtils.equals(docOperatorBean.getOperation(), "add")) {//新增文档
          property.put("fileName", docOperatorBean.getFileName());
          property.put("docid", docOperatorBean.getDocId());
          property.put("totalPage", docOperatorBean.getTotalPage());
          property.put("url", docOperatorBean.getUrl());
          property.put("page", docOperatorBean.getPage());
          property.put("useSDK", docOperatorBean.isUseSDK());
          property.put("mode", docOperatorBean.getMode());
          property.put("width", docWidth);
          property.put("height", docHeight);
          property.put("docType", docOperatorBean.getDocType());
          property.put("pageTitle", docOperatorBean.getFileName());
          property.put("userid", docOperatorBean.getUserid());
          property.put("picDomain", docOperatorBean.getPicDomain());
          property.put("roomId", docOperatorBean.getDocRoomId());
        }
        data.put("property", property);
        data.put("position", position);
      }


      JSONObject object = new JSONObject();
      object.put("recordid", docOperatorBean.getRecordId());
      object.put("data", data);
      String liveId = cCAtlasClient.getInteractBean().getLiveId();
      object.put("rid", TextUtils.isEmpty(docOperatorBean.getDocId()) ? liveId : docOperatorBean.getDocId());
      object.put("type", "docDone");
      object.put("liveid", liveId);
      object.put("operation", docOperatorBean.getOperation());
      String userId = cCAtlasClient.getUserIdInPusher();
      object.put("viewerid", userId);
      object.put("receiveTime", System.currentTimeMillis());
      object.put("msgid", liveId + "_" + userId + "_" + System.currentTimeMillis() + "_pusher");

      JSONObject jsonObject = new JSONObject();
      jsonObject.put("action", "dom_operate_message");
      // 发送的时间点，相对直播开始时间，单位：秒
      jsonObject.put("time", time);
      jsonObject.put("value", object);
      // 房间id
      jsonObject.put("roomId", docOperatorBean.getRoomId());
      jsonObject.put("message_from", userId);
      cCAtlasClient.sendDocOperator(jsonObject.toString());
    } catch (Exception e) {
      Tools.handleException(e);
    }
  }
}
