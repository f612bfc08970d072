/*
 * Handles one-finger gestures for a scaled view. onScroll subtracts the scroll distances from the
 * current translation, and a double tap resets it to 0. Both go through moveTo, which clamps each
 * axis to plus or minus the range from rangeX or rangeY, then run onOffsetChange. Single taps are
 * passed to onClickListener. The three flags can switch off scrolling, vertical scrolling and
 * double tap.
 */
package com.bokecc.ccdocview.gestureview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Drags a zoomed view inside its parent with one finger and reports taps. The view is moved with
 * translation and never leaves the part of the parent it covers at its current scale.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {

    private final View view;
    private final ViewGroup parent;
    private boolean canScroll = true;
    private boolean supportVerticalScroll = true;
    private boolean supportDoubleTap = true;
    private View.OnClickListener onClickListener;
    private Runnable onOffsetChange;

    public GestureListener(View view, ViewGroup parent) {
        this.view = view;
        this.parent = parent;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setSupportVerticalScroll(boolean supportVerticalScroll) {
        this.supportVerticalScroll = supportVerticalScroll;
    }

    public void setSupportDoubleTap(boolean supportDoubleTap) {
        this.supportDoubleTap = supportDoubleTap;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnOffsetChange(Runnable onOffsetChange) {
        this.onOffsetChange = onOffsetChange;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // With scrolling off, the event is declined and the translation is not touched.
        if (!canScroll) {
            return false;
        }
        // With vertical scrolling off, dy is 0, so only the x translation follows the finger.
        float dy = supportVerticalScroll ? distanceY : 0;
        // distanceX is the previous position minus the new one, so it is subtracted. A 30 px drag
        // to the right gives distanceX -30 and raises translationX by 30 before clamping.
        moveTo(view.getTranslationX() - distanceX, view.getTranslationY() - dy);
        if (onOffsetChange != null) {
            onOffsetChange.run();
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (!supportDoubleTap) {
            return false;
        }
        // 双击还原位置
        moveTo(0, 0);
        if (onOffsetChange != null) {
            onOffsetChange.run();
        }
        return true;
    }

    /**
     * Half of what the scaled view overhangs its own size on each axis, the largest translation
     * that keeps the parent covered.
     */
    public float rangeX() {
        // A 400 px wide view at scale 1.5 gives 400 * 0.5 / 2 = 100 on each side. At scale 1 or
        // below, the max keeps the range at 0, which pins the view on that axis.
        return Math.max(0f, view.getWidth() * (view.getScaleX() - 1f) / 2f);
    }

    public float rangeY() {
        return Math.max(0f, view.getHeight() * (view.getScaleY() - 1f) / 2f);
    }

    /**
     * Each axis is clamped into [-range, range]. With rx 100, a request of 150 lands at 100 and
     * one of -130 lands at -100. With a range of 0, any request ends at 0.
     */
    public void moveTo(float translationX, float translationY) {
        float rx = rangeX();
        float ry = rangeY();
        view.setTranslationX(Math.max(-rx, Math.min(rx, translationX)));
        view.setTranslationY(Math.max(-ry, Math.min(ry, translationY)));
    }

    /**
     * Returned as given at construction; nothing in this class reads it.
     */
    public ViewGroup getParent() {
        return parent;
    }
}
