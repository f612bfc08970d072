/*
 * Moves a popup window by following raw screen touches on its content. A press records the finger
 * and the window's current offset. Each move past a small slop adds the finger's travel to that
 * offset, may clamp it to an area, updates the showing window and reports the result. A release
 * with no drag reports a click. The offset persists between drags in offsetX/offsetY, which start
 * at 0, so the first drag counts from (0, 0).
 */
package com.zalnotra.tools;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Drags a popup window around the screen by its content view, kept inside the area it may move
 * in; a touch that does not move counts as a click.
 */
public class MovePopupwindowTouchListener implements View.OnTouchListener {

    /**
     * Pixels the finger may drift on both axes before a press becomes a drag.
     */
    private static final int CLICK_SLOP = 8;

    private final PopupWindow popupWindow;
    private final Activity activity;
    private onMoveListener onMoveListener;
    private onClickListener onClickListener;
    private View anchorView;
    private int type;
    /**
     * Clamping area: the display size until setView or setViewWithScreenSize replaces it.
     */
    private int areaWidth;
    private int areaHeight;
    private float downX;
    private float downY;
    private int startX;
    private int startY;
    private int offsetX;
    private int offsetY;
    private boolean moved;

    /** Told where the window was moved to (its offset in the area). */
    public interface onMoveListener {
        void onMove(int x, int y);
    }

    /** Told of a touch that did not move the window. */
    public interface onClickListener {
        void onClick();
    }

    public MovePopupwindowTouchListener(PopupWindow popupWindow, Activity activity) {
        this.popupWindow = popupWindow;
        this.activity = activity;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        areaWidth = dm.widthPixels;
        areaHeight = dm.heightPixels;
    }

    public void setOnMoveListener(onMoveListener listener) {
        this.onMoveListener = listener;
    }

    public void setOnClickListener(onClickListener listener) {
        this.onClickListener = listener;
    }

    /** 0 moves freely over the screen; 1 keeps the window inside the given area. */
    public void setType(int type) {
        this.type = type;
    }

    /** The view the window's area is measured from. */
    public void setView(View view) {
        this.anchorView = view;
        // A view not yet laid out has width 0, and the display size is kept then.
        if (view != null && view.getWidth() > 0) {
            areaWidth = view.getWidth();
            areaHeight = view.getHeight();
        }
    }

    public void setViewWithScreenSize(int width, int height) {
        areaWidth = width;
        areaHeight = height;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = offsetX;
                startY = offsetY;
                moved = false;
                // Returning true on down is what makes the later move and up events come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - downX);
                int dy = (int) (event.getRawY() - downY);
                // Until the first move past the slop, small drifts are ignored; once moved is set,
                // every move counts.
                if (!moved && Math.abs(dx) < CLICK_SLOP && Math.abs(dy) < CLICK_SLOP) {
                    return true;
                }
                moved = true;
                // Offset (50, 60) at down, finger from (100, 200) to (130, 190): x is 80, y is 50.
                // In a 1080×1920 area with a 200×100 view, maxX is 880 and maxY 1820, so nothing
                // is clamped.
                int x = startX + dx;
                int y = startY + dy;
                int maxX = Math.max(0, areaWidth - v.getWidth());
                int maxY = Math.max(0, areaHeight - v.getHeight());
                // Clamping applies for type 1 and also whenever an anchor view was set.
                if (type == 1 || anchorView != null) {
                    x = Math.max(0, Math.min(x, maxX));
                    y = Math.max(0, Math.min(y, maxY));
                }
                offsetX = x;
                offsetY = y;
                if (popupWindow != null && popupWindow.isShowing()) {
                    // -1 for width and height keeps the window's current size.
                    popupWindow.update(x, y, -1, -1);
                }
                if (onMoveListener != null) {
                    onMoveListener.onMove(x, y);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved && onClickListener != null) {
                    onClickListener.onClick();
                }
                return true;
            default:
                return false;
        }
    }
}
