package com.torretix.online.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * 延迟后重新启动应用的服务
 */
public class KillSelfService extends Service {

    private final Handler handler = new Handler();
    private static long stopDelayed = 2000;
    private String PackageName;

    private void restartApp() {
        // Launches the package named in the "PackageName" extra, then stops this service.
        Intent intent = getPackageManager().getLaunchIntentForPackage(PackageName);
        startActivity(intent);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Delay in milliseconds from the "Delayed" extra, 2000 when absent. A sticky restart
        // brings no intent: this app is then restarted after the default delay.
        stopDelayed = intent == null ? 2000 : intent.getLongExtra("Delayed", 2000);
        PackageName = intent == null ? getPackageName() : intent.getStringExtra("PackageName");
        handler.postDelayed(this::restartApp, stopDelayed);
        return super.onStartCommand(intent, flags, startId);
    }

}
