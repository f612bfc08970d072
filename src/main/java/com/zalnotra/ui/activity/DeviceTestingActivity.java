/*
 * Reports whether the camera and microphone permissions are currently granted, in a single text
 * view built in code; it only checks them and never requests them.
 */
package com.zalnotra.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/** Shows whether the classroom may use the camera and the microphone. */
public class DeviceTestingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The text is built once, at creation, so a permission granted later shows only when the
        // screen is created again.
        TextView state = new TextView(this);
        state.setText("Camera: " + granted(Manifest.permission.CAMERA)
                + "\nMicrophone: " + granted(Manifest.permission.RECORD_AUDIO));
        setContentView(state);
    }

    private String granted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED ? "ready" : "not allowed";
    }
}
