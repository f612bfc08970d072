/*
 * Hosts a scrollable whiteboard: a scroll view holding one child view per courseware item, a
 * CCDrawView overlay that turns finger input into new items, a page tip and page-flip buttons.
 * Items arrive as CCCoursewareInfo records from the client listener, history snapshots, page-range
 * and courseware requests, or local drawing, and applyCoursewareInfo dispatches each by type so
 * that views, selectedViews and contentLayout stay in step. Local edits go out through
 * sendIMCoursewareItem2, which sends only while drawEnabled is set. pageHeight comes from the
 * first global layout, and getWindowPage and scrollToPage convert between scroll offset and a
 * 1-based fractional page. For whiteboard type 3 the pages are cached in cachedInfos, and
 * neighbouring pages are fetched when scrolling stops.
 */
package com.bokecc.room.drag.view.drawboard;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.CoursewareSnapshotRequest;
import com.bokecc.room.drag.common.network.CoursewareDetailRequest;
import com.bokecc.room.drag.view.drawboard.listener.ClickListener;
import com.bokecc.room.drag.view.drawboard.network.HdbDetailRequest;
import com.bokecc.room.drag.view.drawboard.network.SnapshotRequest;
import com.bokecc.room.drag.view.drawboard.network.SnapshotResult;
import com.bokecc.room.drag.view.drawboard.widget.CCBaseCoursewareView;
import com.bokecc.room.drag.view.drawboard.widget.CCBrushCoursewareView;
import com.bokecc.room.drag.view.drawboard.widget.CCCircleCoursewareView;
import com.bokecc.room.drag.view.drawboard.widget.CCImageCoursewareView;
import com.bokecc.room.drag.view.drawboard.widget.CCTextCoursewareView;
import com.bokecc.room.drag.view.drawboard.widget.CoursewareListener;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCOnCoursewareListener;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CCCoursewareView extends FrameLayout {
    public final String TAG = "CCCoursewareView";
    /**
     * Tool ids passed to drawView by setCurrentPaintTool, which also uses them to choose editing
     * mode, flip-bar visibility and whether drawView collects input.
     */
    public static final int TOOL_NONE = 0;
    public static final int TOOL_SELECT = 1;
    public static final int TOOL_CIRCLE = 2;
    public static final int TOOL_ERASE = 3;
    public static final int TOOL_TEXT = 4;
    public static final int TOOL_IMAGE = 5;
    public static final int TOOL_SHAPE_6 = 6;
    public static final int TOOL_SHAPE_7 = 7;
    public static final int TOOL_FLIP_8 = 8;
    public static final int TOOL_CLEAR_9 = 9;
    public static final int TOOL_MAX = 10;
    /**
     * Every item view currently in contentLayout, in the order added; findViewByPathId scans this
     * list in order and returns the first match.
     */
    public List<CCBaseCoursewareView> views = new ArrayList();
    /**
     * selectView and clearSelection keep at most one entry here, and the selected view is the one
     * drawn with a stroke.
     */
    public List<CCBaseCoursewareView> selectedViews = new LinkedList();
    public FrameLayout contentLayout;
    /**
     * Stays 0 until waitForLayout's first global layout; getWindowPage then clamps any offset to 0
     * and yields page 1.0.
     */
    public int pageHeight = 0;
    /**
     * Read from the interact bean only for whiteboard type 3 and clamped to at least 1; it
     * multiplies pageHeight to give the scrollable content height.
     */
    public int pageCount = 1;
    public boolean drawEnabled;
    public int whiteboardType = 0;
    public CCScrollView scrollView;
    public TextView tipView;
    public View flipLayout;
    public TextView pageText;
    public ImageButton prevButton;
    public ImageButton nextButton;
    /**
     * Page number mapped to that page's items, filled by the type-3 snapshot and by requestPages;
     * onScrollIdle skips fetching any page already present.
     */
    public HashMap<Integer, List<CCCoursewareInfo>> cachedInfos= new HashMap<Integer, List<CCCoursewareInfo>>();
    public CCDrawView drawView;
    /**
     * Set by a scroll start or a flip-button press. The next onScrollIdle sends one "wheel"
     * message and resets it, and while it is set onScrolled shows the page tip.
     */
    public boolean wheelChanged = false;

    public ClickListener textClickListener;
    /**
     * Created with the constructing thread's looper. Message 1 hides the tip, and showPageTip
     * drops any pending message before queuing a new one, so the tip hides 2000 ms after the
     * latest call.
     */
    public Handler tipHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                tipView.setVisibility(View.GONE);
            }
        }
    };

    public CCCoursewareView(Context context) {
        super(context);
        loadSettings();
    }

    public CCCoursewareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadSettings();
    }

    public CCCoursewareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadSettings();
    }

    /**
     * 设置参数
     */
    public final void loadSettings() {
        // Only type 3, noted as the paged whiteboard, reads a page count; other types keep
        // pageCount 1. A count below 1 is raised to 1 so the content height never becomes zero.
        whiteboardType = CCAtlasClient.getInstance().getInteractBean().getWhiteboardType();
        if (whiteboardType == 3) {
            //翻页白板
            pageCount = CCAtlasClient.getInstance().getInteractBean().getWhiteboardPage();
            if (pageCount < 1) {
                pageCount = 1;
            }
        }

        // initViews must run before registerListener, because the callbacks touch scrollView,
        // contentLayout and tipView.
        initViews();
        registerListener();
    }

    public final void registerListener() {
        //视窗
        CCAtlasClient.getInstance().setCoursewareListener(new CCOnCoursewareListener() {
            //加载课件
            @Override
            public void loadCourseware(String coursewareId, String pageRange, boolean clear) {
                if (clear) {
                    // Passing false clears only locally, so a remote load never rebroadcasts a
                    // clear.
                    clearViews(false);
                }
                loadCoursewareFromServer(coursewareId, pageRange);
            }

            //接收到课件
            @Override
            public void receiveCoursewareItem(CCCoursewareInfo info) {
                //业务逻辑中让他去加载到绘制画面上
                applyCoursewareInfo(info);

                if (info != null) {
                    //接收到白板消息的时候去跳转不要跳到初始值
                    double windowPage = info.getWindowPage();
                    // Scrolling compares the exact fractional page, while the tip check below
                    // compares whole pages and reads getWindowPage again after any scroll made
                    // here.
                    if (windowPage > 0 && windowPage != getWindowPage()) {
                        scrollToPage(windowPage);
                    }
                    if (windowPage > 0 && (int)windowPage != (int)getWindowPage()) {
                        showPageTip(windowPage);
                    }
                }
            }

            //接收到视窗
            @Override
            public void receiveWheel(double windowPage) {
                // Remote scroll positions are always applied and announced, even when the page
                // does not change.
                scrollToPage(windowPage);
                showPageTip(windowPage);
            }
        });
    }

    public void setCurrentPaintTool(int toolId) {
        Tools.loge(TAG, "toolType: " + toolId);
        if (drawView != null) {
            drawView.setCurrentPaintTool(toolId);
        }

        // Select, text, shape 7 and circle: editing is on, the flip bar can show, drawView
        // collects input and any selection is dropped.
        if (toolId == CCCoursewareView.TOOL_SELECT
                || toolId == CCCoursewareView.TOOL_TEXT
                || toolId == CCCoursewareView.TOOL_SHAPE_7
                || toolId == CCCoursewareView.TOOL_CIRCLE) {
            setEditable(true, true);
            setAllowDraw(true);
            clearSelection();
        } else if (toolId == CCCoursewareView.TOOL_FLIP_8) {
            setEditable(true, true);
            setAllowDraw(false);
        } else if (toolId == CCCoursewareView.TOOL_ERASE) {
            setEditable(false, true);
            setAllowDraw(false);
        } else {
            // Any other id, including none, image, shape 6 and clear, keeps the current
            // drawEnabled and ties flip-bar visibility to it.
            setEditable(drawEnabled, drawEnabled);
            setAllowDraw(false);
            clearSelection();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false while drawing is disabled keeps every child from receiving touches,
        // including drawView, item views and the flip buttons.
        if (this.drawEnabled) {
            return super.dispatchTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A touch that reaches this layout itself while editing is enabled drops the current
        // selection.
        if (this.drawEnabled) {
            clearSelection();
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 清除选中的上一个
     */
    public final void clearSelection() {
        // Removing only the first entry empties the list, because selectView never keeps more than
        // one.
        if (selectedViews.size() > 0) {
            CCBaseCoursewareView bcv = selectedViews.get(0);
            bcv.setDrawStroke(false);
            selectedViews.remove(bcv);
        }
    }

    /**
     * 删除已绘制
     * @param data
     */
    public final void removeCourseware(CCCoursewareInfo data) {
        try {
            // Each path id that matches a view is removed from the layout and both lists, and ids
            // with no view are skipped. A JSON error stops the loop, but removals already made
            // stay in place.
            if (data != null && data.getPathIds() != null) {
                JSONArray pathIds = data.getPathIds();
                for (int i = 0; i < pathIds.length(); i++) {
                    CCBaseCoursewareView ccBaseCoursewareView = findViewByPathId(pathIds.getString(i));
                    if (ccBaseCoursewareView != null) {
                        contentLayout.removeView(ccBaseCoursewareView);
                        views.remove(ccBaseCoursewareView);
                        selectedViews.remove(ccBaseCoursewareView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除已选中
     */
    public void deleteSelected() {
        //找到所有的id
        JSONArray pathIds = new JSONArray();
        // Path ids are gathered before the lists are cleared. Views leave the layout here even
        // when drawEnabled is false, and in that case no message is sent.
        for (int i = 0; i < selectedViews.size(); i++) {
            CCBaseCoursewareView bcv = selectedViews.get(i);
            pathIds.put(bcv.getCoursewareInfo().getPathId());
            contentLayout.removeView(bcv);
        }
        //把选择的所有的移除掉
        views.removeAll(selectedViews);
        selectedViews.clear();
        //新建一个coursewareInfo（把pathId加进去）
        CCCoursewareInfo result = new CCCoursewareInfo();
        // The delete message carries the current whole page, fractional page and scroll offset,
        // just like add, move and scale messages.
        result.setPage((int) getWindowPage());
        result.setWindowPage(getWindowPage());
        result.setWheelTop(scrollView.getScrollY());
        result.setPathIds(pathIds);
        //发送删除消息
        sendIMCoursewareItem2("delete", result);
    }

    public float getWindowPage() {
        // Turns the scroll offset into a 1-based page rounded to one decimal. Example: pageHeight
        // 1000, pageCount 4, scrollY 2350 gives 23.5, which rounds to 24, so the result is 3.4. A
        // scrollY of 3500 is clamped to 3000, giving 4.0.
        float globalOffset = scrollView.getScrollY();
        //小于0说明已经是第一个page
        if (globalOffset < 0) {
            globalOffset = 0;
        } else {
            // pageCount and pageHeight are multiplied as ints before widening. With pageHeight 0
            // the maximum is 0, so 0/0 gives NaN, which Math.round turns into 0, giving page 1.0.
            float max = (pageCount - 1) * pageHeight;
            //超过最后一页的起始位置时按最后一页计算
            if (globalOffset > max) {
                globalOffset = max;
            }
        }
        // 四舍五入到一位小数
        return Math.round(globalOffset / pageHeight * 10.0F) / 10.0F + 1.0F;
    }

    public void setAllowDraw(boolean on) {
        drawView.setCanCollection(on);
    }

    /**
     * 加图片
     * @param url
     * @param widthScaled
     * @param heightScaled
     */
    public void addImage(String url, float widthScaled, float heightScaled) {
        try {
            float scaleX = 1.0f;
            float scaleY = 1.0f;
            // Images wider than half this view's width (an int half) are scaled down, and scaleY
            // copies scaleX to keep the aspect ratio. Example: view width 1080 gives a cell of
            // 540, so a 900x600 image gets scale 0.6, with half sizes 270 and 180.
            float cellWidth = getWidth() / 2;
            if (widthScaled > cellWidth) {
                scaleX = cellWidth / widthScaled;
                scaleY = scaleX;
            }
            float halfInWidth = widthScaled * scaleX / 2;
            float halfInHeight = heightScaled * scaleY / 2;

            JSONObject data = new JSONObject();
            // The centre is half the scaled size from the left edge and from the top of the
            // visible area, so the image sits at the top-left of the current window; width and
            // height keep the unscaled values.
            data.put("addCenterX", halfInWidth);
            data.put("addCenterY", scrollView.getScrollY() + halfInHeight);
            data.put("addCanvasW", getWidth());
            data.put("addCanvasH", getHeight());
            // Mode 50 is the value addBoardView maps to CCImageCoursewareView.
            data.put("mode", 50);
            // The path id joins the pusher user id and the current time in milliseconds, which
            // findViewByPathId later uses to match updates to this view.
            data.put("pathId", CCAtlasClient.getInstance().getUserIdInPusher()+"_"+ System.currentTimeMillis());
            data.put("angle", 0);
            data.put("left", 0);
            data.put("top", scrollView.getScrollY());
            data.put("strokeWidth", 0);
            data.put("strokeLineCap", "round");
            data.put("strokeLineJoin", "round");
            data.put("canvasW", getWidth());
            data.put("canvasH", getHeight());
            data.put("scaleX", scaleX);
            data.put("scaleY", scaleX);
            data.put("flipX", false);
            data.put("flipY", false);
            data.put("width", widthScaled);
            data.put("height", heightScaled);
            data.put("src", url);
            JSONObject centerPoint = new JSONObject();
            centerPoint.put("centerX", halfInWidth);
            centerPoint.put("centerY", halfInHeight + scrollView.getScrollY());
            data.put("centerPoint", centerPoint);
            //绘制图片之前先建造一个样式对象
            CCCoursewareInfo result = new CCCoursewareInfo("add", data);
            result.setPage((int) getWindowPage());
            result.setWindowPage(getWindowPage());
            result.setWheelTop(scrollView.getScrollY());
            // The image is always added locally, but it is sent only in a live room, and
            // sendIMCoursewareItem2 also requires drawEnabled.
            addBoardView(result);
            if (CCAtlasClient.getInstance().isRoomLive()) {
                sendIMCoursewareItem2("add", result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tests each view's box (translation plus size) against the given rectangle, edges included.
     * Views outside it keep their state, because selectView ignores draw=false. Each overlapping
     * view with a different path id replaces the single selection, so the last such view in list
     * order ends up selected.
     */
    public final void updateVisibleViews(int l, int t, int r, int b) {
        for (CCBaseCoursewareView view : views) {
            int left = (int) view.getTranslationX();
            int top = (int) view.getTranslationY();
            int right = left + view.getWidth();
            int bottom = top + view.getHeight();

            if (right >= l && left <= r && bottom >= t && top <= b) {
                selectView(view, true);
            } else {
                selectView(view, false);
            }
        }
    }

    public final void selectView(CCBaseCoursewareView bcv, boolean draw) {
        // A false draw flag returns at once; it never deselects.
        if (bcv == null || !draw)  {
            return;
        }
        if (selectedViews.size() == 0) {
            selectedViews.add(bcv);
            bcv.setDrawStroke(true);
        } else {
            CCBaseCoursewareView oldView = selectedViews.get(0);
            String oldPathId = oldView.getCoursewareInfo().getPathId();
            String newPathId = bcv.getCoursewareInfo().getPathId();
            // The selection is replaced only when both path ids are non-null and different; a
            // matching or null id leaves the old selection as it is.
            if (oldPathId != null && newPathId != null && !oldPathId.equals(newPathId)) {
                selectedViews.remove(oldView);
                oldView.setDrawStroke(false);
                selectedViews.add(bcv);
                bcv.setDrawStroke(true);
            }
        }
    }

    public final CCBaseCoursewareView findViewByPathId(String pathId) {
        try {
            for (int i = 0; i < views.size(); i++) {
                CCBaseCoursewareView ccBaseCoursewareView = views.get(i);
                if (ccBaseCoursewareView != null && ccBaseCoursewareView.getCoursewareInfo() != null) {
                    String oldPathId = ccBaseCoursewareView.getCoursewareInfo().getPathId();
                    // A null search id never matches, because equals(null) is false.
                    if (oldPathId != null && oldPathId.equals(pathId)) {
                        return ccBaseCoursewareView;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final void applyCoursewareInfo(CCCoursewareInfo result) {
        switch (result.getType()) {
            case "add":
                // Duplicate adds are skipped by path id, so replaying snapshots or overlapping
                // page fetches never stacks copies of an item.
                if (findViewByPathId(result.getPathId()) == null) {
                    addBoardView(result);
                }
                break;
            case "delete":
                removeCourseware(result);
                break;
            case "move":
                CCBaseCoursewareView movedView = findViewByPathId(result.getPathId());
                if (movedView != null) {
                    movedView.layoutCourseware(result, true);
                } else {
                    // Move, scale, rotate and text edits for an unknown path id create the view
                    // from the update itself. Move passes true to layoutCourseware, while scale
                    // and rotate pass false.
                    addBoardView(result);
                }

                break;
            case "textEdited":
                try {
                    // If the path id belongs to a non-text view, the cast throws
                    // ClassCastException, which is caught and logged.
                    CCTextCoursewareView textCoursewareView = (CCTextCoursewareView) findViewByPathId(result.getPathId());
                    if (textCoursewareView != null) {
                        textCoursewareView.updateText(result);
                    } else {
                        addBoardView(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "scale":
                CCBaseCoursewareView scaledView = findViewByPathId(result.getPathId());
                if (scaledView != null) {
                    scaledView.layoutCourseware(result, false);
                } else {
                    addBoardView(result);
                }
                break;
            case "rotate":
                CCBaseCoursewareView rotatedView = findViewByPathId(result.getPathId());
                if (rotatedView != null) {
                    rotatedView.layoutCourseware(result, false);
                } else {
                    addBoardView(result);
                }
                break;
            case "clear":
                // A received clear is applied locally only and not rebroadcast; unknown types fall
                // through with no effect.
                clearViews(false);
                break;
        }
    }

    /**
     * 更新页码文字和翻页按钮背景
     * @param page
     */
    private void setFlipBtnBg(int page) {
        // The bounds checks use exact equality, so a page of 0 or beyond pageCount leaves both
        // buttons on their enabled selectors.
        pageText.setText(page + "/" + pageCount);
        if (page == 1) {
            prevButton.setBackgroundResource(R.mipmap.cc_board_flipboard_pre_dis);
        } else {
            prevButton.setBackgroundResource(R.drawable.cc_board_flippage_pre_selector);
        }
        if (page == pageCount) {
            nextButton.setBackgroundResource(R.mipmap.cc_board_flipboard_next_dis);
        } else {
            nextButton.setBackgroundResource(R.drawable.cc_board_flippage_next_selector);
        }
    }

    public void resetCourseware() {
        // Clears without signalling, so nothing is sent.
        clearViews(false);
    }

    public boolean hasSelection() {
        return !selectedViews.isEmpty();
    }

    public void finishDrawing() {
        if (drawView != null) {
            drawView.releaseHandler();
        }
    }

    public void loadInitial() {
        //等待视图加页面的高就把页面铺好
        waitForLayout(null);
        getHistory();
        //一开始就是视窗位置
        setFlipBtnBg(1);
        // Before layout pageHeight is 0, getWindowPage returns 1.0, and this call returns without
        // scrolling.
        scrollToPage(1);
    }

    /**
     * 给视窗数据赋值
     */
    private void getHistory() {
        // History loads only in a live room with a non-empty room id and live id; failures are
        // only logged.
        if (!CCAtlasClient.getInstance().isRoomLive()) {
            return;
        }
        String roomId = CCAtlasClient.getInstance().getRoomId();
        String loginId = CCAtlasClient.getInstance().getInteractBean().getLiveId();

        if (roomId == null || roomId.length() == 0) {
            return;
        }
        if (loginId == null || loginId.length() == 0) {
            return;
        }

        if (whiteboardType == 3) {
            //翻页白板
            new SnapshotRequest(roomId, loginId, new CCRequestCallback<SnapshotResult>() {
                @Override
                public void onSuccess(SnapshotResult result) {
                    if (result != null) {
                        // Each page's list is cached before its items are applied, so scrolling
                        // later will not fetch these pages again.
                        for (Map.Entry<Integer, List<CCCoursewareInfo>> entry: result.getPages().entrySet()) {
                            int key = entry.getKey();
                            List<CCCoursewareInfo> infoList = entry.getValue();
                            cachedInfos.put(key, infoList);
                            for (int i = 0; i < infoList.size(); i++) {
                                CCCoursewareInfo info = infoList.get(i);
                                applyCoursewareInfo(info);
                            }
                        }
                        // After all pages are applied, the view jumps to the server's window page
                        // and updates the buttons and tip to match.
                        scrollToPage(result.getWindowPage());
                        setFlipBtnBg((int) result.getWindowPage());
                        showPageTip(result.getWindowPage());
                    }
                }

                @Override
                public void onFailure(int responseCode, String responseMsg) {
                    Tools.log("获取快照失败：" + responseMsg);
                }
            });
        } else {
            new CoursewareSnapshotRequest(roomId, loginId, new CCRequestCallback<List<CCCoursewareInfo>>() {
                @Override
                public void onSuccess(List<CCCoursewareInfo> result) {
                    // Non-paged boards get one flat list, applied in order.
                    for (int i = 0; i < result.size(); i++) {
                        CCCoursewareInfo courseware = result.get(i);
                        applyCoursewareInfo(courseware);
                    }
                }

                @Override
                public void onFailure(int responseCode, String responseMsg) {
                    Tools.log("获取快照失败：" + responseMsg);
                }
            });
        }
    }

    public final void initViews() {
        // Safe before contentLayout exists, because the listener reads it only at the first layout
        // pass, after this method has finished.
        waitForLayout(null);
        scrollView = new CCScrollView(getContext());
        scrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrollView.setFillViewport(true);
        scrollView.setOnScrollListener(new CCScrollView.ScrollListener() {
            @Override
            public void onScrollStart() {
                wheelChanged = true;
            }

            @Override
            public void onScrollIdle() {
                // Single-page boards neither fetch pages nor send wheel messages on idle.
                if (pageCount == 1) {
                    return;
                }
                // Picks a window of up to three pages around the current whole page. Example with
                // pageCount 5: page 3 gives 2,3,4; page 1 gives 1,2; page 5 gives 4,5. A value of
                // 0 marks a side with no page.
                int needRequestPage = (int) getWindowPage();
                int prePage = 0;
                int nextPage = 0;
                if (needRequestPage > 1 && needRequestPage < pageCount) {
                    prePage = needRequestPage - 1;
                    nextPage = needRequestPage + 1;
                } else if (needRequestPage <= 1) {
                    prePage = 1;
                    needRequestPage = 2;
                    nextPage = 0;
                } else if (needRequestPage >= pageCount){
                    prePage = 0;
                    needRequestPage = pageCount - 1;
                    nextPage = pageCount;
                }
                // Only uncached pages are listed, so the string can end with a comma. Example: on
                // page 3 of 5 with page 4 cached, it is "2,3,".
                StringBuilder pageRange = new StringBuilder();
                //去获取相邻页的数据，先去列表中获取，本地没有就去服务器请求
                if (prePage > 0 && cachedInfos.get(prePage) == null) {
                    pageRange.append(prePage+",");
                }
                if (needRequestPage > 0 && cachedInfos.get(needRequestPage) == null) {
                    pageRange.append(needRequestPage+",");
                }
                if (nextPage > 0 && cachedInfos.get(nextPage) == null) {
                    pageRange.append(nextPage);
                }

                if (pageRange.length() > 0) {
                    requestPages(pageRange.toString());
                }
                // One wheel message per scroll gesture or flip, carrying the settled offset and
                // fractional page.
                if (wheelChanged) {
                    wheelChanged = false;
                    CCCoursewareInfo result = new CCCoursewareInfo();
                    result.setWheelTop(scrollView.getScrollY());
                    result.setWindowPage(getWindowPage());
                    sendIMCoursewareItem2("wheel", result);
                }

            }

            @Override
            public void onScrolled(int dy) {
                if (pageCount == 1) {
                    return;
                }

                if (wheelChanged) {
                    float page = getWindowPage();
                    showPageTip(page);
                }
            }
        });
        FrameLayout root = new FrameLayout(getContext());
        root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The scroll view wraps root, which holds contentLayout; item views scroll with it, while
        // drawView, the tip and the flip bar are later siblings layered above and stay fixed.
        scrollView.addView(root);
        this.addView(scrollView);

        contentLayout = new FrameLayout(getContext());
        contentLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        root.addView(contentLayout);

        drawView = new CCDrawView(getContext());
        drawView.setColor("#FF0000");
        LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        drawView.setLayoutParams(params2);
        this.addView(drawView, params2);

        drawView.setTextClickListener(new CCDrawView.TextClickListener() {
            @Override
            public void onTextClick(int x, int y) {
                if (textClickListener != null) {
                    textClickListener.onClick();
                }
            }
        });

        drawView.setDrawCompleteListener(new CCDrawView.DrawCompleteListener() {
            @Override
            public void onDrawComplete(JSONObject json) {
                Tools.log("CCCoursewareView","onCourseware?type=add&data=" + json);

                // A finished stroke or shape becomes an "add" item stamped with the current page
                // and offset, is added locally, and is sent only in a live room.
                CCCoursewareInfo result = new CCCoursewareInfo("add", json);
                result.setPage((int) getWindowPage());
                result.setWindowPage(getWindowPage());
                result.setWheelTop(scrollView.getScrollY());
                addBoardView(result);
                //房间直播时才发送消息
                if (CCAtlasClient.getInstance().isRoomLive()) {
                    sendIMCoursewareItem2("add", result);
                }
            }

            @Override
            public int getYOffset() {
                // Gives drawView the current scroll offset so it can relate its fixed overlay to
                // the scrolled content.
                return scrollView.getScrollY();
            }
        });

        //页码提示
        tipView = new TextView(getContext());
        LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipParams.gravity = Gravity.CENTER;
        tipView.setLayoutParams(tipParams);
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(16);
        int padding = Tools.dipToPixel(10);
        tipView.setPadding(padding, padding, padding, padding);
        tipView.setBackgroundResource(R.drawable.cc_board_tip_bg);
        this.addView(tipView);
        tipView.setVisibility(GONE);

        //翻页控件，放到右下角
        flipLayout = LayoutInflater.from(getContext()).inflate(R.layout.cc_board_flippage_layout, null);
        prevButton = flipLayout.findViewById(R.id.cc_board_flipboard_btn1);
        prevButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //提示显示期间不响应翻页
                if (tipView.getVisibility() == View.GONE) {
                    // The page is truncated, so from 2.7 the previous button goes to 1 and the
                    // next button goes to 3; both set wheelChanged so the next idle broadcasts the
                    // new position.
                    int page = (int) getWindowPage();
                    if (page > 1) {
                        page--;
                        setFlipBtnBg(page);
                        scrollToPage(page);

                        wheelChanged = true;
                    }
                }
            }
        });
        nextButton = flipLayout.findViewById(R.id.cc_board_flipboard_btn2);
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tipView.getVisibility() != View.GONE) {
                    return;
                }
                int page = (int) getWindowPage();
                if (page < pageCount) {
                    page++;
                    setFlipBtnBg(page);
                    scrollToPage(page);

                    wheelChanged = true;
                }
            }
        });
        pageText = flipLayout.findViewById(R.id.cc_board_flipboard_tv);
        LayoutParams flipLayParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        flipLayParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        flipLayParams.rightMargin = Tools.dipToPixel(10);
        flipLayParams.bottomMargin = Tools.dipToPixel(10);
        flipLayout.setLayoutParams(flipLayParams);
        this.addView(flipLayout);
        // drawEnabled is still false during construction, so this always starts the flip bar
        // hidden until setEditable shows it.
        if (drawEnabled && whiteboardType == 3) {
            flipLayout.setVisibility(VISIBLE);
        } else {
            flipLayout.setVisibility(GONE);
        }

        setFlipBtnBg(1);
    }

    /**
     * 不是列表中的要去服务器同步，根据range去同步
     * @param range
     */
    public final void requestPages(String range) {
        // Fetches only for type 3 in a live room with non-empty ids; failures are silently
        // ignored.
        if (!CCAtlasClient.getInstance().isRoomLive()) {
            return;
        }
        String roomId = CCAtlasClient.getInstance().getRoomId();
        String liveId = CCAtlasClient.getInstance().getInteractBean().getLiveId();

        if (roomId == null || roomId.length() == 0) {
            return;
        }
        if (liveId == null || liveId.length() == 0) {
            return;
        }

        if (whiteboardType != 3) {
            return;
        }
        new HdbDetailRequest(roomId, liveId, range, new CCRequestCallback<HashMap<Integer, List<CCCoursewareInfo>>>() {
            @Override
            public void onSuccess(HashMap<Integer, List<CCCoursewareInfo>> result) {
                if (result != null) {
                    for (Map.Entry<Integer, List<CCCoursewareInfo>> entry : result.entrySet()) {
                        int key = entry.getKey();
                        List<CCCoursewareInfo> infoList = entry.getValue();
                        // Fetched pages are cached, then applied; add de-duplication absorbs items
                        // already shown.
                        cachedInfos.put(key, infoList);
                        for (int i = 0; i < infoList.size(); i++) {
                            CCCoursewareInfo info = infoList.get(i);
                            applyCoursewareInfo(info);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int responseCode, String responseMsg) {

            }
        });
    }

    public final void waitForLayout(final CCAtlasCallBack<String> callback) {
        ViewTreeObserver vto = getViewTreeObserver();
        // Registers a one-shot listener that removes itself at the first global layout. If the
        // observer is not alive, nothing is registered and the callback never runs.
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    pageHeight = getHeight();
                    ViewGroup.LayoutParams lp = contentLayout.getLayoutParams();
                    // The content is made pageCount pages tall, so the scroll view can reach every
                    // page. Example: height 800 with 3 pages gives 2400.
                    lp.height = pageHeight * pageCount;
                    contentLayout.setLayoutParams(lp);
                    if (callback != null) {
                        callback.onSuccess("");
                    }
                }
            });
        }
    }

    /**
     * 跳转到第几页
     * @param windowPage 浮点值
     */
    public final void scrollToPage(double windowPage) {
        // Skipped when the target equals the current one-decimal page.
        if (windowPage == getWindowPage()) {
            return;
        }
        // Example: page 2.5 with pageHeight 800 scrolls to y 1200.
        int y = (int) ((windowPage - 1) * pageHeight);

        scrollView.scrollTo(scrollView.getScrollX(), y);
    }

    public final void loadCoursewareFromServer(String coursewareId, String pageRange) {
        String roomId = CCAtlasClient.getInstance().getRoomId();
        // Unlike the history requests, this runs without a live-room check; a failure shows a
        // toast with the server message.
        new CoursewareDetailRequest(roomId, coursewareId, pageRange, new CCRequestCallback<List<CCCoursewareInfo>>() {
            @Override
            public void onSuccess(List<CCCoursewareInfo> result) {
                for (int i = 0; i < result.size(); i++) {
                    CCCoursewareInfo cc = result.get(i);
                    applyCoursewareInfo(cc);
                }
            }

            @Override
            public void onFailure(int responseCode, String responseMsg) {
                Tools.showToast(Tools.getString(R.string.cc_saas_get_kejian_fail) + responseMsg);
            }
        });
    }

    /**
     * 根据模式创建课件视图并添加
     * @param cc
     */
    public final void addBoardView(CCCoursewareInfo cc) {
        int width = getWidth();
        int height = getHeight();
        CCBaseCoursewareView viewRef;
        // Modes are mapped to view classes, and any unlisted mode falls back to the brush view.
        // Each view gets this view's current width and height.
        switch (cc.getMode()) {
            case 2:
            case 3:
            case 11:
            case 13:
            case 15:
            case 21:
            case 22:
            case 23:
            case 25:
                viewRef = new CCBrushCoursewareView(getContext(), cc, width, height, actionListener);
                break;
            case 50:
                viewRef = new CCImageCoursewareView(getContext(), cc, width, height, actionListener);
                break;
            case 4:
            case 24:
                viewRef = new CCCircleCoursewareView(getContext(), cc, width, height, actionListener);
                break;
            case 5:
                viewRef = new CCTextCoursewareView(getContext(), cc, width, height, actionListener);
                break;
            default:
                viewRef = new CCBrushCoursewareView(getContext(), cc, width, height, actionListener);
                break;
        }

        viewRef.setOnClickListener(new CCBaseCoursewareView.CoursewareDragListener() {
            @Override
            public void onDrag() {
                // Tapping an unselected view selects it; tapping a stroked one passes false, which
                // selectView ignores, so it stays selected.
                selectView(viewRef, !viewRef.isDrawStroke());
            }
        });
        contentLayout.addView(viewRef);
        views.add(viewRef);
    }


    /**
     * Callbacks from item views stamp the current page and offset onto the item data and then send
     * it; the selected callback sends a "delete" message.
     */
    public CoursewareListener actionListener = new CoursewareListener() {
        @Override
        public void onCoursewareSelected(CCCoursewareInfo data) {
            data.setPage((int) getWindowPage());
            data.setWindowPage(getWindowPage());
            data.setWheelTop(scrollView.getScrollY());
            sendIMCoursewareItem2("delete", data);
        }

        @Override
        public void onCoursewareReleased(CCCoursewareInfo data) {
            data.setPage((int) getWindowPage());
            data.setWindowPage(getWindowPage());
            data.setWheelTop(scrollView.getScrollY());
            sendIMCoursewareItem2("scale", data);
        }

        @Override
        public void onCoursewareMoved(CCCoursewareInfo data) {
            data.setPage((int) getWindowPage());
            data.setWindowPage(getWindowPage());
            data.setWheelTop(scrollView.getScrollY());
            sendIMCoursewareItem2("move", data);
        }

        @Override
        public boolean isEditable() {
            // Item views query this to decide whether they accept edits.
            return drawEnabled;
        }
    };

    public void setTextClickListener(ClickListener listener) {
        this.textClickListener = listener;
    }

    public void setCanvasText(String text) {
        drawView.addText(text);
    }

    /**
     * A true sign also broadcasts a clear with null data, subject to drawEnabled.
     */
    public void clearViews(boolean sign) {
        contentLayout.removeAllViews();
        views.clear();
        selectedViews.clear();
        if (sign) {
            sendIMCoursewareItem2("clear", null);
        }
    }

    public final void sendIMCoursewareItem2(String type, CCCoursewareInfo data) {
        // Every outgoing message passes through here, so nothing is sent while editing is
        // disabled.
        if (drawEnabled) {
            CCAtlasClient.getInstance().sendIMCoursewareItem(type, data);
        }
    }

    public void resizeViews(int w, int h) {
        // Captures the fractional page before the relayout. Example: page 2.5 at height 800
        // (scrollY 1200) becomes scrollY 900 once the new height is 600.
        final float page = getWindowPage();
        waitForLayout(new CCAtlasCallBack<String>() {
            @Override
            public void onSuccess(String returnData) {
                scrollToPage(page);
                for (int i = 0; i < views.size(); i++) {
                    CCBaseCoursewareView bcv = views.get(i);
                    bcv.resize(w, h);
                }
            }

            @Override
            public void onFailure(int responseCode, String responseMsg) {

            }
        });
    }

    public void setEditable(boolean enableable, boolean showFlipboard) {
        // Disabling editing drops the selection; the flip bar shows only when asked and the board
        // is type 3.
        this.drawEnabled = enableable;
        if (!enableable) {
            clearSelection();
        }
        if (showFlipboard && whiteboardType == 3) {
            flipLayout.setVisibility(View.VISIBLE);
        } else {
            flipLayout.setVisibility(View.GONE);
        }
    }

    public final void showPageTip(double windowPage) {
        // Rounds to one decimal, so 2.46 becomes 2.5; the buttons use the whole part, 2.
        float page = Math.round(windowPage * 10) / 10f;
        tipView.setVisibility(VISIBLE);
        tipView.setText("黑板提示：当前页码" + page + "/" + pageCount);
        setFlipBtnBg((int) page);
        // Dropping pending messages restarts the 2-second hide timer on every call.
        tipHandler.removeCallbacksAndMessages(null);
        tipHandler.sendEmptyMessageDelayed(1, 2000);
    }

    public void setStrokeWidth(float strokeWidth) {
        if (drawView != null) {
            drawView.setStrokeWidth(strokeWidth);
        }
    }

    public void setColor(String color) {
        if (drawView != null) {
            drawView.setColor(color);
        }
    }

    public void setTextSize(int textSize) {
        drawView.setTextSize(textSize);
    }

    public long getLastClickTime() {
        return drawView.getLastClickTime();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending hide message so the handler does not act after the view leaves the
        // window.
        tipHandler.removeCallbacksAndMessages(null);
    }
}
