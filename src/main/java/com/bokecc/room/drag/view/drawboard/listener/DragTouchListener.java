/*
 * Moves a view by changing its top and left margins as the finger drags, and keeps it inside the
 * screen size reported by DensityUtil. It reports a short, nearly still press as a click. The down
 * event records the touch point and time. Each move event shifts the margins by the offset from
 * that point. The up event checks position against the touch slop and elapsed time against 300 ms.
 */
package com.bokecc.room.drag.view.drawboard.listener;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.bokecc.common.utils.DensityUtil;

public class DragTouchListener implements View.OnTouchListener {

    public Context context;
    public View view;
    public ViewGroup.MarginLayoutParams layoutParams;

    public int downX;
    public int downY;
    public DragClickListener clickListener;
    //记录按下的时间，区分拖拽和点击事件
    public long downTime;

    public DragTouchListener(Context context, View view) {
        this.context = context;
        this.view = view;
        // The view must already carry MarginLayoutParams, or this cast throws; the same object is
        // edited and reapplied on every move.
        layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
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
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = x - downX;
                int moveY = y - downY;
                layoutParams.topMargin += moveY;
                layoutParams.leftMargin += moveX;
                if (layoutParams.topMargin < 0) {
                    layoutParams.topMargin = 0;
                }
                if (layoutParams.leftMargin < 0) {
                    layoutParams.leftMargin = 0;
                }
                // The far-edge clamps run last, so they win over the zero clamps: with a
                // 1920-pixel screen height and a 200-pixel view, topMargin tops out at 1720.
                if (layoutParams.topMargin > DensityUtil.getHeight(context) - view.getHeight()) {
                    layoutParams.topMargin = DensityUtil.getHeight(context) - view.getHeight();
                }
                if (layoutParams.leftMargin > DensityUtil.getWidth(context) - view.getWidth()) {
                    layoutParams.leftMargin = DensityUtil.getWidth(context) - view.getWidth();
                }
                view.setLayoutParams(layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(context).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop
                        && Math.abs(event.getY() - downY) <= slop) {
                    long upTime = SystemClock.uptimeMillis();
                    // A click needs movement within the slop on both axes and under 300 ms since
                    // the down event.
                    if (upTime - downTime < 300) {
                        if (clickListener != null) {
                            clickListener.onClick();
                        }
                    }
                }
                break;
        }
        // Returning true consumes the down event, so the move and up events keep arriving.
        return true;
    }

    public void setClickListener(DragClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface DragClickListener {
        void onClick();
    }
}
