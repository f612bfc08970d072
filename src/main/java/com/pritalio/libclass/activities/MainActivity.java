/*
 * Marks its window secure, waits one second, then calls XdyClassEngine.joinClass with this
 * activity, DemoClassActivity as the target screen and a fixed address, and finishes itself.
 */
package com.pritalio.libclass.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.pritalio.libclass.XdyClassEngine;

public class MainActivity extends Activity {
    public static final int MSG_OPEN_TEST_URL = 0;
    public static final int MSG_INIT_UI = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        mTestHandler.sendEmptyMessageDelayed(MSG_OPEN_TEST_URL, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed message so joinClass is not called after this activity has
        // been closed within its first second.
        mTestHandler.removeMessages(MSG_OPEN_TEST_URL);
        super.onDestroy();
    }

    int initTimes = 0;
    /**
     * Created during construction on the main thread, so the no-argument Handler binds to the main
     * looper and handleMessage runs on the UI thread.
     */
    @SuppressLint("HandlerLeak") private Handler mTestHandler = new Handler(){
        @SuppressLint("HandlerLeak") @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_OPEN_TEST_URL) {
                XdyClassEngine.getInstance().joinClass(MainActivity.this,
                        DemoClassActivity.class,
                        "https://pclive.classroom.example/class/");
                finish();
            }
            super.handleMessage(msg);
        }};
}
