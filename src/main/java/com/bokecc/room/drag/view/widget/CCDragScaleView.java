/*
 * A floating FrameLayout that the user can drag around a zone of zoneMaxWidth by zoneMaxHeight, or
 * resize from its bottom-right corner. It can also be maximized to fill its parent and restored.
 * The view listens to its own touches: ACTION_DOWN snapshots its bounds and the raw finger
 * position and classifies the hit zone; ACTION_MOVE shifts or resizes it by the raw delta since
 * the previous event; ACTION_UP writes the result into FrameLayout margins and reports to the
 * DragScaleListener. The in* fields hold the bounds from before maximizing so that restore can put
 * them back.
 */
package com.bokecc.room.drag.view.widget;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bokecc.common.utils.Tools;

public class CCDragScaleView extends FrameLayout implements View.OnTouchListener {

    /**
     * Codes returned by hitHandle; in handleTouch only HANDLE_BOTTOM_RIGHT differs, and every
     * other code moves the view.
     */
    public static final int HANDLE_TOP = 21;
    public static final int HANDLE_LEFT = 22;
    public static final int HANDLE_BOTTOM = 23;
    public static final int HANDLE_RIGHT = 24;

    public static final int HANDLE_TOP_LEFT = 17;
    public static final int HANDLE_TOP_RIGHT = 18;
    public static final int HANDLE_BOTTOM_LEFT = 19;
    public static final int HANDLE_BOTTOM_RIGHT = 20;
    public static final int HANDLE_CENTER = 25;
    /**
     * State codes passed to DragScaleListener.onStateChanged.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_MAXIMIZE = 1;
    public static final int STATE_RESTORE = 2;
    public static final int STATE_DRAG_END = 3;

    /**
     * Set on ACTION_DOWN and cleared to 0 on ACTION_UP; 0 matches none of the handle codes.
     */
    public int touchHandle;

    /**
     * Thickness of the edge band that hitHandle tests against, measured in pixels from the view's
     * own edges.
     */
    public static final int HANDLE_SIZE = Tools.dipToPixel(30.0F);

    /**
     * Bounds in pixels: the max values cap the right and bottom edges during moves and resizes,
     * and the min values set the smallest resize and the fallback size for restore.
     */
    public int zoneMaxWidth = 500;
    public int zoneMaxHeight = 500;
    public int zoneMinWidth = 100;
    public int zoneMinHeight = 100;

    /**
     * Always 0 unless assigned directly, since no setter exists; dragLeft and dragTop subtract it.
     */
    public int padding = 0;
    /**
     * Bounds saved by setMaximize and applied again by setRestore.
     */
    public int inWidth = 0;
    public int inHeight = 0;
    public int inTop = 0;
    public int inLeft = 0;

    public boolean maximized = false;

    /**
     * Screen-relative finger position from the previous event; raw coordinates are used because
     * view-relative ones would shift as the view moves under the finger.
     */
    public int touchRawY;
    public int touchRawX;
    /**
     * Working bounds that the bottom-right resize changes before they are applied with layout().
     */
    public int viewLeft;
    public int viewTop;
    public int viewRight;
    public int viewBottom;

    public DragScaleListener dragScaleListener;
    /**
     * False by default, so touches neither move nor resize the view, and onTouchDown is not sent,
     * until setDraggable(true).
     */
    public boolean draggable;

    public interface DragScaleListener {
        void onTouchDown();

        /**
         * dragEnded is true after a move and false after a corner resize, maximize or restore;
         * width and height are the resulting size.
         */
        void onStateChanged(int state, boolean dragEnded, int width, int height);
    }

    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    public CCDragScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTouchListener();
    }

    public CCDragScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouchListener();
    }

    public CCDragScaleView(Context context) {
        super(context);
        setupTouchListener();
    }

    public final void setupTouchListener() {
        // Registering itself makes onTouch receive this view's own events, so the v argument there
        // is this view.
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The event is still consumed, so a locked or maximized view absorbs touches without
        // moving.
        if (!draggable || maximized) {
            return true;
        }
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            viewLeft = v.getLeft();
            viewRight = v.getRight();
            viewTop = v.getTop();
            viewBottom = v.getBottom();

            touchRawY = (int) event.getRawY();
            touchRawX = (int) event.getRawX();
            // getX/getY are relative to v, so hitHandle can compare them with v's own width and
            // height.
            touchHandle = hitHandle(v, (int) event.getX(), (int) event.getY());
        }
        handleTouch(v, event, action);
        invalidate();

        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Sent before children see the down event, on every down while draggable, including while
        // maximized.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && draggable) {
            if (dragScaleListener != null) {
                dragScaleListener.onTouchDown();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public int getInHeight() {
        return inHeight;
    }

    public int getInLeft() {
        return inLeft;
    }

    public int getInTop() {
        return inTop;
    }

    public int getInWidth() {
        return inWidth;
    }

    public int getZoneMaxHeight() {
        return zoneMaxHeight;
    }

    public int getZoneMaxWidth() {
        return zoneMaxWidth;
    }

    public int getZoneMinHeight() {
        return zoneMinHeight;
    }

    public int getZoneMinWidth() {
        return zoneMinWidth;
    }

    public boolean isMaximized() {
        return maximized;
    }

    public boolean isDraggable() {
        return draggable;
    }

    /**
     * Corners are tested before edges because a corner point also passes the edge tests; if
     * HANDLE_SIZE is 90 on a 600x400 view, a touch at (580,390) gives HANDLE_BOTTOM_RIGHT, while
     * (300,390) falls through to HANDLE_BOTTOM.
     */
    public int hitHandle(View v, int x, int y) {
        int left = v.getLeft();
        int top = v.getTop();
        int right = v.getRight();
        int bottom = v.getBottom();
        // LT
        if (x < HANDLE_SIZE && y < HANDLE_SIZE) {
            return HANDLE_TOP_LEFT;
        }
        // RT
        if (y < HANDLE_SIZE && right - left - x < HANDLE_SIZE) {
            return HANDLE_TOP_RIGHT;
        }
        // LB
        if (x < HANDLE_SIZE && bottom - top - y < HANDLE_SIZE) {
            return HANDLE_BOTTOM_LEFT;
        }
        // RB
        if (right - left - x < HANDLE_SIZE && bottom - top - y < HANDLE_SIZE) {
            return HANDLE_BOTTOM_RIGHT;
        }
        if (x < HANDLE_SIZE) {
            return HANDLE_LEFT;
        }
        if (y < HANDLE_SIZE) {
            return HANDLE_TOP;
        }
        if (right - left - x < HANDLE_SIZE) {
            return HANDLE_RIGHT;
        }
        if (bottom - top - y < HANDLE_SIZE) {
            return HANDLE_BOTTOM;
        }
        return HANDLE_CENTER;
    }

    /**
     * Copies the laid-out position into margins, taking the size from this view, so a later layout
     * pass keeps the view where layout() placed it instead of snapping back.
     */
    public final void updateLayoutParams(View v) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getWidth(),
                getHeight());
        lp.leftMargin = v.getLeft();
        lp.topMargin = v.getTop();
        v.setLayoutParams(lp);
    }

    /**
     * Keeps the size and clamps the edges into 0..zoneMax; for example, left 380 with width 100
     * and dx 50 gives right 530, which is clamped to 500, so left becomes 400.
     */
    public final void moveView(View v, int dx, int dy) {
        int left = v.getLeft() + dx;
        int top = v.getTop() + dy;
        int right = v.getRight() + dx;
        int bottom = v.getBottom() + dy;
        if (left < 0) {
            left = 0;
            right = left + v.getWidth();
        }
        if (right > zoneMaxWidth) {
            right = zoneMaxWidth;
            left = right - v.getWidth();
        }
        if (top < 0) {
            top = 0;
            bottom = top + v.getHeight();
        }
        if (bottom > zoneMaxHeight) {
            bottom = zoneMaxHeight;
            top = bottom - v.getHeight();
        }
        v.layout(left, top, right, bottom);
    }

    /**
     * Moves the left edge without going past -padding, then pulls it back so the width minus
     * padding stays at least 200.
     */
    public final void dragLeft(View v, int dx) {
        viewLeft += dx;
        if (viewLeft < -padding) {
            viewLeft = -padding;
        }
        // 宽度低于最小宽度限制
        if (viewRight - viewLeft - padding * 2 < 200) {
            viewLeft = viewRight - padding * 2 - 200;
        }
    }

    /**
     * Shrinking below zoneMinWidth slides the whole box by dx; with left 100, right 250, a minimum
     * of 100 and dx -80, right becomes 170, and since 70 is under 100, left becomes 20 and right
     * 120.
     */
    public final void dragRight(View v, int dx) {
        viewRight += dx;
        if (viewRight > zoneMaxWidth) {
            viewRight = zoneMaxWidth;
        }
        if (viewRight - viewLeft < zoneMinWidth) {
            viewLeft += dx;
            if (viewLeft < 0) {
                viewLeft = 0;
            }
            viewRight = viewLeft + zoneMinWidth;
        }
    }

    /**
     * Same rule as dragLeft, applied to the top edge and the height.
     */
    public final void dragTop(View v, int dy) {
        viewTop += dy;
        if (viewTop < -padding) {
            viewTop = -padding;
        }
        // 高度低于最小宽高限制
        if (viewBottom - viewTop - padding * 2 < 200) {
            viewTop = viewBottom - padding * 2 - 200;
        }
    }

    /**
     * Same rule as dragRight, applied vertically with zoneMaxHeight and zoneMinHeight.
     */
    public final void dragBottom(View v, int dy) {
        viewBottom += dy;
        if (viewBottom > zoneMaxHeight) {
            viewBottom = zoneMaxHeight;
        }
        if (viewBottom - viewTop < zoneMinHeight) {
            viewTop += dy;
            if (viewTop < 0) {
                viewTop = 0;
            }
            viewBottom = viewTop + zoneMinHeight;
        }
    }

    public void handleTouch(View v, MotionEvent event, int action) {
        // Commits the final position and reports STATE_NORMAL with dragEnded true for a move, or
        // STATE_DRAG_END with dragEnded false for a corner resize.
        if (action == MotionEvent.ACTION_UP) {
            updateLayoutParams(v);
            if (dragScaleListener != null) {
                dragScaleListener.onStateChanged(touchHandle != HANDLE_BOTTOM_RIGHT ? STATE_NORMAL : STATE_DRAG_END, touchHandle != HANDLE_BOTTOM_RIGHT, getWidth(), getHeight());
            }
            touchHandle = 0;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // The delta is measured from the previous event, not from the down event, because the
            // raw position is stored again below.
            int dx = (int) event.getRawX() - touchRawX;
            int dy = (int) event.getRawY() - touchRawY;
            // Only the bottom-right corner resizes; any other touch moves the view
            if (touchHandle != HANDLE_BOTTOM_RIGHT) {
                moveView(v, dx, dy);
            } else {
                dragRight(v, dx);
                dragBottom(v, dy);
            }
            if (touchHandle == HANDLE_BOTTOM_RIGHT) {
                // getWidth() reflects the new size once layout() has run, so updateLayoutParams
                // records the resized bounds.
                v.layout(viewLeft, viewTop, viewRight, viewBottom);
                updateLayoutParams(v);
            }
            // Storing the position here keeps each move delta incremental.
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
        }
    }

    public void setBounds(int left, int top, int width, int height) {
        // A width or height of -1 equals MATCH_PARENT, which is how setMaximize fills the parent.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.leftMargin = left;
        lp.topMargin = top;
        setLayoutParams(lp);
    }

    public void setZoneMax(int w, int h) {
        zoneMaxWidth = w;
        zoneMaxHeight = h;
    }

    public void setZoneMin(int w, int h) {
        zoneMinWidth = w;
        zoneMinHeight = h;
    }

    /**
     * Animates to (x, y) while keeping the current size.
     */
    public void animatePosition(int x, int y) {
        animateBounds(x, y, getWidth(), getHeight(), null);
    }

    public void restore() {
        setRestore(true);
    }

    public void maximize() {
        setMaximize(true);
    }

    public void setDragScaleListener(DragScaleListener dragScaleListener) {
        this.dragScaleListener = dragScaleListener;
    }

    public void setInHeight(int inHeight) {
        this.inHeight = inHeight;
    }

    public void setInLeft(int inLeft) {
        this.inLeft = inLeft;
    }

    public void setInTop(int inTop) {
        this.inTop = inTop;
    }

    public void setInWidth(int inWidth) {
        this.inWidth = inWidth;
    }

    /**
     * Saves the current bounds before filling the parent, then reports the parent's size;
     * getParent() is cast to ViewGroup, so this view must be attached when notifying.
     */
    public void setMaximize(boolean notifyListener) {
        maximized = true;
        inTop = getTop();
        inLeft = getLeft();
        inWidth = getWidth();
        inHeight = getHeight();
        setBounds(0, 0, -1, -1);
        if (notifyListener) {
            if (dragScaleListener != null) {
                dragScaleListener.onStateChanged(STATE_MAXIMIZE, false, ((ViewGroup) getParent()).getWidth(), ((ViewGroup) getParent()).getHeight());
            }
        }
    }

    public void setRestore(boolean notifyListener) {
        maximized = false;
        // If no positive size was saved, the restore uses the minimum zone size at the saved or
        // default (0,0) position.
        if (!(inWidth > 0 && inHeight > 0)) {
            inWidth = zoneMinWidth;
            inHeight = zoneMinHeight;
        }
        setBounds(inLeft, inTop, inWidth, inHeight);
        if (notifyListener) {
            if (dragScaleListener != null) {
                dragScaleListener.onStateChanged(STATE_RESTORE, false, inWidth, inHeight);
            }
        }
    }

    /**
     * Animates only the position over 150 ms, laying out at size w by h on every frame, and
     * commits layout params on the last frame.
     */
    public void animateBounds(int x, int y, int w, int h, final AnimationEndListener listener) {
        ValueAnimator va = ValueAnimator.ofInt(1, 100);
        final int wi = w;
        final int hi = h;
        final int sl = getLeft();
        final int st = getTop();
        final int el = x;
        final int et = y;
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public IntEvaluator evaluator = new IntEvaluator();

            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (Integer) animation.getAnimatedValue();
                float fraction = animation.getAnimatedFraction();
                // IntEvaluator interpolates linearly; with sl 0, el 200 and a fraction of 0.5, the
                // left edge is 100.
                int left = this.evaluator.evaluate(fraction, Integer.valueOf(sl), Integer.valueOf(el));
                int top = this.evaluator.evaluate(fraction, Integer.valueOf(st), Integer.valueOf(et));
                CCDragScaleView.this.layout(left, top, left + wi, top + hi);
                // The animated value truncates to 100 only when the fraction reaches 1, so this
                // block runs once, at the end.
                if (progress == 100) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) CCDragScaleView.this.getLayoutParams();
                    lp.leftMargin = el;
                    lp.topMargin = et;
                    lp.width = wi;
                    lp.height = hi;
                    // While maximized, the committed params fill the zone instead of using the
                    // animation target.
                    if (maximized) {
                        lp.leftMargin = 0;
                        lp.topMargin = 0;
                        lp.width = zoneMaxWidth;
                        lp.height = zoneMaxHeight;
                    }
                    CCDragScaleView.this.setLayoutParams(lp);
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                }
            }
        });
        va.setDuration(150).start();
    }
}
