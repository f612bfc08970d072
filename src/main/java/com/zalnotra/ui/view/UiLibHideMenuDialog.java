/*
 * A Dialog that runs in immersive full screen and hides the navigation bar again whenever the
 * system shows it. It can also be set to ignore dismiss().
 */
package com.zalnotra.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 底部导航栏发生变化，立即重新隐藏
 *
 */
public class UiLibHideMenuDialog extends Dialog implements View.OnSystemUiVisibilityChangeListener {

    private View mDecorView;
    /**
     * The sticky immersive flag lets a swipe show the bars only for a moment.
     */
    private int mUiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    private boolean isDilogNoDissmiss;//此变量值为true时，调用dismiss不会关闭Dialog

    public UiLibHideMenuDialog(@NonNull Context context) {
        super(context);
    }

    public UiLibHideMenuDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public UiLibHideMenuDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    private void hideBottomUIMenu() {
        // The decor view is reached through the dialog's window before super.show(), so the flags
        // and the listener are in place when the dialog appears.
        mDecorView = getWindow().getDecorView();
        mDecorView.setSystemUiVisibility(mUiOptions);
        mDecorView.setOnSystemUiVisibilityChangeListener(this);
    }

    @Override
    public void dismiss() {
        if (!isDilogNoDissmiss)
            super.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart applies a different set of flags. The first visibility change then replaces them
        // with mUiOptions.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    /**
     * mDecorView is always set here, because this listener is only registered inside
     * hideBottomUIMenu, which assigns it first.
     */
    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // 底部导航栏发生变化，立即重新隐藏
        mDecorView.setSystemUiVisibility(mUiOptions);
    }

    @Override
    public void show() {
        hideBottomUIMenu();
        super.show();
    }

    public void setDilogNoDissmiss(boolean dilogNoDissmiss) {
        isDilogNoDissmiss = dilogNoDissmiss;
    }
}
