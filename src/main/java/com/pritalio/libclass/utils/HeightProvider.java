/*
 * Measures the soft keyboard's height from an activity window's layout changes and reports each
 * change to a listener. init registers this object on the decor view's tree observer, so callbacks
 * start only after init. Each onGlobalLayout compares the visible frame's bottom with the largest
 * bottom seen so far.
 */
package com.pritalio.libclass.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells the height of the soft keyboard: the part of the window's root view that the visible
 * frame leaves uncovered at the bottom, reported on every layout change.
 */
public class HeightProvider implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface HeightListener {
        void onHeightChanged(int height);
    }

    private final Activity mActivity;
    private View mRootView;
    private HeightListener mListener;
    /**
     * The largest visible-frame bottom seen so far, taken as the bottom edge when no keyboard is
     * shown.
     */
    private int mHeightMax = 0;
    /**
     * Starts at -1 so the first layout always reports, even a height of 0.
     */
    private int mLastHeight = -1;

    public HeightProvider(Activity activity) {
        mActivity = activity;
    }

    public HeightProvider init() {
        mRootView = mActivity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return this;
    }

    public HeightProvider setHeightListener(HeightListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        mRootView.getWindowVisibleDisplayFrame(rect);
        if (rect.bottom > mHeightMax) {
            mHeightMax = rect.bottom;
        }
        // Example: with a largest bottom of 1920 and a visible bottom of 1100, 820 is reported.
        // When the keyboard closes and the bottom returns to 1920, 0 is reported. Unchanged
        // heights are not reported.
        int keyboardHeight = mHeightMax - rect.bottom;
        if (keyboardHeight != mLastHeight) {
            mLastHeight = keyboardHeight;
            if (mListener != null) {
                mListener.onHeightChanged(keyboardHeight);
            }
        }
    }
}
