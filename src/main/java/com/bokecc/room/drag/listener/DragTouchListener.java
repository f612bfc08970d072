/*
 * Touch listener that drags a view by rewriting its margin layout params, and reports a short,
 * still touch as a click. A down event records the touch point and time and, on the first down
 * while dragging is enabled, captures the touched view and its params. Move events shift the
 * margins by the finger's offset and clamp them to the screen. An up event compares position and
 * elapsed time with the down to decide on a click.
 */
package com.bokecc.room.drag.listener;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.bokecc.common.utils.DensityUtil;

/**
 * @Description：拖拽View触摸监听
 */
public class DragTouchListener implements View.OnTouchListener {
    public Context context;
    public View dragView;
    public ViewGroup.MarginLayoutParams dragParams;
    public long downTime;
    public int downX;
    public int downY;
    /**
     * When true, downs capture no view and moves leave the margins unchanged; clicks are still
     * reported.
     */
    public boolean dragDisabled;
    public OnDragClickListener clickListener;

    public DragTouchListener(Context context) {
        this.context = context;
    }

    public DragTouchListener(Context context, OnDragClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    public void setDragDisabled(boolean dragDisabled) {
        this.dragDisabled = dragDisabled;
    }

    public void setClickListener(OnDragClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                downTime = SystemClock.uptimeMillis();
                if (!dragDisabled && null == dragView) {
                    dragView = v;
                    dragParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // getX and getY are relative to the touched view, so once the view has moved under
                // the finger the offset falls back near zero; the down point therefore need not be
                // updated.
                int offsetX = x - downX;
                int offsetY = y - downY;
                if (!dragDisabled) {
                    dragParams.topMargin += offsetY;
                    dragParams.leftMargin += offsetX;
                    if (dragParams.topMargin < 0) {
                        dragParams.topMargin = 0;
                    }
                    if (dragParams.leftMargin < 0) {
                        dragParams.leftMargin = 0;
                    }
                    // Clamp so the view stays inside the size DensityUtil reports: with a height
                    // of 1920 and a 300 px view, a top margin of 1700 becomes 1620.
                    if (dragParams.topMargin > DensityUtil.getHeight(context) - dragView.getHeight()) {
                        dragParams.topMargin = DensityUtil.getHeight(context) - dragView.getHeight();
                    }
                    if (dragParams.leftMargin > DensityUtil.getWidth(context) - dragView.getWidth()) {
                        dragParams.leftMargin = DensityUtil.getWidth(context) - dragView.getWidth();
                    }
                    dragView.setLayoutParams(dragParams);
                }
                break;
            case MotionEvent.ACTION_UP:
                int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
                // A click needs the up point within the touch slop of the down point on both axes,
                // and less than 300 ms since the down.
                if (Math.abs(event.getX() - downX) <= touchSlop &&
                        Math.abs(event.getY() - downY) <= touchSlop &&
                        (SystemClock.uptimeMillis() - downTime) < 300) {
                    if (clickListener != null) {
                        clickListener.onClick();
                    }
                }
                break;
        }
        // Consuming every event, the down included, keeps the move and up events coming to this
        // listener.
        return true;
    }

    public interface OnDragClickListener {
        void onClick();
    }
}
