package com.torretix.online.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.xuexiang.xui.widget.picker.wheelview.WheelView;

/**
 * A WheelView that the user can't turn: it only shows the item that code selects.
 */
public class NoTouchWheelView extends WheelView {

    public NoTouchWheelView(Context context) {
        super(context);
    }

    public NoTouchWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
