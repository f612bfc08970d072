/*
 * Passes every touch on the group to a scale detector and a scroll detector, then returns false so
 * the group's own touch handling still runs. Pinches and setScale go through applyScale, which
 * clamps the zoom and then clamps the current offset again. Drags and remote updates go through
 * translate, which limits each axis to half of the scaled target's overflow over its reference
 * size. The scroll percentages divide the offset by that limit, so a remote update must apply the
 * zoom before the scroll.
 */
package com.zalnotra.utils.bgzoom;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pinch-zoom and pan of the whiteboard: the target view inside the group is scaled (1 to 3) and,
 * while zoomed, moved. The scroll is also given as a percentage (-1 to 1) of the possible move, so
 * it can be sent to the other users and applied on their screens.
 */
public class GestureViewBinder {

    public interface OnScaleScrollListener {
        void onScale(float scale, boolean isLargeSmall);

        void onScroll();
    }

    private static final float SCALE_MIN = 1.0f;
    private static final float SCALE_MAX = 3.0f;

    private final ViewGroup group;
    private final View targetView;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnScaleScrollListener listener;
    private boolean fullGroup;
    /**
     * applyScale keeps this within SCALE_MIN to SCALE_MAX; at 1 there is no zoom, so no pan.
     */
    private float scale = 1.0f;

    public static GestureViewBinder bind(Context context, ViewGroup group, View targetView) {
        return new GestureViewBinder(context, group, targetView);
    }

    private GestureViewBinder(Context context, ViewGroup group, View targetView) {
        this.group = group;
        this.targetView = targetView;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector's factor is relative to the previous event, so it multiplies the
                // current scale: 1.5 times 2.5 is 3.75, which is clamped to 3.
                applyScale(scale * detector.getScaleFactor());
                if (listener != null) {
                    listener.onScale(scale, true);
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning needs a zoom above 1 and a single finger, so a two-finger pinch does not
                // also move the view.
                if (scale <= SCALE_MIN || e2.getPointerCount() > 1) {
                    return false;
                }
                // distanceX and distanceY are the old position minus the new one, so they are
                // subtracted to follow the finger.
                translate(targetView.getTranslationX() - distanceX, targetView.getTranslationY() - distanceY);
                if (listener != null) {
                    listener.onScroll();
                }
                return true;
            }
        });
        group.setOnTouchListener((v, event) -> {
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            return false;
        });
    }

    /** Whether the target fills the whole group, so its size is the group's size. */
    public void setFullGroup(boolean fullGroup) {
        this.fullGroup = fullGroup;
    }

    public void setListener(OnScaleScrollListener listener) {
        this.listener = listener;
    }

    public View getTargetView() {
        return targetView;
    }

    public float getScale() {
        return scale;
    }

    /** Sets the zoom; with notify, the listener hears of it as a zoom not made by hand. */
    public void setScale(float scale, boolean notify) {
        applyScale(scale);
        if (notify && listener != null) {
            listener.onScale(this.scale, false);
        }
    }

    public float getScrollPercentX() {
        float max = maxTranslationX();
        // A zero limit (no zoom, or the view not laid out yet) gives 0 instead of a division by
        // zero.
        return max <= 0 ? 0f : targetView.getTranslationX() / max;
    }

    public float getScrollPercentY() {
        float max = maxTranslationY();
        return max <= 0 ? 0f : targetView.getTranslationY() / max;
    }

    /** Applies the zoom and scroll percentages another user sent. */
    public void remoteWhiteBoardZoomAndScroll(float zoom, float scrollPercentX, float scrollPercentY) {
        applyScale(Float.isNaN(zoom) ? 1.0f : zoom);
        float x = Float.isNaN(scrollPercentX) ? 0f : scrollPercentX;
        float y = Float.isNaN(scrollPercentY) ? 0f : scrollPercentY;
        translate(x * maxTranslationX(), y * maxTranslationY());
    }

    public void resetTranslationXY() {
        targetView.setTranslationX(0f);
        targetView.setTranslationY(0f);
    }

    private void applyScale(float newScale) {
        scale = Math.max(SCALE_MIN, Math.min(SCALE_MAX, newScale));
        targetView.setScaleX(scale);
        targetView.setScaleY(scale);
        // After a zoom-out this pulls the old offset back inside the smaller limit; without
        // fullGroup, at scale 1 the limit is 0 and the offset goes back to 0.
        translate(targetView.getTranslationX(), targetView.getTranslationY());
    }

    private void translate(float x, float y) {
        float maxX = maxTranslationX();
        float maxY = maxTranslationY();
        targetView.setTranslationX(Math.max(-maxX, Math.min(maxX, x)));
        targetView.setTranslationY(Math.max(-maxY, Math.min(maxY, y)));
    }

    private float maxTranslationX() {
        int width = fullGroup ? group.getWidth() : targetView.getWidth();
        // For a target 800 wide at scale 2, measured against its own width, the limit is (1600 -
        // 800) / 2 = 400, so a percentage of 0.5 means 200 pixels; with fullGroup the group's
        // width is used instead.
        return Math.max(0f, (targetView.getWidth() * scale - width) / 2f);
    }

    private float maxTranslationY() {
        int height = fullGroup ? group.getHeight() : targetView.getHeight();
        return Math.max(0f, (targetView.getHeight() * scale - height) / 2f);
    }
}
