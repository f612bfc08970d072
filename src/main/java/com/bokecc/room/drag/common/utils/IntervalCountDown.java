/*
 * Wraps an Android CountDownTimer and forwards its tick and finish callbacks to this class's
 * abstract methods; subclasses fix the length and interval at construction.
 */
package com.bokecc.room.drag.common.utils;

import android.os.CountDownTimer;

/**
 * A countdown of a fixed length that reports every interval and at its end.
 */
public abstract class IntervalCountDown {

    private final CountDownTimer timer;

    public IntervalCountDown(long millisInFuture, long countDownInterval) {
        // CountDownTimer takes the Looper of the thread that constructs it, so build this on a
        // Looper thread; its callbacks arrive there.
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                IntervalCountDown.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                IntervalCountDown.this.onFinish();
            }
        };
    }

    public void start() {
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
