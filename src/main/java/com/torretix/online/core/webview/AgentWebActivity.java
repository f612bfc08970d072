package com.torretix.online.core.webview;

import android.content.Context;

import com.torretix.online.core.BaseActivity;
import com.xuexiang.xpage.core.PageOption;

/**
 * Activity that shows a web page ({@link XPageWebViewFragment}).
 */
public class AgentWebActivity extends BaseActivity {

    /**
     * Opens the url in a new web page activity; with verifyToken the student's token is sent
     * with the request.
     */
    public static void goWeb(Context context, String url, String title, Boolean verifyToken) {
        PageOption.to(XPageWebViewFragment.class)
                .setNewActivity(true, AgentWebActivity.class)
                .putString(XPageWebViewFragment.KEY_URL, url)
                .putString(XPageWebViewFragment.KEY_TITLE, title)
                .putBoolean(XPageWebViewFragment.KEY_VERIFY_TOKEN, verifyToken != null && verifyToken)
                .open(context);
    }
}
