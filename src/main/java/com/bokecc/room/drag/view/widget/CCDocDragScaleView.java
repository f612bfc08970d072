/*
 * Extends the drag-and-scale container to record the wall-clock time, in milliseconds, of every
 * touch-down that passes through it. It still defers the intercept decision to the parent class,
 * so children keep receiving events, and getLastClickTime exposes the stored time.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CCDocDragScaleView extends CCDragScaleView {

    public long lastClickTime;

    public CCDocDragScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CCDocDragScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCDocDragScaleView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // This is set during the intercept pass, so it is updated even when a child goes on to
            // consume the touch.
            lastClickTime = System.currentTimeMillis();
        }
        return super.onInterceptTouchEvent(ev);
    }

    public long getLastClickTime() {
        return lastClickTime;
    }
}
