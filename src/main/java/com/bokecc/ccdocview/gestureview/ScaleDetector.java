/*
 * ScaleGestureDetector subclass bound to a ViewScaleListener, so touch events fed to onTouchEvent
 * drive that listener's pinch callbacks and, through them, the target view's scale.
 */
package com.bokecc.ccdocview.gestureview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class ScaleDetector extends ScaleGestureDetector {

    public ScaleDetector(Context context, ViewScaleListener viewScaleListener) {
        super(context, viewScaleListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean b = super.onTouchEvent(event);
        return b;
    }
}
