/*
 * A document panel that wraps a CCDocPaintView with a title bar, a page and zoom control widget, a
 * page thumbnail list and a load-timeout timer, and forwards user actions to a
 * ControlSizeListener. initView inflates the layout and wires the widget, the paint view, the
 * thumbnail list and the gesture binder, and it ends with the top buttons ignored and page
 * changing switched off. Page turns go through previousPage and nextPage, which choose a path by
 * document type and mode and then ask the paint view to change page or animation step. Paint-view
 * callbacks and selectPageAt feed currentPage back into the page counter and the thumbnails. Zoom
 * lives in the scale field and is pushed to a GestureViewBinder, which is built once and
 * afterwards only enabled or disabled.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bokecc.ccdocview.CCDocPaintView;
import com.bokecc.ccdocview.DocWebView;
import com.bokecc.ccdocview.gestureview.GestureViewBinder;
import com.bokecc.ccdocview.listener.CCValueCallback;
import com.bokecc.ccdocview.model.DocInfo;
import com.bokecc.ccglide.CCGlide;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.listener.DragStateListener;
import com.bokecc.room.drag.listener.RecyclerItemTouchListener;
import com.bokecc.room.drag.listener.SimpleItemTouchCallback;
import com.bokecc.room.drag.model.DocMediaBean;
import com.bokecc.room.drag.model.DocPreviewBean;
import com.bokecc.room.drag.model.DocScrollData;
import com.bokecc.room.drag.model.DomVideoBean;
import com.bokecc.room.drag.view.widget.DocControlWidget;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.log.CCYktLogManager;

import java.util.ArrayList;

/**
 * Implements OnClickListener so that one onClick handles the retry, minimize, maximize, close and
 * parent-layout clicks registered in initView.
 */
public class UIDocView extends RelativeLayout implements View.OnClickListener {

    public static final String TAG = "UIDocView";

    /**
     * Each zoom button press moves scale by this amount: 1.0 goes to 0.8, then 0.6, and the next
     * press gives 0.4, which is clamped up to MIN_SCALE 0.5 with a toast.
     */
    public static final float SCALE_STEP = 0.2f;       // 缩放步长
    /**
     * Bounds for scale from the buttons and from remote offsets; they are also passed to the
     * gesture binder as its pinch limits.
     */
    public static final float MIN_SCALE = 0.5f;        // 最小缩放
    public static final float MAX_SCALE = 3f;          // 最大缩放

    private CCDocPaintView docPaintView;

    private CCDocRelativeLayout docParentLayout;
    private String docId;
    private int docType;
    private LinearLayout topLayout;
    private View topControlZone;
    private View topMinimizeBtn;
    private ImageView topMaximizeBtn;
    private TextView topTitleView;
    private boolean bottomControl;
    private String docTitle;
    /**
     * Computed once, when the class loads, from 19 dp through Tools.dipToPixel; it is public and
     * non-final, so any code may overwrite it.
     */
    public static int ICON_SIZE_PX = Tools.dipToPixel(19);

    private DocScrollData scrollData;
    private DocMediaBean latestMediaData;
    private View loadingLayout, loadingFailedLayout;
    private ImageView pptLoadingImage;
    private View retryButton;
    private boolean isH5Ppt;
    // 翻页控制
    private DocControlWidget docControlWidget;

    /**
     * Gate for togglePreviewList; it is false by default, so the thumbnail list stays closed until
     * setSelectPageEnable(true) is called.
     */
    private boolean selectPageEnable;
    private boolean loadHistoryMedia;
    private ControlSizeListener controlSizeListener;
    private DocIdListener docIdListener;
    /**
     * Main-looper handler that owns the load-timeout runnable; every arm and cancel goes through
     * this one instance, so removeCallbacks always matches the pending post.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Current zoom factor, where 1 is unscaled; the binder's onScale callback keeps it in step
     * with pinch zooms, and applyScaleValue pushes it back to the binder.
     */
    private float scale = 1f;
    private GestureViewBinder gestureBinder;
    /**
     * currentPage is zero-based, and the counter shows currentPage + 1; totalStep holds the last
     * animation step count read from the paint view.
     */
    private int currentPage, totalStep;
    /**
     * Shared by previousPage and nextPage, so of any two turns, in either direction, made less
     * than a second apart, the second is dropped.
     */
    private long lastClickTime = 0;
    /**
     * Last value passed to setDocPaintTools; the gesture tap handler turns the page only when it
     * is 8.
     */
    private int paintTool;
    private boolean previewVisible = false;
    private RecyclerView previewRecyclerView;
    private ArrayList<DocPreviewBean> previewList;
    private DocPreviewAdapter previewAdapter;

    /**
     * Armed by showLoading. If hideLoading, showLoadingFailed or detaching from the window does
     * not cancel it first, it runs showLoadingFailed.
     */
    private Runnable pptLoadTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Tools.log(TAG, "pPtLoadTimeOutRunnable " + "showPPtLoadingFailed");
            showLoadingFailed();
        }
    };

    /**
     * All three constructors go through initView, so every field set there is ready whichever
     * constructor the inflater uses.
     */
    public UIDocView(Context context) {
        super(context);
        initView(context);
    }

    public UIDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UIDocView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public boolean isLoadHistoryMedia() {
        return loadHistoryMedia;
    }

    /**
     * The binder is created in initView through updateGesture, so these getters work at any time
     * after construction.
     */
    public int getScalePercent() {
        return gestureBinder.getScalePercent();
    }

    public int getXScrollPercent() {
        return gestureBinder.getXScrollPercent();
    }

    public int getYScrollPercent() {
        return gestureBinder.getYScrollPercent();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The retry button is handled before the bottomControl check, so it still works while the
        // top buttons are ignored.
        if (id == R.id.btn_ppt_retry) {
            if (controlSizeListener != null) {
                controlSizeListener.onRetry();
            }
        }
        // With bottomControl false, the default set in initView, clicks on minimize, maximize and
        // close do nothing.
        if (!bottomControl) {
            return;
        }
        if (id == R.id.top_minimize_btn) {
            notifyMinimize(true);
        } else if (id == R.id.top_maximize_btn) {
            if (controlSizeListener != null) {
                controlSizeListener.onMaximize(true);
            }
        } else if (id == R.id.top_close_btn) {
            if (controlSizeListener != null) {
                controlSizeListener.onClose();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a pending load timeout so that showLoadingFailed, which casts the context to
        // Activity, cannot run after the view has left the window.
        handler.removeCallbacks(pptLoadTimeoutRunnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only logs; touch handling is left to RelativeLayout.
        Tools.log(TAG, "onTouchEvent");
        return super.onTouchEvent(event);
    }

    public void setCanMove(boolean move) {
        // A movable view makes the parent layout non-clickable, and a fixed one makes it
        // clickable.
        docParentLayout.setClickable(!move);
    }

    public void setDocID(String docID) {
        this.docId = docID;
        // Also hands the id to the paint view; the DocIDListener in initView can later replace
        // docId with the id the paint view reports.
        this.docPaintView.setDocId(docID);
    }

    public void setDocPaintTools(int tools) {
        Tools.log(TAG, "setDocPaintTools " + tools);
        paintTool = tools;
        // Tool values 6, 8 and -1 make the parent layout intercept touches and let the binder
        // scroll; any other value turns both off.
        if (paintTool == 6 || paintTool == 8 || paintTool == -1) {
            docParentLayout.setIntercept(true);
            if (gestureBinder != null) {
                gestureBinder.setCanScroll(true);
            }
        } else {
            docParentLayout.setIntercept(false);
            if (gestureBinder != null) {
                gestureBinder.setCanScroll(false);
            }
        }
    }

    public void setDocTitle(String docTitle) {
        topTitleView.setText(docTitle);
        this.docTitle = docTitle;
    }

    public void setOnRefreshEnable(boolean onRefreshEnable) {
        docControlWidget.setRefreshEnable(onRefreshEnable);
    }

    public void setPageChangeControl(boolean can) {
        // Roles 4 and 0 need only the caller's flag and a non-H5 document. Any other role also
        // needs an interact bean whose allow_page_switch is set.
        if (CCAtlasClient.getInstance().getRole() == 4 || CCAtlasClient.getInstance().getRole() == 0) {
            setControlState(can && !isH5Ppt);
        } else {
            setControlState(can && CCAtlasClient.getInstance().getInteractBean() != null && CCAtlasClient.getInstance().getInteractBean().isAllow_page_switch() && !isH5Ppt);
            // The log line reads the interact bean without a null check, so it sits in a try
            // block; a null bean ends up as a printed stack trace instead of a thrown exception.
            try {
                Tools.log(TAG, "setPageChangeControl " + "CCAtlasClient.getInstance().getInteractBean().isAllow_page_switch()" + CCAtlasClient.getInstance().getInteractBean().isAllow_page_switch() + "& isH5PPt = " + isH5Ppt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setTopControlShow(boolean show) {
        topControlZone.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTopControlStatus(boolean showInDrag) {
        if (showInDrag) {
            topMinimizeBtn.setVisibility(GONE);
            topMaximizeBtn.setVisibility(GONE);
        } else {
            topMinimizeBtn.setVisibility(VISIBLE);
            topMaximizeBtn.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置头部布局的显示
     */
    public void setTopLayoutShow(boolean show) {
        topLayout.setVisibility(show ? VISIBLE : GONE);
    }

    public void notifyPageSwitch(boolean switchOn) {
        if (controlSizeListener != null) {
            controlSizeListener.onPageSwitch(switchOn);
        }
    }

    public void notifyMinimize(boolean dragOnly) {
        if (controlSizeListener != null) {
            controlSizeListener.onMinimize(dragOnly);
        }
    }

    /**
     * Builds the binder only on the first call, binding the parent layout to the paint view's web
     * view. Later calls just switch gestures on or off, so the settings below are applied once.
     */
    private void updateGesture(boolean enabled) {
        if (gestureBinder == null) {
            gestureBinder = GestureViewBinder.bind(getContext(), docParentLayout, docPaintView.getmDocWebView());
            gestureBinder.setSupportVerticalScroll(true);
            gestureBinder.setSupportDoubleTap(false);
            gestureBinder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap goes to the next page only when page changes are allowed and the paint
                    // tool is 8.
                    if (docControlWidget.isPageChangeEnable() && paintTool == 8) {
                        nextPage();
                    }
                }
            });
            gestureBinder.setOnScaleListener(new GestureViewBinder.OnScaleListener() {
                @Override
                public void onScale(float scale) {
                    // Records pinch zoom so that button zoom steps start from the size the user
                    // actually sees.
                    UIDocView.this.scale = scale;
                }

                @Override
                public void offsetChange() {
                    // Every pan or zoom offset change may be reported through onZoomCheck.
                    applyZoomCheck();
                }
            });
            gestureBinder.setFullGroup(true);
            gestureBinder.setBigBack();
            gestureBinder.setScaleMin(MIN_SCALE);
            gestureBinder.setScaleMax(MAX_SCALE);
        }
        gestureBinder.setGestureEnable(enabled);
    }

    public void resetView() {
        // Resets zoom to 1 and the binder's position, then turns gestures off;
        // setGestureEnabled(true) is needed before panning or pinching works again.
        scale = 1;
        applyScaleValue();
        gestureBinder.setFullGroup(true);
        gestureBinder.setBigBack();
        setGestureEnabled(false);
    }

    private void applyScaleValue() {
        gestureBinder.setScale(scale);
    }

    private void applyZoomCheck() {
        // Only roles 0 and 4, and only when the interact bean's doc zoom switch is 1, report zoom
        // changes; for those roles the interact bean must be set whenever this runs.
        if ((CCAtlasClient.getInstance().getRole() == 0
                || CCAtlasClient.getInstance().getRole() == 4)
                && CCAtlasClient.getInstance().getInteractBean().getDocZoomSwitch() == 1) {
            if (controlSizeListener != null) {
                controlSizeListener.onZoomCheck();
            }
        }
    }

    public void showLoading() {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The context is cast to Activity in each loading method, so the view must be
                // hosted in an Activity; the timer work runs on its UI thread.
                int timeoutSec = CCAtlasClient.getInstance().getInteractBean().getDp_renderer_timeout();
                // The renderer timeout is in seconds. A value of 0 falls back to 15000 ms, and a
                // value of 8 gives 8000 ms.
                int timeOutTime = timeoutSec == 0 ? 15000 : timeoutSec * 1000;
                // Removing first keeps only one timeout pending, so repeated showLoading calls
                // restart the countdown instead of stacking.
                handler.removeCallbacks(pptLoadTimeoutRunnable);
                handler.postDelayed(pptLoadTimeoutRunnable, timeOutTime);
                Tools.log(TAG, "showLoading");
            }
        });
    }

    public void showLoadingFailed() {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancels the timer, so a failure reported directly is not followed by a second
                // report from the timeout.
                handler.removeCallbacks(pptLoadTimeoutRunnable);
                Tools.log(TAG, "showPPtLoadingFailed" + " docId = " + docId + ",currentPage = " + currentPage);
            }
        });
    }

    public void hideLoading() {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancels the timer, so a load that finished is not later reported as failed.
                handler.removeCallbacks(pptLoadTimeoutRunnable);
                Tools.log(TAG, "pptLoadingCompelet");
            }
        });
    }

    public void setFullscreenIcon(boolean toNormal) {
        if (toNormal) {
            topMaximizeBtn.setImageResource(R.mipmap.ic_doc_in_btn);
        } else {
            topMaximizeBtn.setImageResource(R.mipmap.ic_doc_out_btn);
        }
    }

    public void previousPage() {
        long nowTime = System.currentTimeMillis();
        // Integer division makes this a one-second throttle: 999 ms since the last turn gives 0
        // and returns, while 1500 ms gives 1 and goes on. The time is recorded before any page
        // check, so a turn that ends up doing nothing still starts a new window.
        if ((nowTime - lastClickTime) / 1000 < 1) {
            return;
        }
        lastClickTime = nowTime;
        final DocInfo docInfo = docPaintView.getDocInfo();
        if (docInfo != null) {
            // Type 5 documents step back by running prevAnim() in the paint view's page;
            // currentPage is not changed here.
            if (docInfo.getDocType() == 5) {
                int currentStep = docInfo.getStep();
                docPaintView.controlH5Ppt("prevAnim()");
            } else if (docInfo.getDocType() == 6) {
                // Type 6 turns whole pages; nothing happens on the first page or when the doc id
                // is WhiteBorad.
                if (currentPage > 0 && !docInfo.getDocId().equals("WhiteBorad")) {
                    docPaintView.changePage(currentPage - 1);
                    CCYktLogManager.filpDocLog(docInfo.getName(), currentPage - 1, docId);
                }
            } else {
                // A non-zero doc mode steps through animations. Both step values are fetched
                // through callbacks, and the decision is made in the current-step callback.
                if (docInfo.getDocMode() != 0) {
                    docPaintView.getTotalStep(new CCValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (value != null) {
                                try {
                                    // Stores the total for nextPage's end-of-animation check; a
                                    // non-numeric value leaves the previous total in place.
                                    totalStep = Integer.valueOf(value);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });
                    docPaintView.getCurrentStep(new CCValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (value != null) {
                                try {
                                    int index = Integer.valueOf(value);
                                    // Going back from step 0 gives -1, which turns to the previous
                                    // page unless this is already page 0; otherwise step 3, for
                                    // example, becomes step 2 on the same page.
                                    int pre = index - 1;
                                    if (pre < 0) {
                                        if (currentPage == 0) return;
                                        docPaintView.changePage(currentPage - 1);
                                        CCYktLogManager.filpDocLog(docInfo.getName(), currentPage - 1, docId);
                                    } else {
                                        docPaintView.pptAnimationChange(docInfo.getDocId(), docInfo.getName(), pre, currentPage);
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } else {
                    // Doc mode 0 has no animation steps, so this turns pages the same way as type
                    // 6.
                    if (currentPage > 0 && !docInfo.getDocId().equals("WhiteBorad")) {
                        docPaintView.changePage(currentPage - 1);
                        CCYktLogManager.filpDocLog(docInfo.getName(), currentPage - 1, docId);
                    }
                }
            }
        }
    }

    public void nextPage() {
        long nowTime = System.currentTimeMillis();
        if ((nowTime - lastClickTime) / 1000 < 1) {
            return;
        }
        lastClickTime = nowTime;
        final DocInfo docInfo = docPaintView.getDocInfo();
        if (docInfo != null) {
            // Type 5 documents step forward by running nextAnim() in the paint view's page.
            if (docInfo.getDocType() == 5) {
                int currentStep = docInfo.getStep();
                docPaintView.controlH5Ppt("nextAnim()");
            } else if (docInfo.getDocType() == 6) {
                // Stops on the last page: with 10 pages the last index is 9, and 9 < 9 fails.
                if (currentPage < docInfo.getPageTotalNum() - 1 && !docInfo.getDocId().equals("WhiteBorad")) {
                    docPaintView.changePage(currentPage + 1);
                    CCYktLogManager.filpDocLog(docInfo.getName(), currentPage + 1, docId);
                }
            } else {
                // As in previousPage, both the total and the current step are read through
                // callbacks before choosing between a step and a page turn.
                if (docInfo.getDocMode() != 0) {
                    docPaintView.getTotalStep(new CCValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (value != null) {
                                try {
                                    totalStep = Integer.valueOf(value);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });
                    docPaintView.getCurrentStep(new CCValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (value != null) {
                                try {
                                    int index = Integer.valueOf(value);
                                    // Steps run from 0 to totalStep - 1. With totalStep 4, index 3
                                    // gives next 4, so the page turns unless currentPage is the
                                    // last page. The comparison uses totalStep as last written by
                                    // the getTotalStep callback.
                                    int next = index + 1;
                                    if (next >= totalStep) {
                                        if (currentPage == docInfo.getPageTotalNum() - 1) return;
                                        docPaintView.changePage(currentPage + 1);
                                        CCYktLogManager.filpDocLog(docInfo.getName(), currentPage + 1, docId);
                                    } else {
                                        docPaintView.pptAnimationChange(docInfo.getDocId(), docInfo.getName(), next, currentPage);
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } else {
                    if (currentPage < docInfo.getPageTotalNum() - 1 && !docInfo.getDocId().equals("WhiteBorad")) {
                        docPaintView.changePage(currentPage + 1);
                        CCYktLogManager.filpDocLog(docInfo.getName(), currentPage + 1, docId);
                    }
                }
            }
        }
    }

    public void notifyControlVisible(boolean alpha) {
        if (controlSizeListener != null) {
            controlSizeListener.onRefresh(alpha);
        }
    }

    private void setControlState(boolean enable) {
        // H5 documents also set the widget's H5-specific flag; the general page-change flag is set
        // in every case.
        if (isH5Ppt) {
            docControlWidget.setH5PageChangeEnable(enable);
        }
        docControlWidget.setPageChangeEnable(enable);
    }

    private void updatePageCount(int current, int total) {
        docControlWidget.setPageNum(current, total);
    }

    public void setControlVisible(boolean visible) {
        // The widget is never shown for H5 documents, whatever value is passed.
        if (visible && !isH5Ppt) {
            docControlWidget.setVisibility(VISIBLE);
        } else {
            docControlWidget.setVisibility(GONE);
        }
    }

    public void onOffsetReceived(final DomVideoBean.ValueBean.DataBean.Offset offset) {
        // Calls offset.toString() straight away, so offset must not be null.
        Tools.log(TAG, "offset " + offset.toString());
        if (docPaintView != null) {
            docPaintView.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the paint view's message queue. s is a percentage: 150 gives 1.5 and
                    // is applied, while 40 gives 0.4, which is below MIN_SCALE and is ignored.
                    float scale = offset.getS() / 100f;
                    if (scale >= MIN_SCALE && scale <= MAX_SCALE) {
                        UIDocView.this.scale = scale;
                        applyScaleValue();
                    }

                    // Pan offsets are applied only at 100% or above.
                    if (offset.getS() >= 100) {
                        gestureBinder.offset(offset.getX(), offset.getY());
                    }
                }
            });
        }
    }

    public void selectPage(int page) {
        // Updates the thumbnails and the counter for a page change made elsewhere, without asking
        // the paint view to change page.
        selectPageAt(page, false);
    }

    private void selectPageAt(int page, boolean changePage) {
        try {
            // An empty list, which means the thumbnails were never opened, skips the highlight
            // step but still updates currentPage and the counter.
            if (!previewList.isEmpty()) {
                // If currentPage is outside the list, the exception is caught before anything
                // changes. If only page is outside it, the old item is already deselected but
                // currentPage stays the same.
                DocPreviewBean beanBefore = previewList.get(currentPage);
                beanBefore.setSelected(false);
                previewAdapter.updateItem(currentPage, beanBefore);

                DocPreviewBean beanAfter = previewList.get(page);
                beanAfter.setSelected(true);
                previewAdapter.updateItem(page, beanAfter);
            }
            currentPage = page;
            // The counter is 1-based: page index 2 shows as 3 of the paint view's total.
            updatePageCount(page + 1, docPaintView.getTotalPage());
            if (changePage) {
                docPaintView.changePage(page);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void togglePreviewList() {
        // Does nothing until setSelectPageEnable(true) has been called.
        if (!selectPageEnable) {
            Tools.log("canSelectPage false");
            return;
        }

        // The thumbnail list is built only while it is empty, from the document's image URLs, with
        // pages numbered from 1 and the document's current position highlighted.
        if (previewList.isEmpty()) {
            DocInfo docInfo = docPaintView.getDocInfo();
            for (int i = 0; i < docInfo.getAllImgUrls().size(); i++) {
                DocPreviewBean bean = new DocPreviewBean();
                bean.setPage(i + 1);
                bean.setUrl(docInfo.getAllImgUrls().get(i));
                bean.setSelected(i == docInfo.getPosition());
                previewList.add(bean);
            }
            previewAdapter.notifyDataSetChanged();
        }

        // The assignment inside the condition flips previewVisible and then branches on its new
        // value.
        if (previewVisible = !previewVisible) {
            previewRecyclerView.setVisibility(VISIBLE);
        } else {
            previewRecyclerView.setVisibility(GONE);
        }
    }

    public void hidePreviewList() {
        if (previewVisible) {
            previewRecyclerView.setVisibility(GONE);
            previewVisible = false;
        }
    }

    public void setGestureEnabled(boolean enabled) {
        updateGesture(enabled);
    }

    private void initView(Context context) {
        // The inflated layout must contain every id looked up below.
        LayoutInflater.from(context).inflate(R.layout.cc_doc_ui_docview_layout, this);

        docControlWidget = (DocControlWidget) findViewById(R.id.doc_control_widget);
        // The widget reports zoom through onStateChanged, where true zooms out and false zooms in
        // by SCALE_STEP. It reports page turns through onEnabledChanged, where true goes back and
        // false goes forward, and its refresh action through onClose.
        docControlWidget.setDocControlListener(new DragStateListener() {

            @Override
            public void onStateChanged(boolean movable) {
                if (movable) {
                    scale -= SCALE_STEP;
                    if (scale < MIN_SCALE) {
                        scale = MIN_SCALE;
                        Toast.makeText(getContext(), "不能再缩小了", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    scale += SCALE_STEP;
                    if (scale > MAX_SCALE) {
                        scale = MAX_SCALE;
                        Toast.makeText(getContext(), "不能再放大了", Toast.LENGTH_SHORT).show();
                    }
                }
                // Pushes the clamped value to the binder, then lets roles with doc zoom switched
                // on report the change.
                applyScaleValue();
                applyZoomCheck();
            }

            @Override
            public void onEnabledChanged(boolean on) {
                if (on) {
                    previousPage();
                } else {
                    nextPage();
                }
            }

            @Override
            public void onClose() {
                // Refresh asks the listener to retry loading and then disables the refresh
                // control; with no listener set, nothing happens.
                if (controlSizeListener != null) {
                    controlSizeListener.onRetry();
                    setOnRefreshEnable(false);
                }
            }
        });

        loadingLayout = findViewById(R.id.layout_loading);
        loadingFailedLayout = findViewById(R.id.fl_loading_failed);
        pptLoadingImage = (ImageView) findViewById(R.id.ppt_loading);
        // Plays the loading animation as a GIF in the loading image.
        CCGlide.with(context).asGif().load(R.mipmap.group_join_loading).into(pptLoadingImage);
        retryButton = findViewById(R.id.btn_ppt_retry);
        retryButton.setOnClickListener(this);

        topLayout = (LinearLayout) findViewById(R.id.topLayout);
        topTitleView = (TextView) findViewById(R.id.topTitle);
        topControlZone = findViewById(R.id.topControlZone);
        topMinimizeBtn = findViewById(R.id.top_minimize_btn);
        topMaximizeBtn = (ImageView) findViewById(R.id.top_maximize_btn);

        docPaintView = (CCDocPaintView) findViewById(R.id.ccDocPaintView);
        docPaintView.setH5TotlePageListener(new DocWebView.H5TotlePageListener() {
            @Override
            public void getH5TotlePage(final int totlePage) {
                // The total is applied 100 ms later on the main thread: it is written into the doc
                // info, and then the counter is updated.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Tools.log("DocWebView", "getH5TotlePage?totlePage=" + totlePage);
                        docPaintView.getDocInfo().setPageTotalNum(totlePage);
                        updatePageCount(currentPage + 1, totlePage);
                    }
                }, 100);
            }

            @Override
            public void onAimate(int page) {
                // Forwards an animation step reported by the web page to pptAnimationChange for
                // the current page.
                docPaintView.pptAnimationChange(docPaintView.getDocInfo().getDocId(), docPaintView.getDocInfo().getName(), page, currentPage);
            }

            @Override
            public void onFilp(int page, String docId, int step) {
                // A page flip from the web page updates the paint view and currentPage straight
                // away; the counter update is posted to the UI thread because it touches the
                // widget.
                docPaintView.changePage(page, docId, step);
                currentPage = page;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updatePageCount(currentPage + 1, docPaintView.getDocInfo().getPageTotalNum());
                    }
                });
            }

            @Override
            public void onHandleEventData(String eventData) {
                // Passes event data from the web page on to the client's socket handler.
                CCAtlasClient.getInstance().socketHandleEventData(eventData);
            }
        });

        docParentLayout = (CCDocRelativeLayout) findViewById(R.id.doc_parent);

        topMinimizeBtn.setOnClickListener(this);
        topMaximizeBtn.setOnClickListener(this);
        docParentLayout.setOnClickListener(this);
        findViewById(R.id.top_close_btn).setOnClickListener(this);

        // In a big room, role 7 starts with page changes disabled; the setPageChangeControl(false)
        // call below disables them for every role as well.
        if (CCAtlasClient.getInstance().isBigRoom() && CCAtlasClient.getInstance().getRole() == 7) {
            setControlState(false);
        }

        previewRecyclerView = findViewById(R.id.doc_preview_rv);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        previewRecyclerView.setLayoutManager(manager);
        SimpleItemAnimator animator = (SimpleItemAnimator) previewRecyclerView.getItemAnimator();
        // With change animations off, item change notifications redraw without the default
        // cross-fade.
        animator.setSupportsChangeAnimations(false);
        previewAdapter = new DocPreviewAdapter(context);
        // currentPage starts at 0, which matches the first thumbnail.
        previewList = new ArrayList<>();
        currentPage = 0;
        previewAdapter.setData(previewList);
        previewRecyclerView.setAdapter(previewAdapter);
        previewRecyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(previewRecyclerView, new SimpleItemTouchCallback() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int position = previewRecyclerView.getChildAdapterPosition(vh.itemView);
                // A click on the current page is ignored; any other page moves the highlight and
                // tells the paint view to change page.
                if (currentPage == position) {
                    return;
                }
                selectPageAt(position, true);
            }
        }));

        docPaintView.setDocIDListener(new CCDocPaintView.DocIDListener() {
            @Override
            public void getDocID() {
                // Replaces docId with the paint view's own id once it is ready, and forwards it to
                // the DocIdListener.
                docId = docPaintView.getDocId();
                if (docIdListener != null) {
                    docIdListener.onDocIdReady(docId);
                }
            }
        });
        // The top buttons stay ignored and page changes stay disabled until the host turns them
        // on.
        setBottomControl(false);
        setPageChangeControl(false);

        // Creates the gesture binder with gestures on, so the scroll getters and zoom work from
        // the start.
        updateGesture(true);
    }

    public CCDocPaintView getCCDocPaintView() {
        return docPaintView;
    }

    public String getDocID() {
        return docId;
    }

    public int getDocType() {
        return docType;
    }

    public DocScrollData getScrollData() {
        return scrollData;
    }

    public String getTitle() {
        return docTitle;
    }

    public DocMediaBean getmLatestMediaData() {
        return latestMediaData;
    }

    public void setBottomControl(boolean showController) {
        // When true, onClick acts on minimize, maximize and close.
        this.bottomControl = showController;
    }

    public void setControlSizeListener(ControlSizeListener sizeListener) {
        controlSizeListener = sizeListener;
    }

    public void setDocIDListener(DocIdListener docIDListener) {
        this.docIdListener = docIDListener;
    }

    public void setDocType(int type) {
        this.docType = type;
    }

    public void setLatestMediaData(DocMediaBean docMediaData) {
        this.latestMediaData = docMediaData;
    }

    public void setLoadHistoryMedia(boolean loadHistoryMedia) {
        this.loadHistoryMedia = loadHistoryMedia;
    }

    public void setScrollData(DocScrollData scrollData) {
        this.scrollData = scrollData;
    }

    public void setSelectPageEnable(boolean selectPageEnable) {
        this.selectPageEnable = selectPageEnable;
    }

    /**
     * Callbacks to the host. This view calls onRetry from the retry button and the widget's
     * refresh, onZoomCheck after zoom changes, and onRefresh from notifyControlVisible.
     */
    public interface ControlSizeListener {

        void onMinimize(boolean dragOnly);

        void onPageSwitch(boolean on);

        void onFocus();

        void onClose();

        void onRetry();

        void onZoomCheck();

        void onReset();

        void onRefresh(boolean doubleFinger);

        void onMaximize(boolean dragOnly);
    }

    /**
     * Called each time the paint view reports its doc id.
     */
    public interface DocIdListener {

        void onDocIdReady(String docId);
    }

    public void handleDocControlState(boolean isH5ppt, boolean isShowRefresh) {
        Tools.log(TAG, "handleDocControlState isH5PPt=" + isH5ppt + " isShowRefresh=" + isShowRefresh);
        // Sets isH5Ppt, which setControlState, setControlVisible and setPageChangeControl read, so
        // call this before them when the document changes.
        isH5Ppt = isH5ppt;
        // H5 documents lose their refresh, zoom and page-change controls.
        if (isH5ppt) {
            docControlWidget.setRefreshVisible(false);
            docControlWidget.setZoomEnable(false);
            setControlState(false);
        } else {
            // 仅在直播状态下可见
            docControlWidget.setRefreshVisible(isShowRefresh && CCAtlasClient.getInstance().isRoomLive());
            docControlWidget.setZoomEnable(true);
        }
    }
}
