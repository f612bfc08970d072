/*
 * onTouchEvent records where the finger and the view start on ACTION_DOWN, moves the view once the
 * finger passes the touch slop, and clicks on ACTION_UP only if no drag happened. moveTo keeps the
 * view inside its parent's bounds.
 */
package com.torretix.online.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.xuexiang.xui.widget.imageview.RadiusImageView;

/**
 * A floating round image button (customer service) that the user can drag within its parent;
 * a touch that doesn't move is a click.
 */
public class DragRadiusImageView extends RadiusImageView {

    private float mDownRawX;
    private float mDownRawY;
    private float mStartX;
    private float mStartY;
    private boolean mDragging;

    public DragRadiusImageView(Context context) {
        super(context);
    }

    public DragRadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragRadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves; coordinates
                // relative to the view would shift with every move.
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mStartX = getX();
                mStartY = getY();
                mDragging = false;
                // Consuming ACTION_DOWN is what makes the later MOVE and UP events of the gesture
                // arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Once dragging starts, it lasts for the rest of the gesture: with a slop of 16,
                // dx 20 starts the drag, and a later dx of 5 still moves the view.
                if (mDragging || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    mDragging = true;
                    moveTo(mStartX + dx, mStartY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A gesture that dragged is never also a click.
                if (!mDragging) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveTo(float x, float y) {
        View parent = (View) getParent();
        if (parent instanceof ViewGroup) {
            // With a parent 1080 wide and a view 150 wide, x 1000 becomes 930 and -40 becomes 0; a
            // view wider than its parent is pinned at 0.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }
}
