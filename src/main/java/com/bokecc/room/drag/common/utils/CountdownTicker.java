package com.bokecc.room.drag.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/**
 * Counts a group's time down once a second on the main thread and reports the time left as
 * "mm:ss", in seconds, and as a percentage of the whole; the last warnSeconds are reported as a
 * warning.
 */
public class CountdownTicker {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tickRunnable;
    private boolean running;
    private boolean finished = true;

    /**
     * @param durationMs  the time to count down, in milliseconds
     * @param warnSeconds from how many seconds left on the time counts as a warning
     */
    public void start(long durationMs, final int warnSeconds, final TickListener listener) {
        release();
        final long total = Math.max(1, durationMs / 1000);
        final long endAt = System.currentTimeMillis() + durationMs;
        finished = false;
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                long left = Math.max(0, (endAt - System.currentTimeMillis() + 999) / 1000);
                int secondsLeft = (int) left;
                listener.onTimeText(String.format(Locale.US, "%02d:%02d", secondsLeft / 60, secondsLeft % 60));
                listener.onTick(secondsLeft);
                listener.onProgress((int) (left * 100 / total));
                if (secondsLeft <= warnSeconds) {
                    listener.onWarning(secondsLeft);
                } else {
                    listener.onNormal();
                }
                if (secondsLeft == 0) {
                    finished = true;
                    listener.onFinish();
                    return;
                }
                handler.postDelayed(this, 1000L);
            }
        };
        handler.post(tickRunnable);
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean getRunning() {
        return running;
    }

    public boolean isFinished() {
        return finished;
    }

    /** Stops the count; no more callbacks arrive. */
    public void release() {
        if (tickRunnable != null) {
            handler.removeCallbacks(tickRunnable);
            tickRunnable = null;
        }
        finished = true;
    }

    /** Receives the ticks; each kind of report is optional. */
    public abstract static class TickListener {

        public void onTimeText(String text) {
        }

        public void onTick(int secondsLeft) {
        }

        public void onProgress(int progress) {
        }

        public void onWarning(int secondsLeft) {
        }

        public void onNormal() {
        }

        public void onFinish() {
        }
    }
}
