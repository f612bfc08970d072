/*
 * Shows one image full screen and closes itself when the user taps it, presses back, the screen
 * turns off, or HomeKeyReceiver reports a home or recent-apps action. Callers launch it through
 * start, which puts the URL in the intent extra that onCreate reads and hands to CCGlide.
 * registerListeners runs from onCreate and creates the two listeners that onDestroy unregisters.
 * Every exit path goes through onBackPressed, which finishes without a transition animation.
 */
package com.bokecc.room.drag.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bokecc.ccglide.CCGlide;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.listener.HomeKeyReceiver;
import com.bokecc.room.drag.listener.ScreenStateMonitor;
import com.bokecc.room.drag.view.base.BaseActivity2;

public class CCShowBigPictureActivity extends BaseActivity2 {

    public static final String logTag = "CCShowBigPictureActivit";
    public static final String imageUrlExtra = "ccImageUrl";
    public HomeKeyReceiver closeDialogReceiver;
    public ScreenStateMonitor screenStateMonitor;
    /**
     * Only screen-off ends the page; screen-on and user-present are just logged.
     */
    public ScreenStateMonitor.ScreenStateListener screenListener = new ScreenStateMonitor.ScreenStateListener() {

        @Override
        public void onUserPresent() {
            Tools.log(logTag, ">>>>>>>>>>>>>>  onUserPresent()");
        }

        @Override
        public void onScreenOn() {
            Tools.log(logTag, ">>>>>>>>>>>>>>  onScreenOn()");
        }

        @Override
        public void onScreenOff() {
            Tools.log(logTag, ">>>>>>>>>>>>>>  onScreenOff()");
            finishPage();
        }
    };

    /**
     * Every close path funnels through here so they all share the no-animation finish in
     * onBackPressed.
     */
    public final void finishPage() {
        onBackPressed();
    }

    public final void registerListeners() {
        screenStateMonitor = new ScreenStateMonitor(this);
        screenStateMonitor.startMonitoring(screenListener);
        //屏蔽home
        closeDialogReceiver = new HomeKeyReceiver();
        // onAssist only logs, so that action leaves the picture open.
        closeDialogReceiver.setListener(new HomeKeyReceiver.OnHomeKeyListener() {
            @Override
            public void onRecentApps() {
                finishPage();
                Tools.log(logTag, ">>>>>>>>>>>>>>  onSwitchClick");
            }

            @Override
            public void onAssist() {
                Tools.log(logTag, ">>>>>>>>>>>>>>  onLongClick()");
            }

            @Override
            public void onClick() {
                finishPage();
                Tools.log(logTag, ">>>>>>>>>>>>>>  oid onClick()");
            }
        });

        IntentFilter broadcastReceiverFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        // The registerReceiver overload that takes a flags value exists only from API 26, so older
        // releases use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(closeDialogReceiver, broadcastReceiverFilter, 4);
        } else {
            registerReceiver(closeDialogReceiver, broadcastReceiverFilter);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.cc_activity_show_big_picture;
    }

    @Override
    public void onBackPressed() {
        finish();
        // Passing 0 for both animations removes the exit transition, matching start, which does
        // the same on entry.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, which is why this runs
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);

        registerListeners();
        String ccImageUrl = getIntent().getStringExtra(imageUrlExtra);
        ImageView bigPicIv = findViewById(R.id.bigPicture);
        bigPicIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A null or empty URL skips loading and leaves the ImageView without a loaded picture; a
        // tap still closes the page.
        if (!TextUtils.isEmpty(ccImageUrl)) {
            CCGlide.with(this).load(ccImageUrl).into(bigPicIv);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The null checks cover a destroy that happens before registerListeners assigned these
            // fields; any unregister failure goes to Tools.handleException instead of propagating.
            if (closeDialogReceiver != null) {
                unregisterReceiver(closeDialogReceiver);
            }

            if (screenStateMonitor != null) {
                screenStateMonitor.unregisterScreenReceiver();
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }

    }

    /**
     * Launch helper for callers: the URL travels under imageUrlExtra, and overriding the caller's
     * transition with 0, 0 suppresses the opening animation.
     */
    public static void start(Activity activity, String ccImageUrl) {
        Intent intent = new Intent(activity, CCShowBigPictureActivity.class);
        intent.putExtra(imageUrlExtra, ccImageUrl);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
