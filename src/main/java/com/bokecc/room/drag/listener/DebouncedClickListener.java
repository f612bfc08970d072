/*
 * Click listener that calls onDoubleClick when a click comes within intervalMillis of the previous
 * one; every click updates lastClickTime.
 */
package com.bokecc.room.drag.listener;

import android.view.View;

/**
 * Description：间隔时间内连续点击时回调
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    public long intervalMillis = 1000;
    public long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentClickTime = System.currentTimeMillis();
        // With 1000 ms, clicks at 0 and 600 ms fire once.
        if (currentClickTime - lastClickTime < intervalMillis) {
            onDoubleClick(v);
        }
        lastClickTime = currentClickTime;
    }

    public abstract void onDoubleClick(View v);
}
