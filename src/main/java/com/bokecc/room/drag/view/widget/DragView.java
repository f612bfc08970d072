/*
 * A FrameLayout that the user drags around inside its parent by changing its layout margins, while
 * taps can still reach its children. handleDrag is fed from both onInterceptTouchEvent and
 * onTouchEvent. A move counts as a drag only after it leaves a 9 px circle around the DOWN point,
 * and from then on the container intercepts the gesture. adjustInitialPosition is a separate,
 * posted step that pulls the margins back so the measured view fits inside the parent.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bokecc.common.utils.Tools;

public class DragView extends FrameLayout {

    public static final String TAG = "DragView";
    /**
     * Touch point on DOWN in view-local coordinates. Each MOVE shifts the view by the finger's
     * offset from this point, and the point is not updated during the drag because the view moves
     * with the finger.
     */
    public float downX;
    public float downY;
    // 父布局的大小
    public int parentWidth;
    public int parentHeight;

    /** ============================= 拖动(移动...) 相关 ============================= */
    /**
     * 是否拖动
     */
    public boolean isDragging = false;


    public DragView(@NonNull Context context) {
        this(context,null);
    }

    public DragView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DragView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        handleDrag(ev);
        // Returning true once isDragging is set takes the rest of the gesture away from the
        // children; before that, children receive touches as usual.
        if(isDragging){
            return true;
        }else{
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleDrag(event);
        // Always consumes, so after a DOWN on the view itself the following MOVE and UP events
        // keep arriving.
        return true;
    }
    /**
     * 处理 view 的拖动事件
     */
    public final void handleDrag(MotionEvent ev){
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {

            // 按下
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;

            // 移动
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) (ev.getX() - downX);
                int moveY = (int) (ev.getY() - downY);
                // 优化拖动(减少误判回调setOnClickListener)
                // 移动距离超过9像素才采纳数据
                if (!isDragging && (moveX * moveX + moveY * moveY) < 81) {
                    return;
                }
                isDragging = true;

                // 获取父布局的大小
                View parentView = ((ViewGroup)getParent());
                parentWidth = parentView.getWidth();
                parentHeight = parentView.getHeight();

                int left = getLeft() + moveX;
                int top = getTop() + moveY;
                // Left and top are clamped to 0, but a move past the right or bottom edge keeps
                // the current left or top instead of sliding to the edge. For example, a view
                // ending at 990 in a 1000 px parent and moved 20 px right does not move
                // horizontally.
                if (moveX < 0) {
                    if (left < 0) {
                        //左边超出 重置left
                        left = 0;
                    }
                } else {
                    if (getRight() + moveX >= parentWidth) {
                        //右边超出 重置left
                        left = getLeft();
                    }
                }
                if (moveY < 0) {
                    //上边超出 重置top
                    if (top < 0) {
                        top = 0;
                    }
                } else {//底部超出 重置top
                    if (getBottom() + moveY >= parentHeight) {
                        top = getTop();
                    }
                }

                // Gravity and the bottom and centering rules would override margin placement, so
                // they are dropped before the margins take over; right and bottom margins are
                // zeroed for the same reason.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.NO_GRAVITY;
                } else if (layoutParams instanceof RelativeLayout.LayoutParams){
                    //The "android:layout_alignParentBottom"
                    // and "android:layout_centerHorizontal" attributes must not be used with "android:layout_gravity"
                    ((RelativeLayout.LayoutParams) layoutParams).removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    ((RelativeLayout.LayoutParams) layoutParams).removeRule(RelativeLayout.CENTER_HORIZONTAL);

                }
                layoutParams.leftMargin = left;
                layoutParams.topMargin = top;

                layoutParams.rightMargin = 0;
                //与 leftMargin 叠加时,注意重置bottomMargin
                layoutParams.bottomMargin = 0;

                setLayoutParams(layoutParams);

                break;
                // 抬起
            case MotionEvent.ACTION_UP:
                // CANCEL
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
        }
    }


    /**
     * 调整初始位置,修复小窗口超出父布局的情况.
     */
    public void adjustInitialPosition() {

        // Posted so it runs after the current layout pass, when the parent may have a size. The
        // view is measured with UNSPECIFIED specs to get its wanted size, then the margins are
        // pulled back so the right and bottom edges fit. Example: parent width 1000, width 300 and
        // getLeft 800 give leftMargin 700. A zero parent size skips that axis.
        post(new Runnable() {

            @Override
            public void run() {
                //测量自己的大小
                int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                // 手动测量getMeasuredWidth()等于0 所以需要手动测量
                measure(widthMeasureSpec, heightMeasureSpec);
                int width = getMeasuredWidth();
                int height = getMeasuredHeight();

                //获取父布局大小
                View parentView = ((ViewGroup)getParent());
                parentWidth = parentView.getWidth();
                parentHeight = parentView.getHeight();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();

                int left = layoutParams.leftMargin;
                int top = layoutParams.topMargin;

                // 父布局大小大于0 说明已经绘制
                if(parentWidth > 0 && (getLeft() + width) > parentWidth){
                    //右边超出 , 小窗口位移
                    left = parentWidth - width;
                }
                if(parentHeight > 0 && (getTop() + height) > parentHeight){
                    //下边超出 , 小窗口位移
                    top = parentHeight - height;
                }
                Tools.log(TAG,"设置位置："+"view的宽 " + width + " 高 " + height+
                        " 父布局宽 " +parentWidth + " 高 " + parentHeight+
                        " getLeft() " + getLeft()+ " getTop() " + getTop()
                        + " layoutParams.leftMargin " + layoutParams.leftMargin+ "  layoutParams.topMargin  " + layoutParams.topMargin
                        + " leftMargin " + left+ " topMargin " + top);
                layoutParams.leftMargin = left;
                layoutParams.topMargin = top;
                setLayoutParams(layoutParams);
            }
        });

    }



}
