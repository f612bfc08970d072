package com.torretix.online.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

/**
 * MyXPageActivity whose window resizes to make room for the soft keyboard, for pages with input
 * fields (the login pages).
 */
public class MyXPageActivityReSize extends MyXPageActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
    }
}
