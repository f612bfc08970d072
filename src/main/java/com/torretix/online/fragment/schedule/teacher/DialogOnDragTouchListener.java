/*
 * Makes a view draggable inside a RelativeLayout, bounded by its grandparent's size or, when there
 * is no grandparent, the display size. ACTION_DOWN records the bounds, the raw start point and the
 * finger's offset from the view's top-left corner. ACTION_MOVE computes a clamped position, moves
 * the view and saves the position as right and bottom margins. ACTION_UP treats a release within
 * 5dp of the start as a click and anything else as a drag. Fields written on down and move are
 * read on up, so the three events must arrive in that order for each gesture.
 */
package com.torretix.online.fragment.schedule.teacher;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.xuexiang.xutil.display.DensityUtils;

/**
 * on_class
 *
 *  new DialogOnDragTouchListener();//flalse 不能自选位置拉到边界处
 *
 */
public class DialogOnDragTouchListener implements View.OnTouchListener {

    /**
     * When set, releasing a drag pulls the view to the nearer side edge.
     */
    private boolean hasAutoPullToBorder=false;//自动靠边
    /**
     * Optional; when null, clicks and drags are still handled but no callback runs.
     */
    private OnDraggableClickListener mListener;
    private int mScreenWidth; // 屏幕宽
    private int mScreenHeight; //屏幕高
    private float mOriginalX;
    private float mOriginalY;
    /**
     * Offset from the view's left/top edge to the finger, so the grabbed point stays under the
     * finger while moving.
     */
    private float mDistanceX;
    private float mDistanceY;
    /**
     * Last position computed on move; ACTION_UP reports left and top, and the pull animation
     * starts from left.
     */
    private int left, top, bottom;

    /**
     * 开启自动拉到边界动画
     */
    private void startAutoPull(View view, ViewGroup.MarginLayoutParams params) {
     // With auto-pull off, the view is placed at the last left/top as margins; onTouch calls this
     // method only when auto-pull is on.
     if (!hasAutoPullToBorder){
         params.setMargins(left, top, 0, 0);
         view.setLayoutParams(params);
         return;
     }
        float targetX;
        // Picks the nearer side by the view's centre: with bounds 1000 wide and a view 200 wide,
        // left 250 gives centre 350 < 500 and target 0, while left 450 gives centre 550 and target
        // 800.
        if (left+view.getWidth()/2 < mScreenWidth / 2) {
            targetX = 0;
        } else {
            targetX = mScreenWidth - view.getWidth();
        }
        // Animates only the left margin over 400 ms, keeping top and setting the right and bottom
        // margins to 0.
        ValueAnimator animator = ValueAnimator.ofFloat(left, targetX);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            params.setMargins((int) ((float) animation.getAnimatedValue()), top, 0, 0);
            view.setLayoutParams(params);
        });
        animator.setDuration(400);
        animator.start();
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The display size is used first and replaced by the grandparent's size when it
                // exists, so clamping uses the container rather than the whole screen.
                mScreenWidth = view.getResources().getDisplayMetrics().widthPixels;
                mScreenHeight = view.getResources().getDisplayMetrics().heightPixels;

                //以父布局的宽高作为屏幕宽高
                ViewGroup parent = (ViewGroup) view.getParent().getParent();
                if (parent != null) {
                    int width = parent.getWidth();
                    int height = parent.getHeight();
                    mScreenWidth = width;
                    mScreenHeight = height;
                }

                mOriginalX = event.getRawX();
                mOriginalY = event.getRawY();

                // Example: a touch at raw x 500 on a view whose left is 380 gives an offset of
                // 120.
                mDistanceX = event.getRawX() - view.getLeft();
                mDistanceY = event.getRawY() - view.getTop();
                break;

            case MotionEvent.ACTION_MOVE:
                // Left, top and right are clamped to the bounds; the bottom edge is not clamped
                // against the height here.
                left = (int) (event.getRawX() - mDistanceX);
                top = (int) (event.getRawY() - mDistanceY);
                int right = left + view.getWidth();
                bottom = top + view.getHeight();
                if (left < 0) {
                    left = 0;
                    right = view.getWidth();
                }
                if (top < 0) {
                    top = 0;
                    bottom = view.getHeight();
                }
                if (right > mScreenWidth) {
                    left = mScreenWidth - view.getWidth();
                    right = mScreenWidth;
                }
                // Movement is measured from the down point, not from the previous move, so within
                // 5dp of the start the view is not moved, although left and top have already been
                // updated.
                if (Math.abs(event.getRawX() - mOriginalX) < DensityUtils.dp2px(view.getContext(), 5)
                        && Math.abs(event.getRawY() - mOriginalY) < DensityUtils.dp2px(view.getContext(), 5)) {
                    return true;
                }
                view.layout(left, top, right, bottom);

                // The cast requires the view's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();

                //使用margin方式确定位置
                int Bottemmar = mScreenHeight - top - view.getHeight();
                // Saving the position as margins keeps it after the next layout pass, which would
                // otherwise undo view.layout(). Example: width 1000, left 300 and view width 200
                // give a right margin of 500; a negative bottom margin is raised to 0.
                params.setMargins(0, 0, mScreenWidth - left - view.getWidth(), Math.max(Bottemmar, 0));
                view.setLayoutParams(params);

                break;

            case MotionEvent.ACTION_UP:
                // The same 5dp test as on move decides between click and drag.
                if (Math.abs(event.getRawX() - mOriginalX) < DensityUtils.dp2px(view.getContext(), 5)
                        && Math.abs(event.getRawY() - mOriginalY) < DensityUtils.dp2px(view.getContext(), 5)) {
                    if (mListener != null) {
                        mListener.onClick(view);
                    }
                } else {
                    if (hasAutoPullToBorder) {
                        startAutoPull(view, (ViewGroup.MarginLayoutParams) view.getLayoutParams());
                    }
                    if (mListener != null) {
                        // Reports the clamped position from the last move, not the auto-pull
                        // target.
                        mListener.onDragged(left, top);
                    }
                }
                view.performClick();
                break;
        }

        // Every event is consumed, so other handlers on this view do not receive them.
        return true;
    }

    public boolean isHasAutoPullToBorder() {
        return hasAutoPullToBorder;
    }

    /**
     * 是否拉靠近边界
     * @param hasAutoPullToBorder
     */
    public void setHasAutoPullToBorder(boolean hasAutoPullToBorder) {
        this.hasAutoPullToBorder = hasAutoPullToBorder;
    }

    public DialogOnDragTouchListener() {
    }

    /**
     * 构造函数
     *
     * @param hasAutoPullToBorder 是否自动靠边
     */
    public DialogOnDragTouchListener(boolean hasAutoPullToBorder) {
        this.hasAutoPullToBorder = hasAutoPullToBorder;
    }

    /**
     * 拖动控件时的点击事件
     */
    public interface OnDraggableClickListener {
        /**
         * Called when the finger is released within 5dp of where it went down.
         */
        void onClick(View view);

        /**
         * Receives the last clamped left and top in pixels.
         */
        void onDragged(int marginLeft, int marginTop);
    }

    public OnDraggableClickListener getOnDraggableClickListener() {
        return mListener;
    }

    /**
     * 设置可拖动控件的点击事件
     *
     * @param l 回调
     */
    public void setOnDraggableClickListener(OnDraggableClickListener l) {
        this.mListener = l;
    }

}
