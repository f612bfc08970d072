/*
 * The group's touch listener routes every event through handleTouch. Events with more than one
 * finger, or any event while a pinch is running, go to the scale detector. Single-finger events go
 * to the gesture detector only when no pinch has started since the last up or cancel. When a pinch
 * ends, applyLimits clamps the scale, re-clamps the translation and notifies onScaleListener.
 * setScale, offset and the percent getters drive and read the same view state that touches change.
 */
package com.bokecc.ccdocview.gestureview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binds pinch zoom (ScaleDetector / ViewScaleListener) and one-finger drag and tap
 * (GestureDetectorWrapper / GestureListener) to a view shown inside a parent group. The parent
 * receives the touches. Scroll positions are reported as percentages (0 = left/top edge shown,
 * 100 = right/bottom edge shown) so that other clients can apply them at any size.
 */
public class GestureViewBinder {

    private final ViewGroup group;
    private final View view;
    private final ScaleDetector scaleDetector;
    private final ViewScaleListener scaleListener;
    private final GestureDetectorWrapper gestureDetector;
    private final GestureListener gestureListener;
    /**
     * Notified of the scale on every pinch event and again after the limits apply, and of every
     * offset change. It may be null.
     */
    private OnScaleListener onScaleListener;
    private boolean gestureEnable = true;
    /**
     * When true, the view is resized to the group right away and again each time the group's size
     * changes.
     */
    private boolean fullGroup = false;
    private boolean bigBack = false;
    /**
     * Both bounds start at 1, so until setScaleMin or setScaleMax widens them, applyLimits pulls
     * every pinch back to scale 1.
     */
    private float scaleMin = 1f;
    private float scaleMax = 1f;
    /**
     * Set by the first multi-finger event and cleared on the next up or cancel. While it is set,
     * single-finger events skip the gesture detector, so the finger left after a pinch neither
     * drags nor taps.
     */
    private boolean scaling = false;

    public static GestureViewBinder bind(Context context, ViewGroup group, View view) {
        return new GestureViewBinder(context, group, view);
    }

    private GestureViewBinder(Context context, ViewGroup group, View view) {
        this.group = group;
        this.view = view;
        scaleListener = new ViewScaleListener(view, group);
        scaleDetector = new ScaleDetector(context, scaleListener);
        gestureListener = new GestureListener(view, group);
        // The field is read when the runnable runs, so a listener set later through
        // setOnScaleListener still receives offset changes.
        gestureListener.setOnOffsetChange(new Runnable() {
            @Override
            public void run() {
                if (onScaleListener != null) {
                    onScaleListener.offsetChange();
                }
            }
        });
        gestureDetector = new GestureDetectorWrapper(context, gestureListener);
        // The listener sits on the group, so touches anywhere in the group move and zoom the view.
        // It replaces any touch listener the group already had.
        group.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleTouch(event);
            }
        });
        group.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The view is refitted only when the group's width or height really changed, so a
                // layout pass that only moves the group leaves the view's layout params alone.
                if (fullGroup && (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)) {
                    fitGroup();
                }
            }
        });
    }

    private boolean handleTouch(MotionEvent event) {
        // Returning false hands the touch back to the group's normal handling while gestures are
        // off.
        if (!gestureEnable) {
            return false;
        }
        if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
            scaling = true;
            scaleDetector.onTouchEvent(event);
            // onScale is reported on every routed event, including moves that leave the scale
            // unchanged.
            if (onScaleListener != null) {
                onScaleListener.onScale(scaleListener.getScale());
            }
        } else if (!scaling) {
            gestureDetector.onTouchEvent(event);
        }
        // This check runs for every event, whichever detector received it.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Limits apply only when a pinch ends; the up at the end of a plain drag leaves the
            // scale alone.
            if (scaling) {
                scaling = false;
                applyLimits();
            }
        }
        // Consuming every event keeps the group's own click and touch handling from seeing any of
        // them while gestures are enabled.
        return true;
    }

    /**
     * After a pinch: the scale is kept within [scaleMin, scaleMax]; with bigBack a view made
     * smaller than its own size springs back to scale 1.
     */
    private void applyLimits() {
        float scale = scaleListener.getScale();
        float target = scale;
        // bigBack is applied before the bounds. With bigBack, scaleMin 0.5 and a pinch to 0.8, the
        // target is 1; with scaleMin 1.2 the target is 1.2. scaleMax is checked last, so it wins
        // if it is set below scaleMin.
        if (bigBack && scale < 1f) {
            target = 1f;
        }
        if (target < scaleMin) {
            target = scaleMin;
        }
        if (target > scaleMax) {
            target = scaleMax;
        }
        // setScale re-clamps the translation itself. When the scale is kept, the else branch still
        // re-clamps the current translation to the range for that scale.
        if (target != scale) {
            setScale(target);
        } else {
            gestureListener.moveTo(view.getTranslationX(), view.getTranslationY());
        }
        // The listener gets the final target, which can differ from the last value it received
        // during the pinch.
        if (onScaleListener != null) {
            onScaleListener.onScale(target);
            onScaleListener.offsetChange();
        }
    }

    /**
     * Gives the view the group's size.
     */
    private void fitGroup() {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // If the view has no layout params or the group has not been measured, nothing changes.
        // With fullGroup on, the layout listener calls this again once the group gets a size.
        if (lp == null || group.getWidth() == 0 || group.getHeight() == 0) {
            return;
        }
        lp.width = group.getWidth();
        lp.height = group.getHeight();
        view.setLayoutParams(lp);
    }

    public void setOnScaleListener(OnScaleListener onScaleListener) {
        this.onScaleListener = onScaleListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        gestureListener.setOnClickListener(onClickListener);
    }

    public void setGestureEnable(boolean gestureEnable) {
        this.gestureEnable = gestureEnable;
    }

    public void setCanScroll(boolean canScroll) {
        gestureListener.setCanScroll(canScroll);
    }

    public void setSupportVerticalScroll(boolean supportVerticalScroll) {
        gestureListener.setSupportVerticalScroll(supportVerticalScroll);
    }

    public void setSupportDoubleTap(boolean supportDoubleTap) {
        gestureListener.setSupportDoubleTap(supportDoubleTap);
    }

    public void setFullGroup(boolean fullGroup) {
        // Turning the flag off keeps the view's current size; it only stops later refits.
        this.fullGroup = fullGroup;
        if (fullGroup) {
            fitGroup();
        }
    }

    /**
     * Once set, bigBack stays on for this binder.
     */
    public void setBigBack() {
        this.bigBack = true;
    }

    /**
     * The bound is kept here for applyLimits and also passed to the scale listener through
     * setMinScale; setScaleMax does the same for the upper bound.
     */
    public void setScaleMin(float scaleMin) {
        this.scaleMin = scaleMin;
        scaleListener.setMinScale(scaleMin);
    }

    public void setScaleMax(float scaleMax) {
        this.scaleMax = scaleMax;
        scaleListener.setMaxScale(scaleMax);
    }

    /**
     * Sets both axes to the same value and tells the scale listener, but does not call
     * onScaleListener. Shrinking a 400 px view from 1.5 to 1.2 cuts rangeX from 100 to 40, so a
     * translation of 100 becomes 40.
     */
    public void setScale(float scale) {
        view.setScaleX(scale);
        view.setScaleY(scale);
        scaleListener.setScale2(scale);
        gestureListener.moveTo(view.getTranslationX(), view.getTranslationY());
    }

    /**
     * Moves to the scroll position given in percent (see {@link #getXScrollPercent()}).
     */
    public void offset(float xPercent, float yPercent) {
        float rx = gestureListener.rangeX();
        float ry = gestureListener.rangeY();
        // The inverse of getXScrollPercent: 0 percent maps to +range and 100 percent to -range.
        // With rx 100, xPercent 25 gives 100 - 0.25 * 200 = 50. Values outside 0 to 100 are
        // clamped by moveTo. At scale 1 both ranges are 0, so the view stays at translation 0.
        gestureListener.moveTo(rx - xPercent / 100f * 2f * rx, ry - yPercent / 100f * 2f * ry);
    }

    public int getScalePercent() {
        return scaleListener.getScalePercent();
    }

    public int getXScrollPercent() {
        float rx = gestureListener.rangeX();
        // Translation 50 with rx 100 gives (100 - 50) * 100 / 200 = 25. A zero range returns 0
        // instead of dividing by zero.
        return rx == 0f ? 0 : Math.round((rx - view.getTranslationX()) * 100f / (2f * rx));
    }

    public int getYScrollPercent() {
        float ry = gestureListener.rangeY();
        return ry == 0f ? 0 : Math.round((ry - view.getTranslationY()) * 100f / (2f * ry));
    }

    /**
     * onScale receives the current scale during a pinch and the clamped scale afterwards.
     * offsetChange fires after drags, double taps and each pinch end.
     */
    public interface OnScaleListener {
        void onScale(float scale);

        void offsetChange();
    }
}
