/*
 * Touch hooks for a web view: three boolean queries, a boolean check on a MotionEvent, and
 * forwarding of each event.
 */
package com.bokecc.ccdocview.listener;

import android.view.MotionEvent;

/**
 * 功能 web touch事件
 */
public interface WebViewTouchListener {
    boolean receiveEvent();

    boolean canScroll();

    boolean tiggerEvent();

    boolean oldLogic(MotionEvent event);

    void onTouchEvent(MotionEvent event);
}
