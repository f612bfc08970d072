/*
 * A FrameLayout that the user can move and, from its corners, resize with a finger, within limits
 * derived from the screen size. The view listens to its own touches. On DOWN, onTouch saves the
 * bounds and classifies the touch point with getTouchRegion. When onlyClickable is false,
 * handleTouch turns each MOVE into moveView or resize*Edge calls, and on UP writes the bounds into
 * layout params and reports to OnCompleteDragListener. setOut and setIn switch between parent size
 * and the saved in* bounds, and animateTo slides the view and then commits the result as layout
 * params.
 */
package com.bokecc.room.drag.view.widget;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.common.utils.DensityUtil;

public class DragScaleView extends FrameLayout implements View.OnTouchListener {

    // 上边
    public static final int REGION_TOP = 21;
    // 左边
    public static final int REGION_LEFT = 22;
    // 下边
    public static final int REGION_BOTTOM = 23;
    // 右边
    public static final int REGION_RIGHT = 24;
    // 左上
    public static final int REGION_TOP_LEFT = 17;
    // 右上
    public static final int REGION_TOP_RIGHT = 18;
    // 左下
    public static final int REGION_BOTTOM_LEFT = 19;
    // 右下
    public static final int REGION_BOTTOM_RIGHT = 20;
    // 中心
    public static final int REGION_CENTER = 25;
    /**
     * Dock type codes handed to OnCompleteDragListener.onComplete: handleTouch sends TYPE_NONE,
     * setIn sends TYPE_IN and setOut sends TYPE_OUT.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_OUT = 1;
    public static final int TYPE_DRAG = 1;
    public static final int TYPE_IN = 2;

    /**
     * Width inside the border inset on both sides, e.g. a 400 px wide view with borderMargin 20
     * gives 360; getCutHeight does the same vertically.
     */
    public int getCutWidth() {
        return getWidth() - (2 * borderMargin);
    }

    public int getCutHeight() {
        return getHeight() - (2 * borderMargin);
    }

    /**
     * 虚线边框与view的距离
     */
    public int borderMargin = 20;
    // 边框
    public Paint borderPaint = new Paint();
    // 是否只可点击(不处理拖动缩放)
    public boolean onlyClickable = true;
    // 最底层可操作的地方
    public int maxBottom;
    // 触摸时的布局
    public int viewTop, viewLeft, viewRight, viewBottom;
    /**
     * Raw screen coordinates of the previous touch event; handleTouch subtracts them from the
     * current raw position and then overwrites them, so each MOVE applies only the movement since
     * the last event.
     */
    public int lastRawX, lastRawY;
    // 上边界的上移
    public int topBound = 0;
    // 视频在框内初始情况的左偏移
    public int leftOffset = 0;
    // 可操作的左右边距
    public int horizontalOffset = 0;
    // 可操作的下边边距
    public int verticalOffset = 0;
    //全屏视频的宽高值
    public int fullWidth;
    public int fullHeight;
    // 屏幕大小
    public int screenWidth;
    public int screenHeight;
    /**
     * Set by initSizes to the screen height minus the reserved bottom strip; videoWidth is the
     * 16:9 width for that height.
     */
    public int initialHeight;
    public int videoWidth;
    // 上层视窗拖动后的停靠类型
    public int type = TYPE_NONE;
    public Context context;
    public OnClickDragButtonListener clickListener;
    public OnCompleteDragListener completeListener;
    public boolean hidden = false;
    /**
     * Set by setOut and cleared by setIn; animateTo reads it to choose between full size at the
     * origin and its own target for the final layout params.
     */
    public boolean isOutState = false;
    // 上层窗进入会话框之前的状态
    public int inWidth = 0;
    public int inHeight = 0;
    public int inTop = 0;
    public int inLeft = 0;
    public boolean bottomVisible = true;
    public RelativeLayout contentLayout;
    /**
     * Time in milliseconds of the last ACTION_DOWN seen by onInterceptTouchEvent, exposed through
     * getLastClickTime.
     */
    public long lastClickTime;
    public RelativeLayout relativeContainer;
    public TextView label;
    // 可操作区域离屏幕底部的距离
    public final int bottomReservedDp = 47;

    /**
     * Each constructor registers the view as its own OnTouchListener and computes the screen-based
     * limits through initSizes, so touches reach onTouch.
     */
    public DragScaleView(Context context) {
        super(context);
        this.context = context;
        setOnTouchListener(this);
        initSizes();
    }

    public DragScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOnTouchListener(this);
        initSizes();
    }

    public DragScaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setOnTouchListener(this);
        initSizes();
    }

    /**
     * Size that animateTo applies on its last frame while isOutState is true.
     */
    public void setFullSize(int fullWidth,int fullHeight){
        this.fullWidth=fullWidth;
        this.fullHeight=fullHeight;
    }
    /** ============================= 拖动(移动/缩放) 相关 ============================= */
    /**
     * 可操作的区域
     */
    public void initSizes() {
        // Worked example with a 2340 x 1080 screen and dp2px returning 141 for 47: initialHeight
        // and maxBottom become 939, videoWidth is 939*16/9 = 1669 after integer division, and both
        // offsets are (2340 - 1669) / 2 = 335. Calling this again undoes resetLayoutBounds.
        screenWidth = DensityUtil.getWidth(getContext());
        screenHeight = DensityUtil.getHeight(getContext());
        int bottomMarginPx = DensityUtil.dp2px(context, bottomReservedDp);
        initialHeight = screenHeight - bottomMarginPx;
        maxBottom = initialHeight;
        videoWidth = (initialHeight * 16) / 9;
        int leftRightOffset = (screenWidth - videoWidth) / 2;
        leftOffset = leftRightOffset;
        horizontalOffset = leftRightOffset;
    }

    /**
     * 根据触摸点返回区域值
     */
    public int getTouchRegion(View v, int x, int y) {
        // x and y are view-local, and each edge counts only within one pixel. For a 300 px wide
        // view, only x below 1 is the left edge and only x of 300 or more is the right edge (300 -
        // 300 = 0 < 1). Corners are tested before single edges, so a point on two edges maps to
        // the corner; anything else is REGION_CENTER.
        int left = v.getLeft();
        int right = v.getRight();
        int bottom = v.getBottom();
        int top = v.getTop();
        if (x < 1 && y < 1) {
            return REGION_TOP_LEFT;
        }
        if (y < 1 && (right - left - x) < 1) {
            return REGION_TOP_RIGHT;
        }
        if (x < 1 && (bottom - top) - y < 1) {
            return REGION_BOTTOM_LEFT;
        }
        if ((right - left - x) < 1 && (bottom - top) - y < 1) {
            return REGION_BOTTOM_RIGHT;
        }
        if (x < 1) {
            return REGION_LEFT;
        }
        if (y < 1) {
            return REGION_TOP;
        }
        if ((right - left - x) < 1) {
            return REGION_RIGHT;
        }
        if ((bottom - top) - y < 1) {
            return REGION_BOTTOM;
        }
        return REGION_CENTER;

    }

    /**
     * 触摸事件的拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only records the DOWN time; whether to intercept is left to FrameLayout's default.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastClickTime = System.currentTimeMillis();
        }
        boolean value = super.onInterceptTouchEvent(ev);
        return value;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 拖动时的边框
        borderPaint.setColor(Color.TRANSPARENT);
        borderPaint.setStrokeWidth(1);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The rectangle is inset by borderMargin on every side; with the transparent color set
        // above, it does not show.
        canvas.drawRect(borderMargin, borderMargin, getWidth() - borderMargin, getHeight() - borderMargin,
                borderPaint);
    }

    /**
     * touch触摸事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // On DOWN the current bounds are copied into viewLeft..viewBottom, which the resize
            // methods then edit, and the touch region is fixed for the whole gesture.
            viewLeft = v.getLeft();
            viewRight = v.getRight();
            viewTop = v.getTop();
            viewBottom = v.getBottom();
            lastRawY = (int) event.getRawY();
            lastRawX = (int) event.getRawX();
            touchRegion = getTouchRegion(v, (int) event.getX(), (int) event.getY());
            // When type is 3, the view is moved to the last child position of its parent so it
            // draws above its siblings; it is re-added only if it is not already last.
            if (type == 3) {
                ViewGroup t = (ViewGroup) getParent();
                if (t.getChildAt(t.getChildCount() - 1) != this) {
                    t.removeView(this);
                    t.addView(this);
                }
            }
        }
        // Dragging and resizing run only after setOnlyClickable(false); by default onlyClickable
        // is true and touches are only recorded.
        if (!onlyClickable) {
            handleTouch(v, event, action);
            invalidate();
        }
        // Consumes the event only for a DOWN while type is 3; for any other event the listener
        // returns false, so the view's own onTouchEvent also runs.
        return action == MotionEvent.ACTION_DOWN && type == 3;
    }

    /**
     * 处理touch的Action
     */
    public void handleTouch(View v, MotionEvent event, int action) {
        switch (action) {
            case MotionEvent.ACTION_UP:
                FrameLayout.LayoutParams params;
                // Bounds set with layout() during the drag would be replaced on the next layout
                // pass, so the final position is written into new layout params as margins at the
                // current size.
                params = new FrameLayout.LayoutParams(getWidth(), getHeight());
                params.leftMargin = v.getLeft();
                params.topMargin = v.getTop();
                params.setMargins(v.getLeft(), v.getTop(), 0, 0);
                v.setLayoutParams(params);
                if (completeListener != null) {
                    // fullScreen is true for the center or a plain edge when type is 3, and only
                    // for the center (25 is REGION_CENTER) otherwise; corner touches never set it.
                    boolean fullScreen = (type == 3
                            ? (touchRegion == 25 || touchRegion == REGION_TOP || touchRegion == REGION_BOTTOM
                            || touchRegion == REGION_LEFT || touchRegion == REGION_RIGHT)
                            : touchRegion == 25);
                    completeListener.onComplete(TYPE_NONE, fullScreen, getWidth(), getHeight());
                }
                // 0 matches no region, so MOVE events before the next DOWN fall into the default
                // branch of the region switch.
                touchRegion = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas use raw screen coordinates because the view itself moves under the
                // finger, which would shift view-local coordinates.
                int offsetX = (int) event.getRawX() - lastRawX;
                int offsetY = (int) event.getRawY() - lastRawY;
                // Corner regions only edit the viewLeft..viewBottom snapshot, which the layout
                // call below applies. The center, and plain edges when type is 3, move the view
                // directly through moveView. Plain edges do nothing here when type is not 3.
                switch (touchRegion) {
                    // 左上角，改变左坐标、上坐标
                    case REGION_TOP_LEFT:
                        resizeLeftEdge(v, offsetX);
                        resizeTopEdge(v, offsetY);
                        break;
                    // 右上角，改变右坐标，上坐标
                    case REGION_TOP_RIGHT:
                        resizeRightEdge(v, offsetX);
                        resizeTopEdge(v, offsetY);
                        break;
                    // 左下角，改变下坐标，左坐标
                    case REGION_BOTTOM_LEFT:
                        resizeLeftEdge(v, offsetX);
                        resizeBottomEdge(v, offsetY);
                        break;
                    // 右下角，改变右坐标，下坐标
                    case REGION_BOTTOM_RIGHT:
                        resizeRightEdge(v, offsetX);
                        resizeBottomEdge(v, offsetY);
                        break;
                    // 中心区域 移动视图
                    case REGION_CENTER:
                        moveView(v, offsetX, offsetY);
                        break;
                    case REGION_LEFT:
                        if (type == 3) {
                            moveView(v, offsetX, offsetY);
                        }
                        break;
                    case REGION_RIGHT:
                        if (type == 3) {
                            moveView(v, offsetX, offsetY);
                        }
                        break;
                    case REGION_TOP:
                        if (type == 3) {
                            moveView(v, offsetX, offsetY);
                        }
                        break;
                    case REGION_BOTTOM:
                        if (type == 3) {
                            moveView(v, offsetX, offsetY);
                        }
                        break;
                    default:
                        break;
                }
                // Applies the edited snapshot for every region except the center, and skips it
                // when type is 3.
                if (type != 3 && touchRegion != 25) {
                    // 通知系统重新布局
                    v.layout(viewLeft, viewTop, viewRight, viewBottom);

                }
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                break;
            default:
                break;
        }
    }

    /**
     * 重置布局可操作的底部
     */
    public void resetLayoutBounds() {
        // Widens moveView's limits to the whole screen: bottom up to screenHeight and right edge
        // up to screenWidth.
        maxBottom = screenHeight;
        horizontalOffset = 0;
    }

    /**
     * Region chosen on DOWN by getTouchRegion, read by handleTouch for the rest of the gesture and
     * reset to 0 on UP.
     */
    public int touchRegion;

    /**
     * 移动view
     */
    public final void moveView(View v, int offsetX, int offsetY) {
        // Keeps the size fixed and clamps the shifted box horizontally to 0..screenWidth -
        // 2*horizontalOffset and vertically to topBound..maxBottom. Example: with screenWidth
        // 2340, horizontalOffset 335 and width 400, a right edge moved to 1800 gives right 1670
        // and left 1270. The left check runs before the right one, so a view wider than the range
        // ends pinned to the right limit.
        int left = v.getLeft() + offsetX;
        int top = v.getTop() + offsetY;
        int right = v.getRight() + offsetX;
        int bottom = v.getBottom() + offsetY;
        if (left < 0) {
            left = 0;
            right = left + v.getWidth();
        }
        if (right > screenWidth - horizontalOffset * 2) {
            right = screenWidth - horizontalOffset * 2;
            left = right - v.getWidth();
        }
        if (top < topBound) {
            top = topBound;
            bottom = top + v.getHeight();
        }
        if (bottom > maxBottom) {
            bottom = maxBottom;
            top = bottom - v.getHeight();
        }
        v.layout(left, top, right, bottom);
    }

    /**
     * 处理左边宽度
     */
    public final void resizeLeftEdge(View view, int offsetX) {
        // The left edge may go borderMargin past the screen edge, so the inset border can reach 0,
        // and the inner width (width minus both insets) stays at least 200. Example with
        // borderMargin 20 and viewRight 500: a left edge dragged to 300 gives 500 - 300 - 40 =
        // 160, so viewLeft becomes 500 - 40 - 200 = 260. The minimum is checked last and wins over
        // the outer limit.
        viewLeft = viewLeft + offsetX;
        if (viewLeft < -borderMargin) {
            viewLeft = -borderMargin;
        }
        if (viewRight - viewLeft - 2 * borderMargin < 200) {
            viewLeft = viewRight - 2 * borderMargin - 200;
        }
    }

    /**
     * 改变下边高度
     */
    public final void resizeBottomEdge(View view, int offsetY) {
        // Same rule for the bottom: at most screenHeight + borderMargin (not maxBottom), and at
        // least 200 inner pixels below viewTop.
        viewBottom = viewBottom + offsetY;
        if (viewBottom > screenHeight + borderMargin) {
            viewBottom = screenHeight + borderMargin;
        }
        if (viewBottom - viewTop - 2 * borderMargin < 200) {
            viewBottom = viewTop + 200 + 2 * borderMargin;
        }
    }

    /**
     * 改变右边宽度
     */
    public final void resizeRightEdge(View view, int offsetX) {
        // Right edge capped at screenWidth + borderMargin, with the same 200 px inner minimum
        // measured from viewLeft.
        viewRight = viewRight + offsetX;
        if (viewRight > screenWidth + borderMargin) {
            viewRight = screenWidth + borderMargin;
        }
        if (viewRight - viewLeft - 2 * borderMargin < 200) {
            viewRight = viewLeft + 200 + 2 * borderMargin;
        }
    }

    /**
     * 改变上边高度
     */
    public final void resizeTopEdge(View view, int offsetY) {
        // Top edge may rise to borderMargin above topBound; the 200 px inner minimum is measured
        // up from viewBottom.
        viewTop = viewTop + offsetY;
        if (viewTop < topBound - borderMargin) {
            viewTop = topBound - borderMargin;
        }
        if (viewBottom - viewTop - 2 * borderMargin < 200) {
            viewTop = viewBottom - 2 * borderMargin - 200;
        }
    }

    /**
     * 初始化布局
     */
    public void setPosition(int left, int top, int width, int height) {
        // Replaces the layout params with new ones holding only size and margins, so settings from
        // earlier params such as gravity are dropped.
        FrameLayout.LayoutParams params;
        params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        this.setLayoutParams(params);
    }

    /**
     * view进入布局
     */
    public void setIn(boolean showToast) {
        // Restores the bounds saved by setOut or the setIn* setters. isOutState is cleared before
        // the inWidth check, so with no saved width the flag changes but the layout and listeners
        // do not.
        isOutState = false;
        FrameLayout.LayoutParams params;
        params = new FrameLayout.LayoutParams(inWidth, inHeight);
        if (inWidth <= 0) {
            return;
        }
        params.topMargin = inTop;
        params.leftMargin = inLeft;
        this.setLayoutParams(params);
        // Listeners hear of the change only when showToast is true; onComplete gets TYPE_IN and
        // the restored size.
        if (showToast) {
            if (clickListener != null) {
                clickListener.onFullScreenChanged(isOutState);
            }
            if (completeListener != null) {
                completeListener.onComplete(TYPE_IN, false, inWidth, inHeight);
            }
        }
    }

    /**
     * view退出布局
     */
    public void setOut(boolean showToast) {
        isOutState = true;
        // The current bounds are saved into the in* fields before switching to MATCH_PARENT, so
        // setIn can return to them.
        inTop = getTop();
        inLeft = getLeft();
        inWidth = getWidth();
        inHeight = getHeight();
        FrameLayout.LayoutParams params;
        params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.setLayoutParams(params);
        if (showToast) {
            if (clickListener != null) {
                clickListener.onFullScreenChanged(isOutState);
            }
            if (completeListener != null) {
                // onComplete receives the parent's current width and height along with TYPE_OUT.
                completeListener.onComplete(TYPE_OUT, false, ((ViewGroup) getParent()).getWidth(),
                        ((ViewGroup) getParent()).getHeight());
            }
        }
    }

    public void setInLeft(int left) {
        inLeft = left;
    }

    public void setInTop(int top) {
        inTop = top;
    }

    public void setInWidth(int width) {
        inWidth = width;
    }

    public void setInHeight(int height) {
        inHeight = height;
    }

    public int getInWidth() {
        return inWidth;
    }

    public int getInHeight() {
        return inHeight;
    }

    public boolean getHide() {
        return hidden;
    }

    public void setDragGone(boolean showToast) {
        // Returns without notifying if the view is already GONE, so onDragGone fires only on an
        // actual change; setDragVisiable does the same for VISIBLE.
        if (getVisibility() == View.GONE) {
            return;
        }
        setVisibility(View.GONE);
        hidden = true;
        if (clickListener != null) {
            clickListener.onDragGone(showToast);
        }
    }

    public void setDragVisiable(boolean showToast) {
        if (getVisibility() == View.VISIBLE) {
            return;
        }
        setVisibility(View.VISIBLE);
        hidden = false;
        if (clickListener != null) {
            clickListener.onDragVisible(showToast);
        }
    }

    public boolean getOnlyClickable() {
        return onlyClickable;
    }

    public void setOnlyClickable(boolean b) {
        onlyClickable = b;
        // Turns handleTouch off (true) or on (false) for later touches and tells the click
        // listener.
        if (clickListener != null) {
            clickListener.onOnlyClickableChanged(b);
        }
    }

    public boolean isOut() {
        return isOutState;
    }

    public void setVisiBottom(boolean visiable) {
        bottomVisible = visiable;
    }

    /**
     * 点击全屏
     */
    public interface OnClickDragButtonListener {
        void onFullScreenChanged(boolean isOut);

        void onDragGone(boolean showToast);

        void onDragVisible(boolean showToast);

        void onOnlyClickableChanged(boolean isOnlyClickable);
    }

    /**
     * 拖动完成 监听
     */
    public interface OnCompleteDragListener {
        /**
         * type is TYPE_NONE, TYPE_IN or TYPE_OUT; width and height are the size the view ends
         * with, or the parent's size for TYPE_OUT.
         */
        void onComplete(int type, boolean isFullScreen, int width, int height);
    }

    public void setOnClickDragButtonpListener(OnClickDragButtonListener l) {
        this.clickListener = l;
    }

    public void setOnCompleteDragListener(OnCompleteDragListener l) {
        completeListener = l;
    }

    public int getType() {
        return type;
    }

    /**
     * type 3 turns on bring-to-front on DOWN, edge dragging and the edge full-screen flag in
     * handleTouch; other values leave those off.
     */
    public void setType(int t) {
        type = t;
    }

    public interface OnAnimationEndListener {
        void onEnd();
    }

    public void animateTo(final int left, final int top, final int width, final int height, final OnAnimationEndListener listener) {
        // The 1..100 values only mark the last frame; positions come from the eased animated
        // fraction, evaluated between start and target. Example: start left 100, target 500 and
        // fraction 0.5 give newX 300. Width and height jump to the target on the first frame; only
        // the position animates, over 150 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        final int startX = getLeft();
        final int startY = getTop();
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public IntEvaluator intEvaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                float fraction = animation.getAnimatedFraction();
                int newX = intEvaluator.evaluate(fraction, startX, left);
                int newY = intEvaluator.evaluate(fraction, startY, top);
                layout(newX, newY, newX + width, newY + height);
                // On the final frame, the bounds set with layout() are committed as layout params
                // so a later layout pass keeps them; in the out state the view gets fullWidth by
                // fullHeight at 0,0 instead of the target.
                if (currentValue == 100) {
                    FrameLayout.MarginLayoutParams layoutParams = (FrameLayout.MarginLayoutParams) getLayoutParams();
                    if (isOutState) {
                        layoutParams.leftMargin = 0;
                        layoutParams.topMargin = 0;
                        layoutParams.width = fullWidth;
                        layoutParams.height = fullHeight;
                    } else {
                        layoutParams.leftMargin = left;
                        layoutParams.topMargin = top;
                        layoutParams.width = width;
                        layoutParams.height = height;
                    }
                    setLayoutParams(layoutParams);
                    if (listener != null) {
                        listener.onEnd();
                    }

                }
            }
        });
        valueAnimator.setDuration(150).start();
    }

    public long getLastClickTime() {
        return lastClickTime;
    }

    public void setRatioPosition(double top, double left, double width, double height) {
        // top and left are fractions of the screen size, e.g. top 0.25 on a 1080 px tall screen
        // gives a 270 px top margin; the view keeps its current size.
        int newTop = (int) (top * screenHeight);
        int newLeft = (int) (left * screenWidth);
        FrameLayout.LayoutParams params;
        params = new FrameLayout.LayoutParams(getWidth(), getHeight());
        params.leftMargin = newLeft;
        params.topMargin = newTop;
        setLayoutParams(params);
    }

    /**
     * restoreIn and switchToOut run setIn or setOut with listener notification turned on.
     */
    public void restoreIn() {
        setIn(true);
    }

    public void switchToOut() {
        setOut(true);
    }

}
