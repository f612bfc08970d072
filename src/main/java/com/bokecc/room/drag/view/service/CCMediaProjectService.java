/*
 * Runs a foreground service that turns a screen-capture permission result into a MediaProjection
 * and hands it to a registered ProjectionCallback. A same-process client binds to get the instance
 * through LocalBinder and calls setProjectionCallback. It then starts the service with the
 * permission result code and data intent under EXTRA_CODE and EXTRA_DATA. A start with EXTRA_FLAG
 * left at 0 shows the notification and creates the projection. Any other flag value takes the
 * service out of the foreground.
 */
package com.bokecc.room.drag.view.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.bokecc.room.drag.view.activity.SaasStudentRoomActivity;

public class CCMediaProjectService extends Service {

    public static final String EXTRA_FLAG = "flag";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_DATA = "data";
    /**
     * Must be set before the start command arrives, or a successfully created projection is not
     * delivered to anyone.
     */
    private ProjectionCallback projectionCallback;
    private LocalBinder localBinder;

    /**
     * Called by bound clients through LocalBinder.getService(); it keeps only the latest callback.
     */
    public void setProjectionCallback(ProjectionCallback projectionCallback) {
        this.projectionCallback = projectionCallback;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        localBinder = new LocalBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int result = Service.START_STICKY;
        try {
            // A missing EXTRA_FLAG reads as 0, so a plain start intent takes the capture path. A
            // restart with a null intent throws here, and the catch block then reports null to the
            // callback.
            if (intent.getIntExtra(EXTRA_FLAG, 0) == 0) {
                // Runs before the projection is requested, so the service is already in the
                // foreground when the permission result is redeemed.
                startForegroundNotification();
                int resultCode = intent.getIntExtra(EXTRA_CODE, -1);
                Intent resultData = intent.getParcelableExtra(EXTRA_DATA);
                // Only API 29 and above create a projection here. On older versions the callback
                // is not invoked on this path.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                    if (projectionManager != null) {
                        MediaProjection mediaProjection = projectionManager.getMediaProjection(resultCode, resultData);
                        if (mediaProjection != null && projectionCallback != null) {
                            // An empty callback is registered before the projection is handed out.
                            // The null handler means its events are delivered on the calling
                            // thread's looper.
                            mediaProjection.registerCallback(new MediaProjection.Callback() { }, null);
                            projectionCallback.onMediaProjectionReady(mediaProjection);
                        }
                    }
                }
                // Replaces the START_STICKY default with whatever the base Service returns. In the
                // stop branch and the failure branch, START_STICKY is kept.
                result = super.onStartCommand(intent, flags, startId);
            } else {
                stopForeground(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (projectionCallback != null) {
                // Reports failure as a null projection, so callers must handle null.
                projectionCallback.onMediaProjectionReady(null);
            }
        }
        return result;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        localBinder = null;
        return super.onUnbind(intent);
    }

    private void startForegroundNotification() {
        Notification.Builder notificationBuilder = new Notification.Builder(getApplicationContext());
        // Passing the same channel id on every start means repeated starts reuse one channel
        // instead of creating new ones.
        String channelId = "CCMediaProjectService_notification_id";
        notificationBuilder
                .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, SaasStudentRoomActivity.class), 0))
                .setContentText("")
                .setWhen(System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(channelId);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel uses low importance, and the notification is tied to it before
            // startForeground runs.
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, "CCMediaProjectService", NotificationManager.IMPORTANCE_LOW));
        }
        // Fixed id 110, so each later start replaces the same notification.
        startForeground(110, notificationBuilder.build());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return localBinder;
    }

    public interface ProjectionCallback {

        void onMediaProjectionReady(MediaProjection mediaProjection);
    }

    /**
     * Returns the outer service instance itself, so this binder only works for clients in the same
     * process.
     */
    public class LocalBinder extends Binder {

        public CCMediaProjectService getService(){
            return CCMediaProjectService.this;
        }
    }
}
