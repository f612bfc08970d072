/*
 * Receives the close-system-dialogs broadcast and maps its reason extra to listener calls: home
 * key to onClick, recent apps to onRecentApps and assist to onAssist. Other reasons such as lock,
 * and other actions, produce no call, and nothing is called while no listener is set.
 */
package com.bokecc.room.drag.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * @Description：Home
 */
public class HomeKeyReceiver extends BroadcastReceiver {
    public static final String TAG = "HomeReceiver";
    /**
     * Extra key and reason values matched against the broadcast's reason; equals is called on the
     * constant, so a missing extra matches none of them.
     */
    public static final String EXTRA_REASON = "reason";
    public static final String REASON_RECENT_APPS = "recentapps";
    public static final String REASON_HOME_KEY = "homekey";
    public static final String REASON_LOCK = "lock";
    public static final String REASON_ASSIST = "assist";
    public OnHomeKeyListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(EXTRA_REASON);
            if (REASON_HOME_KEY.equals(reason)) {
                if (listener != null) {
                    listener.onClick();
                }
            } else if (REASON_RECENT_APPS.equals(reason)) {
                if (listener != null) {
                    listener.onRecentApps();
                }
            } else if (!REASON_LOCK.equals(reason) && REASON_ASSIST.equals(reason)) {
                if (listener != null) {
                    listener.onAssist();
                }
            }
        }
    }

    public void setListener(OnHomeKeyListener listener) {
        this.listener = listener;
    }

    public interface OnHomeKeyListener {
        void onRecentApps();

        void onAssist();

        void onClick();
    }
}
