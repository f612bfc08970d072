/*
 * Hosts a board where each courseware element (strokes, circles, text, images) is its own child
 * view in an inner FrameLayout, beneath a CCDrawView that captures new drawings. A finished local
 * drawing arrives in onDrawComplete, which builds an add record, creates the view and, while the
 * room is live, forwards the record through sendMessageListener. Records from elsewhere enter
 * through applyCourseware or setHistory and are matched to existing views by path id. The views
 * list and the single-entry selectedViews list are shared state that creation, deletion, clearing
 * and selection keep in step with the container. Touch handling is gated by touchEnabled, which
 * setCurrentPaintTool sets for each tool.
 */
package com.bokecc.room.drag.view.drawboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.view.drawboard.listener.ClickListener;
import com.bokecc.room.drag.view.drawboard.widget.CCBaseCoursewareView;
import com.bokecc.room.drag.view.drawboard.widget.CCBrushCoursewareView;
import com.bokecc.room.drag.view.drawboard.widget.CCCircleCoursewareView;
import com.bokecc.room.drag.view.drawboard.widget.CCImageCoursewareView;
import com.bokecc.room.drag.view.drawboard.widget.CCTextCoursewareView;
import com.bokecc.room.drag.view.drawboard.widget.CoursewareListener;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CCLitterBoardWareView extends FrameLayout {

    public static final int TOOL_0 = 0;

    public static final int TOOL_1 = 1;

    public static final int TOOL_2 = 2;

    public static final int TOOL_3 = 3;

    public static final int TOOL_4 = 4;

    public static final int TOOL_5 = 5;

    public static final int TOOL_6 = 6;

    public static final int TOOL_7 = 7;

    public static final int TOOL_8 = 8;

    public static final int TOOL_9 = 9;

    /**
     * Holds every courseware view; it is added before drawView, so drawn elements sit beneath the
     * drawing surface in z order.
     */
    public FrameLayout container;

    public CCDrawView drawView;

    public ClickListener textClickListener;

    public final String tag = "CCLitterBoardWareView";
    /**
     * Every view created by createCoursewareView, in the order the posted runnables ran;
     * findViewByPathId scans it linearly.
     */
    public List<CCBaseCoursewareView> views = new ArrayList<>();
    /**
     * Holds at most one view, because updateSelection only adds to it when it is empty or right
     * after removing the current entry.
     */
    public List<CCBaseCoursewareView> selectedViews = new LinkedList<>();

    public MessageListener sendMessageListener;

    /**
     * Gates dispatchTouchEvent and onTouchEvent, and is what coursewareListener reports as
     * isEditable to every element view.
     */
    public boolean touchEnabled;

    public long getLastClickTime() {
        return drawView.getLastClickTime();
    }

    /**
     * Handed to every element view, so each element's select, release and move events become
     * outgoing messages, and editability follows touchEnabled.
     */
    public CoursewareListener coursewareListener = new CoursewareListener() {
        @Override
        public void onCoursewareSelected(CCCoursewareInfo cwInfo) {
            sendMessage("delete", cwInfo);
        }

        @Override
        public void onCoursewareReleased(CCCoursewareInfo cwInfo) {
            sendMessage("scale", cwInfo);
        }

        @Override
        public void onCoursewareMoved(final CCCoursewareInfo cwInfo) {
            sendMessage("move", cwInfo);
        }

        @Override
        public boolean isEditable() {
            return touchEnabled;
        }
    };

    public CCLitterBoardWareView(Context context) {
        super(context);
        init();
    }

    public CCLitterBoardWareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CCLitterBoardWareView(Context context, AttributeSet attrs, int defaultStyleAttr) {
        super(context, attrs, defaultStyleAttr);
        init();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning false when touch is off drops the whole gesture before children or
        // onTouchEvent see it, so touches fall through to whatever lies behind this board.
        if (touchEnabled) {
            return super.dispatchTouchEvent(event);
        }
        return false;
    }

    public final void init() {
        initChildViews();
    }

    /**
     * Call this last: afterwards container is null, and clearAll, removeByPathIds and the runnable
     * posted by createCoursewareView all dereference it.
     */
    public void release() {
        if (null != drawView) {
            drawView.releaseHandler();
        }

        if (null != container) {
            container = null;
        }
    }

    public final void initChildViews() {
        // Order matters: container goes in first and drawView second, so the drawing surface stays
        // on top of existing elements and receives touches first.
        container = new FrameLayout(getContext());
        container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.addView(container);

        drawView = new CCDrawView(getContext());
        drawView.setColor("#FFC107");
        LayoutParams drawViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        drawView.setLayoutParams(drawViewLayoutParams);
        this.addView(drawView, drawViewLayoutParams);
        drawView.setTextClickListener(new CCDrawView.TextClickListener() {
            @Override
            public void onTextClick(int x, int y) {
                if (null != textClickListener) {
                    textClickListener.onClick();
                }
            }
        });
        drawView.setDrawCompleteListener(new CCDrawView.DrawCompleteListener() {
            @Override
            public int getYOffset() {
                return 0;
            }

            // A finished shape is always shown locally, but it is only broadcast while
            // CCAtlasClient reports the room as live.
            @Override
            public void onDrawComplete(JSONObject jsonObject) {
                Tools.log(tag, "onCourseware?type=add&data=" + jsonObject);
                CCCoursewareInfo cwInfo = new CCCoursewareInfo("add", jsonObject);
                createCoursewareView(cwInfo);
                if (CCAtlasClient.getInstance().isRoomLive()) {
                    sendMessage("add", cwInfo);
                }
            }
        });
    }

    public void setAllowDraw(boolean allowDraw) {
        drawView.setCanCollection(allowDraw);
    }

    public void setColor(String color) {
        if (drawView != null) {
            drawView.setColor(color);
        }
    }

    /**
     * Tools 1, 4, 7 and 2 turn touch and drawing on and drop the selection. Tool 8 turns touch on
     * and drawing off and keeps the selection. Tool 3 turns both off. Any other value turns touch
     * off, leaves the drawing flag as it was and is logged. Turning touch off already deselects
     * through setTouchEnabled.
     */
    public void setCurrentPaintTool(int toolName) {
        if (drawView != null) {
            drawView.setCurrentPaintTool(toolName);
        }

        if (toolName == TOOL_1
                || toolName == TOOL_4
                || toolName == TOOL_7
                || toolName == TOOL_2) {
            setTouchEnabled(true);
            setAllowDraw(true);
            deselectFirst();
        } else if (toolName == TOOL_8) {
            setTouchEnabled(true);
            setAllowDraw(false);
        } else if (toolName == TOOL_3) {
            setTouchEnabled(false);
            setAllowDraw(false);
        } else {
            setTouchEnabled(false);
            Tools.loge(tag, "toolType: " + toolName);
            deselectFirst();
        }
    }

    public void setHistory(List<CCCoursewareInfo> rawCourseware) {
        // Replays the stored records through applyCourseware in list order; a null list throws
        // before anything is applied.
        for (int i = 0; i < rawCourseware.size(); i++) {
            applyCourseware(rawCourseware.get(i));
        }
    }

    public void setBackground(String url) {
        drawView.addText(url);
    }

    public void setStrokeWidth(float width) {
        if (drawView != null) {
            drawView.setStrokeWidth(width);
        }
    }

    public void setTextSize(int size) {
        drawView.setTextSize(size);
    }

    /**
     * Dispatches an incoming record by type. For move, scale, rotate and textEdited, a path id
     * with no view yet gets one built from the record itself. Unknown types are ignored. clear
     * passes false, so nothing is sent back out.
     */
    public final void applyCourseware(CCCoursewareInfo cwInfo) {
        String type = cwInfo.getType();
        switch (type) {
            case "add":
                // 防止添加重复元素
                if (findViewByPathId(cwInfo.getPathId()) == null) {
                    createCoursewareView(cwInfo);
                }
                break;
            case "delete":
                removeByPathIds(cwInfo);
                break;
            case "move":
                CCBaseCoursewareView moveView = findViewByPathId(cwInfo.getPathId());
                if (moveView != null) {
                    // move passes true to layoutCourseware, while scale and rotate pass false.
                    moveView.layoutCourseware(cwInfo, true);
                } else {
                    createCoursewareView(cwInfo);
                }
                break;
            case "scale":
                CCBaseCoursewareView scaleView = findViewByPathId(cwInfo.getPathId());
                if (scaleView != null) {
                    scaleView.layoutCourseware(cwInfo, false);
                } else {
                    createCoursewareView(cwInfo);
                }
                break;
            case "clear":
                clearAll(false);
                break;
            case "textEdited":
                try {
                    // The cast throws if the view under this path id is not a text view; the catch
                    // logs it and the record is dropped.
                    CCTextCoursewareView textCoursewareView = (CCTextCoursewareView) findViewByPathId(cwInfo.getPathId());
                    if (textCoursewareView != null) {
                        textCoursewareView.updateText(cwInfo);
                    } else {
                        createCoursewareView(cwInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "rotate":
                CCBaseCoursewareView rotateView = findViewByPathId(cwInfo.getPathId());
                if (rotateView != null) {
                    rotateView.layoutCourseware(cwInfo, false);
                } else {
                    createCoursewareView(cwInfo);
                }
                break;
            default:
                break;
        }
    }

    public boolean hasSelection() {
        return !selectedViews.isEmpty();
    }

    /**
     * Reads the id array from getPathIds, not the single getPathId, which is the shape
     * deleteSelected sends. Ids with no matching view are skipped. Each match leaves container,
     * views and selectedViews together, so the three stay consistent.
     */
    public final void removeByPathIds(CCCoursewareInfo cwInfo) {
        try {
            if (cwInfo == null || cwInfo.getPathIds() == null) {
                return;
            }
            JSONArray pathIds = cwInfo.getPathIds();
            for (int i = 0; i < pathIds.length(); i++) {
                CCBaseCoursewareView cwView = findViewByPathId(pathIds.getString(i));
                if (cwView != null) {
                    container.removeView(cwView);
                    views.remove(cwView);
                    selectedViews.remove(cwView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the highlight on the one selected view, if any; with an empty selection it does
     * nothing.
     */
    public final void deselectFirst() {
        if (selectedViews.size() > 0) {
            CCBaseCoursewareView view = selectedViews.get(0);
            view.setDrawStroke(false);
            selectedViews.remove(view);
        }
    }

    /**
     * Builds an add record for an image in mode 50, which createCoursewareView maps to
     * CCImageCoursewareView. It shows the image locally at once and broadcasts the record only
     * while the room is live. Any JSON failure is logged and nothing is added.
     */
    public void addImage(String src, float width, float height) {
        try {
            CCCoursewareInfo cwInfo;
            float scale = 1f;
            // getWidth() / 2 is integer division. For a board 1000 px wide and an 800x600 image,
            // 800 > 500, so scale = 500 / 800 = 0.625, addCenterX = 800 * 0.625 / 2 = 250 and
            // addCenterY = 600 * 0.625 / 2 = 187.5. Images no wider than half the board keep scale
            // 1.
            if (width > getWidth() / 2) {
                scale = (getWidth() / 2) / width;
            }
            float addCenterX = width * scale / 2;
            float addCenterY = height * scale / 2;

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("addCenterX", addCenterX);
            jsonObject.put("addCenterY", addCenterY);
            jsonObject.put("addCanvasW", getWidth());
            jsonObject.put("addCanvasH", getHeight());
            jsonObject.put("mode", 50);
            // The path id joins the pusher user id and the current time in milliseconds; later
            // move, scale and delete records address the element by this key.
            jsonObject.put("pathId", CCAtlasClient.getInstance().getUserIdInPusher() + "_" + System
                    .currentTimeMillis());
            jsonObject.put("angle", 0);
            jsonObject.put("left", 0);
            jsonObject.put("top", 0);
            jsonObject.put("strokeWidth", 0);
            jsonObject.put("strokeLineCap", "round");
            jsonObject.put("strokeLineJoin", "round");
            jsonObject.put("canvasW", getWidth());
            jsonObject.put("canvasH", getHeight());
            jsonObject.put("scaleX", scale);
            jsonObject.put("scaleY", scale);
            jsonObject.put("flipX", false);
            jsonObject.put("flipY", false);
            jsonObject.put("width", width);
            jsonObject.put("height", height);
            jsonObject.put("src", src);
            JSONObject centerPoint = new JSONObject();
            centerPoint.put("centerX", addCenterX);
            centerPoint.put("centerY", addCenterY);
            jsonObject.put("centerPoint", centerPoint);

            cwInfo = new CCCoursewareInfo("add", jsonObject);

            createCoursewareView(cwInfo);
            if (CCAtlasClient.getInstance().isRoomLive()) {
                sendMessage("add", cwInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isSelf true means the clear started on this board, so it is broadcast with a null payload;
     * applyCourseware passes false for clears that came from elsewhere.
     */
    public void clearAll(boolean isSelf) {
        container.removeAllViews();
        views.clear();
        selectedViews.clear();
        if (isSelf) {
            sendMessage("clear", null);
        }
    }

    /**
     * Sends a delete carrying only the removed path ids, which is what removeByPathIds reads. With
     * nothing selected it still sends a delete with an empty array.
     */
    public void deleteSelected() {
        JSONArray pathIds = new JSONArray();
        CCBaseCoursewareView selectedView;
        for (int i = 0; i < selectedViews.size(); i++) {
            selectedView = selectedViews.get(i);
            pathIds.put(selectedView.getCoursewareInfo().getPathId());
            container.removeView(selectedView);
        }
        // This runs before selectedViews.clear(), because clearing first would leave the removed
        // views in the list.
        views.removeAll(selectedViews);
        selectedViews.clear();
        CCCoursewareInfo cwInfo = new CCCoursewareInfo();
        cwInfo.setPathIds(pathIds);
        sendMessage("delete", cwInfo);
    }

    /**
     * Uses each view's translation as its top-left corner and tests inclusive overlap, so shared
     * edges count. A view at (100, 50) sized 40x30 spans 100..140 by 50..80 and matches a
     * rectangle that starts at x = 140. Since only one view can be selected, each overlapping view
     * with a non-null path id replaces the previous one, so the last overlapping view in the views
     * list wins.
     */
    public final void selectInRect(int startX, int startY, int endX, int endY) {
        for (CCBaseCoursewareView courseware : views) {
            int left = (int) courseware.getTranslationX();
            int top = (int) courseware.getTranslationY();
            int right = left + courseware.getWidth();
            int bottom = top + courseware.getHeight();
            if (right >= startX && left <= endX
                    && bottom >= startY && top <= endY) {
                updateSelection(courseware, true);
            } else {
                updateSelection(courseware, false);
            }
        }
    }

    /**
     * A false flag changes nothing. With nothing selected the view is selected outright. Otherwise
     * it replaces the selection only when both path ids are non-null and differ; the same element
     * changes nothing.
     */
    public final void updateSelection(CCBaseCoursewareView courseware, boolean selected) {
        if (courseware == null || !selected) {
            return;
        }
        if (selectedViews.size() == 0) {
            selectedViews.add(courseware);
            courseware.setDrawStroke(true);
            return;
        }

        // 现在逻辑只能同时选中一个
        CCBaseCoursewareView selectedView = selectedViews.get(0);
        String selectedId = selectedView.getCoursewareInfo().getPathId();
        String currentId = courseware.getCoursewareInfo().getPathId();
        // A null id on either side never replaces the selection, and reselecting the same element
        // changes nothing.
        if (selectedId != null && currentId != null && !selectedId.equals(currentId)) {
            selectedViews.remove(selectedView);
            selectedView.setDrawStroke(false);
            selectedViews.add(courseware);
            courseware.setDrawStroke(true);
        }
    }

    public final void createCoursewareView(final CCCoursewareInfo cwInfo) {
        // Posting defers the work to the UI thread's queue; width and height are read inside run,
        // after layout, so each view is sized against the measured board. Until run executes, the
        // new view is not in views and findViewByPathId cannot find it.
        post(new Runnable() {
            @Override
            public void run() {
                final int canvasWidth = getWidth();
                final int canvasHeight = getHeight();
                final CCBaseCoursewareView view;
                switch (cwInfo.getMode()) {
                    case 2:
                    case 3:
                    case 11:
                    case 13:
                    case 15:
                    case 21:
                    case 22:
                    case 23:
                    case 25:
                        view = new CCBrushCoursewareView(getContext(), cwInfo, canvasWidth, canvasHeight, coursewareListener);
                        break;
                    case 4:
                    case 24:
                        view = new CCCircleCoursewareView(getContext(), cwInfo, canvasWidth, canvasHeight, coursewareListener);
                        break;
                    case 5:
                        view = new CCTextCoursewareView(getContext(), cwInfo, canvasWidth, canvasHeight, coursewareListener);
                        break;
                    case 50:
                        view = new CCImageCoursewareView(getContext(), cwInfo, canvasWidth, canvasHeight, coursewareListener);
                        break;
                    // Any mode not listed falls back to a brush view.
                    default:
                        view = new CCBrushCoursewareView(getContext(), cwInfo, canvasWidth, canvasHeight, coursewareListener);
                        break;
                }

                view.setOnClickListener(new CCBaseCoursewareView.CoursewareDragListener() {
                    @Override
                    public void onDrag() {
                        // An unhighlighted view selects itself on click. A highlighted one passes
                        // false, and updateSelection then leaves it selected.
                        updateSelection(view, !view.isDrawStroke());
                    }
                });
                container.addView(view);
                views.add(view);
            }
        });
    }

    /**
     * Returns the first view whose path id equals the argument, or null. A null argument never
     * matches, because equals(null) is false.
     */
    public final CCBaseCoursewareView findViewByPathId(String pathId) {
        try {
            for (int i = 0; i < views.size(); i++) {
                CCBaseCoursewareView cwView = views.get(i);
                if (cwView != null && cwView.getCoursewareInfo() != null) {
                    String cwViewPathId = cwView.getCoursewareInfo().getPathId();
                    if (cwViewPathId != null && cwViewPathId.equals(pathId)) {
                        return cwView;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Without a listener the message is silently dropped.
     */
    public final void sendMessage(String type, CCCoursewareInfo cwInfo) {
        if (sendMessageListener != null) {
            sendMessageListener.onMessage(type, cwInfo);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child consumed reach here. With touch on, a tap on empty board
        // clears the selection and consumes the gesture.
        if (touchEnabled) {
            deselectFirst();
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void offsetViews(int newWidth, int newHeight) {
        for (int i = 0; i < views.size(); i++) {
            // Each element recomputes its layout against the new canvas size.
            views.get(i).resize(newWidth, newHeight);
        }
    }

    public void setTouchEnabled(boolean touchEnabled) {
        // Turning touch off drops the selection, so no element stays highlighted while it cannot
        // be edited.
        this.touchEnabled = touchEnabled;
        if (!touchEnabled) {
            deselectFirst();
        }
    }

    public void setSendMessageListener(MessageListener sendMessageListener) {
        this.sendMessageListener = sendMessageListener;
    }

    public void setTextClickListener(ClickListener textClickListener) {
        this.textClickListener = textClickListener;
    }

    public interface MessageListener {
        void onMessage(String type, CCCoursewareInfo cwInfo);
    }

}
