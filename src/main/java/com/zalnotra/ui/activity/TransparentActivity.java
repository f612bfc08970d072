package com.zalnotra.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** An empty, see-through screen that brings the classroom task to the front and closes at once. */
public class TransparentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
