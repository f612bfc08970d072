/*
 * Reports screen on, screen off and user-present events to one listener. startMonitoring stores
 * the listener and registers a broadcast receiver for the three actions. It then reports the
 * current screen state from PowerManager at once, so the listener starts in sync, and the receiver
 * forwards each later broadcast. unregisterScreenReceiver must pair with an earlier registration.
 */
package com.bokecc.room.drag.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

/**
 * @Description：屏幕状态监听
 */
public class ScreenStateMonitor {
    public Context context;
    public ScreenReceiver screenReceiver;
    public ScreenStateListener stateListener;

    public ScreenStateMonitor(Context context) {
        this.context = context;
        screenReceiver = new ScreenReceiver();
    }

    public final void registerScreenReceiver() {
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        // From API 26 the overload taking flags is used, registering the receiver as not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(screenReceiver, screenFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(screenReceiver, screenFilter);
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException if the receiver is not currently
     * registered.
     */
    public void unregisterScreenReceiver() {
        context.unregisterReceiver(screenReceiver);
    }

    public void startMonitoring(ScreenStateListener listener) {
        stateListener = listener;
        registerScreenReceiver();
        dispatchScreenState();
    }

    /**
     * Only on or off is reported here; the user-present state comes only from the broadcast.
     */
    public final void dispatchScreenState() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager.isScreenOn()) {
            if (stateListener != null) {
                stateListener.onScreenOn();
            }
        } else {
            if (stateListener != null) {
                stateListener.onScreenOff();
            }
        }
    }

    public interface ScreenStateListener {
        void onUserPresent();

        void onScreenOn();

        void onScreenOff();
    }

    /**
     * Inner class so it reads the outer monitor's listener; lastAction keeps the most recent
     * broadcast action.
     */
    public class ScreenReceiver extends BroadcastReceiver {

        public String lastAction = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            lastAction = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(lastAction)) {
                stateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(lastAction)) {
                stateListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(lastAction)) {
                stateListener.onUserPresent();
            }
        }
    }
}
