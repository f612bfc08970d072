/*
 * Wraps one of two drawing surfaces in a FrameLayout and routes every paint command to whichever
 * one the interactive flag selects: a CCCoursewareView for interactive courseware, or a
 * CCDocPaintView set up as a whiteboard for document scribbles. setInteractive must run first,
 * since it creates and adds the child; until then the null-checked methods do nothing.
 * restorePaintState in interactive mode, findViewByClickTime and syncCourseware use the child
 * without a check, so they need it to exist. Colour, stroke width and text size are cached in
 * fields so restorePaintState can reapply them, and text clicks from either child are forwarded to
 * one BoardDrawingListener.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bokecc.ccdocview.CCDocPaintView;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.view.drawboard.CCCoursewareView;
import com.bokecc.room.drag.view.drawboard.listener.ClickListener;
import com.bokecc.sskt.base.CCAtlasClient;

import org.json.JSONArray;

/**
 * 封装画板视图，处理动态白板和文档涂鸦切换
 */
public class CCBoardDrawingView extends FrameLayout {
    public static final String TAG = "CCBoardDrawingView";
    private Context context;

    //互动课件涂鸦
    private CCCoursewareView coursewareView;
    /**
     * Tool index that restorePaintState reapplies to the doc view; only resetDefaults assigns it
     * (to 1), so it stays 0 until that runs, and setAllDocPaintTool does not update it.
     */
    private int paintTool;
    /**
     * setPaintColor, setStrokeWidth, setTextSize and resetDefaults write these stored values,
     * and restorePaintState reapplies them.
     */
    private String paintColor = "#FF000F";
    private float strokeWidth = 6;
    private int textSize = 32;
    //文档涂鸦
    private CCDocPaintView docPaintView;
    //班课标识全体文档涂鸦互动
    private boolean interactive = true;

    private BoardDrawingListener boardDrawingListener;

    public CCBoardDrawingView(Context context) {
        super(context);
        initView(context);
    }

    public CCBoardDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CCBoardDrawingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
    }

    /**
     * Only interactive mode is torn down: drawing is finished and the global CCAtlasClient
     * courseware listener is cleared; a doc-mode board is left untouched.
     */
    public void release() {
        if (interactive) {
            if (coursewareView != null) {
                coursewareView.finishDrawing();
                CCAtlasClient.getInstance().setCoursewareListener(null);
            }
        }
    }

    public void setAuthTeacher(boolean auth) {
    }

    /**
     * The colour is stored before dispatch, so restorePaintState can reapply it even if the target
     * child did not exist at the time of this call.
     */
    public void setPaintColor(String color) {
        this.paintColor = color;
        if (interactive) {
            if (coursewareView != null) {
                coursewareView.setColor(color);
            }
        } else {
            if (docPaintView != null) {
                docPaintView.setColor(color);
            }
        }
    }

    /**
     * Reloads the courseware's initial content; has no effect in doc mode.
     */
    public void refreshCourseware() {
        if (interactive) {
            if (coursewareView != null) {
                coursewareView.loadInitial();
            }
        }
    }

    /**
     * In interactive mode only the TIGGER permission has an effect, switching the courseware tool
     * to 0; other types are ignored there. Doc mode passes every type to the paint view.
     */
    public void setAllDocPPTTriggerTool(CCDocPaintView.StudentPermissonType permissonType) {
        if (interactive) {
            if (coursewareView != null) {
                if (permissonType == CCDocPaintView.StudentPermissonType.TIGGER) {
                    coursewareView.setCurrentPaintTool(0);
                }
            }
        } else {
            if (docPaintView != null) {
                docPaintView.setStudentPermisson(permissonType);
            }
        }
    }

    /**
     * Unlike colour, width and text size, this tool is not cached, so a later restorePaintState
     * applies paintTool rather than this value.
     */
    public void setAllDocPaintTool(int paintTool) {
        if (interactive) {
            if (coursewareView != null) {
                coursewareView.setCurrentPaintTool(paintTool);
            }
        } else {
            if (docPaintView != null) {
                docPaintView.setCurrentPaintTool(paintTool);
            }
        }
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        if (interactive) {
            if (coursewareView != null) {
                coursewareView.setStrokeWidth(strokeWidth);
            }
        } else {
            if (docPaintView != null) {
                docPaintView.setStrokeWidth(strokeWidth);
            }
        }
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        if (interactive) {
            if (coursewareView != null) {
                coursewareView.setTextSize(textSize);
            }
        } else {
            if (docPaintView != null) {
                docPaintView.setTextSize(textSize);
            }
        }
    }

    /**
     * Each call builds and adds a new child without removing an earlier one, so it is meant to run
     * once per board; the flag it sets decides the branch of every other method. docWidth and
     * docHeight are used only by the doc view.
     */
    public void setInteractive(boolean interactive, int docWidth, int docHeight) {
        this.interactive = interactive;
        if (interactive) {
            coursewareView = new CCCoursewareView(context);
            coursewareView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            addView(coursewareView);
            coursewareView.setVisibility(VISIBLE);
            // Starts with a fixed colour rather than the cached paintColor; the doc view below
            // starts with a different fixed red.
            coursewareView.setColor("#FF000F");
            coursewareView.setTextClickListener(new CoursewareClickListener());
        } else {
            docPaintView = new CCDocPaintView(context);
            docPaintView.setWhiteBoard(true);
            docPaintView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            addView(docPaintView);
            Tools.logw(TAG, "非互动课件 mode :" );
            docPaintView.setDocFrame(docWidth, docHeight, 2);
            docPaintView.setNeedPageChange(false);
            // Transparent background lets whatever lies under the board show through the scribble
            // layer.
            docPaintView.setBackgroundColor(Color.TRANSPARENT);
            docPaintView.setColor("#ff0000");
            docPaintView.setTextClickListener(new DocPaintClickListener());
        }
    }

    /**
     * 白板页面切换事件
     */
    public void onPageChange(String data) {
        // Checks only that the doc view exists, not the mode flag; in interactive mode
        // setInteractive never creates that view, so the event is dropped.
        if (docPaintView != null) {
            docPaintView.receivePageChangeEvent(data);
        }
    }

    /**
     * 清除画笔内容
     */
    public void clearPaint() {
        if (interactive) {
            if (coursewareView != null) {
                coursewareView.clearViews(false);
            }
        } else {
            if (docPaintView != null) {
                docPaintView.clearPaintData();
            }
        }
    }

    /**
     * 文档涂鸦收到画笔事件
     */
    public void receiveDrawEvent(String data) {
        // Draw events apply to the doc view only; in interactive mode they are ignored.
        if (!interactive) {
            if (docPaintView != null) {
                docPaintView.receiveDrawEvent(data);
            }
        }
    }

    /**
     * 互动课件收到slide初始数据
     */
    public void applyCoursewareData(String data, int width, int height) {
        // Slide data reaches only the courseware view; in doc mode the call is ignored.
        if (interactive) {
            if (coursewareView != null) {
                coursewareView.addImage(data, width, height);
            }
        }
    }

    /**
     * In interactive mode editability and all three cached values are applied whatever edit is. In
     * doc mode the cached values and tool are pushed only when edit is true, and setNoInterceptor
     * follows edit in both cases.
     */
    public void restorePaintState(boolean edit) {
        if (interactive) {
            coursewareView.setEditable(edit, edit);
            coursewareView.setColor(paintColor);
            coursewareView.setStrokeWidth(strokeWidth);
            coursewareView.setTextSize(textSize);
        } else {
            if (docPaintView != null) {
                if (edit) {
                    docPaintView.setColor(paintColor);
                    docPaintView.setStrokeWidth(strokeWidth);
                    docPaintView.setTextSize(textSize);
                    docPaintView.setNoInterceptor(true);
                    docPaintView.setCurrentPaintTool(paintTool);
                } else {
                    docPaintView.setNoInterceptor(false);
                }
            }
        }
    }

    /**
     *  初始化画板历史画笔数据(用于文档类型)
     * @param history 画笔历史数据
     */
    public void loadHistory(JSONArray history) {
        // Checks only that the doc view exists; in interactive mode that view is not created, so
        // the history is ignored.
        if (docPaintView != null) {
            docPaintView.loadHistoryDrawData(history);
        }
    }

    /**
     * Returns the active child when time is not later than its last click time, else null; for
     * example, with a last click of 1200, time 1000 returns the view and time 1300 returns null.
     */
    public Object findViewByClickTime(long time) {
        if (interactive) {
            if (time <= coursewareView.getLastClickTime()) {
                return coursewareView;
            }
            return null;
        } else {
            if (time <= docPaintView.getLastClickTime()) {
                return docPaintView;
            }
            return null;
        }
    }

    public void setFrameSize(int frameWidth, int frameHeight) {
        if (interactive) {
            if (coursewareView != null) {
                coursewareView.resizeViews(frameWidth, frameHeight);
            }
        } else {
            if (docPaintView != null) {
                // Uses the same third argument to setDocFrame as setInteractive.
                docPaintView.setDocFrame(frameWidth, frameHeight, 2);
            }
        }
    }

    /**
     * Acts on the courseware view regardless of mode, deleting the current selection only if one
     * exists.
     */
    public void syncCourseware() {
        if (coursewareView.hasSelection()) {
            coursewareView.deleteSelected();
        }
    }

    /**
     * Resets only the cached fields; nothing reaches the child until restorePaintState or a setter
     * runs. The values match the field initialisers, except paintTool, which starts at 0.
     */
    public void resetDefaults() {
        paintTool = 1;
        paintColor = "#FF000F";
        strokeWidth = 6;
        textSize = 32;
    }

    public void setBoardDrawingListener(BoardDrawingListener boardDrawingListener) {
        this.boardDrawingListener = boardDrawingListener;
    }

    /**
     * Both listener classes do the same thing: forward a text click to boardDrawingListener when
     * one is set.
     */
    class DocPaintClickListener implements CCDocPaintView.TextClickListener {

        @Override
        public void onClick() {
            if (boardDrawingListener != null) {
                boardDrawingListener.onBoardAction();
            }
        }
    }

    class CoursewareClickListener implements ClickListener {

        @Override
        public void onClick() {
            if (boardDrawingListener != null) {
                boardDrawingListener.onBoardAction();
            }
        }
    }

    public interface BoardDrawingListener {
        void onBoardAction();
    }

}
