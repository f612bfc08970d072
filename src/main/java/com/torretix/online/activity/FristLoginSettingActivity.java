/*
 * Hosts curriculum-type selection after login: onCreate sets a fragment container layout and opens
 * CurriculumTypeFragment, the back key is blocked, and onResume closes the activity whenever no
 * login student is stored.
 */
package com.torretix.online.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;

import com.torretix.online.R;
import com.torretix.online.core.BaseActivity;
import com.torretix.online.fragment.frist_login.CurriculumTypeFragment;
import com.torretix.online.utils.SettingUtils;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.utils.StatusBarUtils;

/**
 * 登录后的处理
 */
public class FristLoginSettingActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        openFragment();
    }

    private void openFragment() {
        openPage(CurriculumTypeFragment.class);//选择学习的课程类型
    }

    /**
     * 沉浸式状态栏
     */
    @Override
    public boolean isSupportSlideBack() {
        return false;
    }

    @Override
    public void initStatusBarStyle() {
        StatusBarUtils.initStatusBarStyle(this, false, Color.WHITE);
    }

    /**
     * 禁止使用返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown runs only when the KeyboardUtils helper returns true for this key.
        return KeyboardUtils.onDisableBackKeyDown(keyCode) &&
                super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // Exceptions are swallowed; if super.onResume throws, the login check is skipped and the
        // activity stays open.
        try {
            super.onResume();
            //如果登录信息不存在的话销毁页面
            if (SettingUtils.getLoginStudent() == null) {
                finish();
            }
        } catch (Exception e) {

        }

    }
}
