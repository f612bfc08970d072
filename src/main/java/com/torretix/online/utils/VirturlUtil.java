/*
 * assistActivity takes the first child of the given content view and hands it to the constructor,
 * which registers a global layout listener on it. After that, each layout pass measures the
 * window's visible frame and sets the child's height to it, so the content shrinks when the
 * keyboard opens.
 */
package com.torretix.online.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps a page's content above the soft keyboard and the navigation bar: the content's height
 * follows the visible part of the window.
 */
public class VirturlUtil {

    private final View mChildOfContent;
    private final ViewGroup.LayoutParams mLayoutParams;
    private int mUsableHeightPrevious;

    public static void assistActivity(View content) {
        // A view that is not a ViewGroup, or has no children, is left alone.
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            new VirturlUtil(((ViewGroup) content).getChildAt(0));
        }
    }

    private VirturlUtil(View childOfContent) {
        mChildOfContent = childOfContent;
        mLayoutParams = childOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        // Skipping an unchanged height stops a loop, since requestLayout causes another global
        // layout pass; for example, a visible height of 2200 dropping to 1400 resizes once, and
        // the next pass is ignored.
        if (usableHeightNow > 0 && usableHeightNow != mUsableHeightPrevious && mLayoutParams != null) {
            mLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            mUsableHeightPrevious = usableHeightNow;
        }
    }
}
