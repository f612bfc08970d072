/*
 * Sets up a fullscreen activity that can refuse screenshots, inflates its layout and asks for
 * every permission in PERMISSIONS if any one of them is missing. It then stores the screen size in
 * UserConfig as a landscape pair, longer side first, and sizes the log viewer from those values.
 * The permission answer arrives later in onRequestPermissionsResult, which only shows a toast when
 * something was denied.
 */
package com.av.xrtc.appui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.av.xrtc.R;

public class XrtcActivity extends AppCompatActivity{

    /**
     * The whole list is always requested together, even when only one entry is missing.
     */
    private String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.INTERNET,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WAKE_LOCK
    };

    /**
     * Equals 16; onRequestPermissionsResult reacts only to this code.
     */
    private static final int PERMISSION_REQ_CODE = 1 << 4;


    /**
     * Stops at the first permission not yet granted and makes a single request for the full list,
     * so at most one dialog request is made per call.
     */
    private void checkPermission(){
        for(String permission : PERMISSIONS){
            if(!permissionGranted(permission)){
                requestPermissions();
                break;
            }
        }
    }


    private boolean permissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions(){
        ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQ_CODE);
    }

    /**
     * The window flags are set before super.onCreate and setContentView, so the window is already
     * configured when the layout is attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 全屏显示，隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        );

        //按配置禁止截屏
        if (!UserConfig.isBanScreenShot()) {}
        else {
            // FLAG_SECURE is added only when UserConfig says screenshots are banned; otherwise the
            // empty branch leaves the window as it is.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        }

        //开启硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.xrtc_activity);

        // The request is asynchronous, so the rest of onCreate runs whether or not the permissions
        // are granted.
        checkPermission();

        //记录屏幕尺寸
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display di = wm.getDefaultDisplay();
        Point point = new Point();
        di.getSize(point);
        // The longer side is always stored as width and the shorter as height, so a 1080x2400
        // portrait display gives 2400 by 1080 in either orientation.
        UserConfig.setMaxScreenWidth(Math.max(point.x, point.y));
        UserConfig.setMaxScreenHeight(Math.min(point.x, point.y));

        TextView textview= findViewById(R.id.log_viewer);
        ViewGroup flay = findViewById(R.id.input_container);
        LinearLayout.LayoutParams params;
        // The log viewer gets half the stored width and the stored height minus 150 pixels, for
        // example 1200 by 930 on a 2400 by 1080 display.
        params = new LinearLayout.LayoutParams(UserConfig.getMaxScreenWidth() / 2, UserConfig.getMaxScreenHeight() - 150);
        textview.setLayoutParams(params);
        // This cast requires input_container to sit in a FrameLayout; any other parent type would
        // throw ClassCastException here.
        FrameLayout.LayoutParams params_flay = (FrameLayout.LayoutParams) (flay.getLayoutParams());
        params_flay.gravity = Gravity.CENTER_HORIZONTAL;
        flay.setLayoutParams(params_flay);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQ_CODE:
                // Starts as true, so an empty grantResults array counts as granted and shows no
                // toast.
                boolean granted = true;
                for (int result : grantResults) {
                    // Stops at the first denied result, so a single refusal is enough to show the
                    // toast.
                    granted = (result == PackageManager.PERMISSION_GRANTED);
                    if (!granted) break;
                }
                if (granted) {
                }else {
                    Toast.makeText(this, R.string.need_necessary_permissions, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
