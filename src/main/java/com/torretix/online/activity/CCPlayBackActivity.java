/*
 * Shows a playback page in a full-screen landscape WebView, loading the address passed in the
 * "playback_url" intent extra with JavaScript enabled. The activity forwards its pause, resume and
 * destroy callbacks to the WebView, and the back key walks the page history before it leaves the
 * screen.
 */
package com.torretix.online.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gyf.immersionbar.ImmersionBar;
import com.torretix.online.R;
import com.torretix.online.core.BaseActivity;

public class CCPlayBackActivity extends BaseActivity {

    /**
     * Set in onCreate; every later lifecycle method and onBackPressed reads it without a null
     * check, so onCreate must run first.
     */
    WebView wvPlayback;

    @Override
    public void onBackPressed() {
        // Back steps through pages opened inside the WebView first; only once no history is left
        // does the activity close.
        if (wvPlayback.canGoBack()) {
            wvPlayback.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 状态栏字体颜色
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();

        // The URL arrives from the starting intent; nothing here checks it before it is handed to
        // loadUrl.
        String url = getIntent().getStringExtra("playback_url");

        wvPlayback = findViewById(R.id.wv_playback);

        // 设置当前 Activity 为横屏模式
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // 支持JS脚本
        wvPlayback.getSettings().setJavaScriptEnabled(true);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        wvPlayback.setWebViewClient(new WebViewClient());

        wvPlayback.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the WebView is released last.
        wvPlayback.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        wvPlayback.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        wvPlayback.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ccplay_back;
    }
}
