/*
 * Runs as a foreground service that shows an ongoing notification, which opens the main activity
 * when tapped. On Android 8.0 and later it deletes and recreates its notification channel each
 * time the service is created, then promotes itself to the foreground. It asks to be restarted if
 * the system kills it, and it does not accept bindings.
 */
package com.torretix.online.fragment.main.home;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.torretix.online.R;
import com.torretix.online.activity.MainActivity;

/**
 * @Description: 后台保活进程
 */
public class MyPushService extends Service {
    /**
     * Fixed channel id. The delete call, the channel and the builder below must all use this same
     * value.
     */
    private static final String CHANNEL_ID = "my_channel_id";
    private static final String CHANNEL_NAME = "My Channel";
    private static final String CHANNEL_DESCRIPTION = "My Channel Description";

    @Override
    public void onCreate() {
        super.onCreate();
        String CHANNEL_TITLE = getString(R.string.app_name);
        // The app name is formatted into the resource text, so that string is expected to hold one
        // placeholder.
        String CHANNEL_CONTENT = String.format(getString(R.string.VT_Notice_Setting_back_run_service),CHANNEL_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // A channel's importance cannot be changed once the channel exists, so deleting it
            // first lets the settings below take effect.
            notificationManager.deleteNotificationChannel(CHANNEL_ID);

            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(CHANNEL_DESCRIPTION);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }

        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(MyPushService.this, 0, intent, PendingIntent.FLAG_IMMUTABLE);


        // The second setPriority call overrides the first, so the builder ends at PRIORITY_HIGH.
        // On Android 8.0 and later the channel's low importance decides instead.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setContentTitle(CHANNEL_TITLE)
                .setContentText(CHANNEL_CONTENT)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setOngoing(true)
                .setNumber(0)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_NONE)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentIntent(pendingIntent).setShowWhen(false);

        // The notification id passed to startForeground must be nonzero.
        startForeground(1, builder.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, and this method
        // may then be called with a null intent.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
