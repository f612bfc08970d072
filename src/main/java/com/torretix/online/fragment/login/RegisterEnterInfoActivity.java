/*
 * Activity for the registration info-entry step; after the BaseActivity setup it only inflates
 * R.layout.activity_enter_info.
 */
package com.torretix.online.fragment.login;

import android.os.Bundle;

import com.torretix.online.R;
import com.torretix.online.core.BaseActivity;

/**
 * description: 注册-信息填写
 */
public class RegisterEnterInfoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_info);
    }
}
