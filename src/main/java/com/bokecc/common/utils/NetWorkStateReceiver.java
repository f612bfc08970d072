/*
 * Each connectivity broadcast checks NetUtils.isNetworkAvailable. A loss posts disconnectRunnable
 * on the main looper to run after 30 s, and getting the network back removes it.
 */
package com.bokecc.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Watches the network connection. When the network stays lost for DISCONNECT_TIMEOUT ms the
 * listener hears onTimerDisConnected; a connection coming back in time cancels the timer.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    private static final long DISCONNECT_TIMEOUT = 30 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnTimerConnectoListener listener;
    /**
     * Set while a timeout is pending, so repeated loss broadcasts don't restart it: a loss at 0 s
     * and another at 10 s still fire at 30 s.
     */
    private boolean timerRunning;

    private final Runnable disconnectRunnable = new Runnable() {
        @Override
        public void run() {
            // Cleared first so that the next loss starts a new timer.
            timerRunning = false;
            if (listener != null) {
                listener.onTimerDisConnected();
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetUtils.isNetworkAvailable(context)) {
            handler.removeCallbacks(disconnectRunnable);
            timerRunning = false;
        } else if (!timerRunning) {
            timerRunning = true;
            handler.postDelayed(disconnectRunnable, DISCONNECT_TIMEOUT);
        }
    }

    public void setOnTimerConnectoListener(OnTimerConnectoListener listener) {
        this.listener = listener;
    }

    /**
     * Cancels any pending timeout and drops the listener, so no callback arrives after this.
     */
    public void clearListener() {
        handler.removeCallbacks(disconnectRunnable);
        timerRunning = false;
        listener = null;
    }

    public interface OnTimerConnectoListener {
        void onTimerDisConnected();
    }
}
