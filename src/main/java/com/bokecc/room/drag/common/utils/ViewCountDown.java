package com.bokecc.room.drag.common.utils;

import android.view.View;

/**
 * Keeps a view unclickable for a while; at the end it is clickable again and the listener is told.
 */
public class ViewCountDown extends IntervalCountDown {

    private final View view;
    private final ClickableListener listener;

    public ViewCountDown(long millisInFuture, long countDownInterval, View view, ClickableListener listener) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void start() {
        view.setClickable(false);
        super.start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        view.setClickable(true);
        if (listener != null) {
            listener.onClickable();
        }
    }

    public interface ClickableListener {
        void onClickable();
    }
}
