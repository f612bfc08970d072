/*
 * A Switch that, while canTouch is false, takes every touch itself and turns a short, nearly still
 * tap into a ClickListener callback instead of toggling. When canTouch is true, touches go to the
 * normal Switch handling and the registered ClickListener is not called.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Switch;

public class CCClickControlSwitch extends Switch {
    /**
     * False by default, so a new switch ignores touch toggling until setCanTouch(true) is called.
     */
    public boolean canTouch;
    /**
     * Touch-down position and uptime, kept from ACTION_DOWN for the tap test on ACTION_UP.
     */
    public int downX, downY;
    public long downTime;
    public ClickListener listener;

    public CCClickControlSwitch(Context context) {
        super(context);
    }

    public CCClickControlSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCClickControlSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canTouch) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Coordinates are relative to this view, matching the values read again on
                    // ACTION_UP.
                    downX = x;
                    downY = y;
                    downTime = SystemClock.uptimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap needs both axes to stay within the system touch slop and the press to
                    // last under 300 ms; for example, down at (10,10) and up at (13,12) after 200
                    // ms calls onClick, while the same touch held for 350 ms does not.
                    boolean exX = Math.abs(event.getX() - downX) <= ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    boolean exY = Math.abs(event.getY() - downY) <= ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    boolean exTime = SystemClock.uptimeMillis() - downTime < 300;
                    if (exX && exY && exTime) {
                        if (listener != null) {
                            listener.onClick();
                        }
                    }
                    break;
            }
            // Returning true for every action keeps the events from the Switch, so its checked
            // state does not change on touch here.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    /**
     * This overloads, not overrides, View.setOnClickListener, because it takes the nested
     * ClickListener type.
     */
    public void setOnClickListener(ClickListener clickListener) {
        this.listener = clickListener;
    }

    public interface ClickListener {
        void onClick();
    }
}
