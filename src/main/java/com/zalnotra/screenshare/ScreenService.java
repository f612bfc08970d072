/*
 * A bound service that posts a notification which reopens the activity named in the binding
 * intent, and on API 26 and later uses that notification to run in the foreground. Clients bind,
 * cast the returned binder to LocalBinder, and call onNotify with an intent that carries the
 * activity class name under KEY. Both onDestroy and onTaskRemoved cancel notification 10010 and
 * leave the foreground only if onNotify entered it, tracked by isStartFore.
 */
package com.zalnotra.screenshare;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.zalnotra.R;
import com.zalnotra.tools.FunctionSetManage;

public class ScreenService extends Service {

    /**
     * Extra key whose value is the fully qualified class name of the activity the notification
     * should open.
     */
    public   static  final String KEY="ClassName";
    private NotificationManager manager;
    /**
     * Set only after startForeground succeeds in onNotify, so teardown calls stopForeground only
     * when the service really is in the foreground.
     */
    private boolean isStartFore;
    private final IBinder mBinder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        // Fetched once here; onNotify uses it without a null check and relies on onCreate having
        // run before any client can bind.
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (manager != null) {
            // The same id is used by notify and startForeground, so this removes whichever of the
            // two posted it.
            manager.cancel(10010);
        }
        if (isStartFore) {
            stopForeground(true);
        }
        isStartFore = false;
    }



    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        if (manager != null) {
            manager.cancel(10010);
        }
        if (isStartFore) {
            stopForeground(true);
        }
        isStartFore = false;
    }


    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }



    /**
     * Only usable by clients in the same process, because they cast the IBinder to this class
     * directly.
     */
    public class LocalBinder extends Binder {

        public ScreenService getService() { return ScreenService.this;}
        public void onNotify(Intent intent, Context context) {
            Notification.Builder mBuilder = new Notification.Builder(context);
            String className=null;
            Intent in=null;
            try {
                className=intent.getStringExtra(KEY);
               // A null intent or a missing extra leads to a NullPointerException, and an unknown
               // name to ClassNotFoundException; either way the notification falls back to an
               // empty Intent with no target.
               in=new Intent(context,Class.forName(className));
            } catch (ClassNotFoundException|NullPointerException e) {
                e.printStackTrace();
                in= new Intent();
            }
            // SINGLE_TOP makes a tap reuse the activity if it is already on top instead of
            // stacking a second copy.
            in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, in, PendingIntent.FLAG_IMMUTABLE);
            mBuilder.setTicker(getString(FunctionSetManage.getInstance().getAppName()))
                    .setSmallIcon(FunctionSetManage.getInstance().getAppLogo())
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .setContentTitle(getString(FunctionSetManage.getInstance().getAppName()))
                    .setContentText(getString(R.string.back_hint, getString(FunctionSetManage.getInstance().getAppName())));
            // Channels exist only from API 26; creating a channel whose id already exists does not
            // change its importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel chan = new NotificationChannel("CHANNEL_SHARE_ID", "CHANNEL_SHARE_ID", NotificationManager.IMPORTANCE_HIGH);
                chan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                manager.createNotificationChannel(chan);

                mBuilder.setChannelId("CHANNEL_SHARE_ID");
                // Uses the same notification as the foreground notice; below API 26 it is only
                // posted, and the service never enters the foreground.
                startForeground(10010, mBuilder.build());
                isStartFore = true;
            } else {
                manager.notify(10010, mBuilder.build());
            }
        }


    }


}
