/*
 * Receives the push SDK's callbacks for registration and for a notification arriving or being
 * opened. Each callback only writes a debug log line with the callback's name and its argument. It
 * stores no state and starts nothing, so any handling is added by overriding these methods.
 */
package com.torretix.online.common.jpush;

import android.content.Context;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.xuexiang.xutil.common.logger.Logger;

/**
 * Base receiver of the push callbacks: logs what arrives; MyPushMessageReceiver acts on it.
 */
public class PushMessageReceiver extends JPushMessageReceiver {

    /**
     * Prefixes every log line so this receiver's output can be filtered.
     */
    private static final String TAG = "PushMessageReceiver";

    @Override
    public void onRegister(Context context, String registrationId) {
        // The registration id is only logged here, not saved.
        Logger.d(TAG + " onRegister: " + registrationId);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        // The arriving notification is logged as text and not shown or changed here.
        Logger.d(TAG + " onNotifyMessageArrived: " + notificationMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        // Opening a notification opens no page here; the method only logs the event.
        Logger.d(TAG + " onNotifyMessageOpened: " + notificationMessage);
    }
}
