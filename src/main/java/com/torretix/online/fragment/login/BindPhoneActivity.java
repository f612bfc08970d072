package com.torretix.online.fragment.login;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torretix.online.core.BaseActivity;

/**
 * description: 微信登录-绑定手机. Hosts BindPhoneFragment for a WeChat login that has no account
 * yet; the "result" extra is the third-party login answer holding the social identity.
 */
public class BindPhoneActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = openPage(BindPhoneFragment.class);
        if (fragment instanceof BindPhoneFragment) {
            String result = getIntent().getStringExtra("result");
            ((BindPhoneFragment) fragment).setResult(result == null ? "" : result);
        }
    }
}
