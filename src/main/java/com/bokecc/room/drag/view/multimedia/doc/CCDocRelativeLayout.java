/*
 * A RelativeLayout that can take touches away from its children: any event with more than one
 * pointer is intercepted, and single-pointer events are intercepted while setIntercept(true) is in
 * effect; otherwise default handling applies.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 记录是否在文档批注状态
 */
public class CCDocRelativeLayout extends RelativeLayout {

    private boolean intercepting;

    public CCDocRelativeLayout(Context context) {
        super(context);
    }

    public CCDocRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCDocRelativeLayout(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Multi-finger events are claimed here whatever the flag says.
        if (ev.getPointerCount() > 1) {
            return true;
        }
        return intercepting ? true :super.onInterceptTouchEvent(ev);
    }

    public void setIntercept(boolean intercept) {
        intercepting = intercept;
    }
}
