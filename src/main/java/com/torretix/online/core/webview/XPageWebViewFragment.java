package com.torretix.online.core.webview;

import com.torretix.online.AppJavaScriptProxy;
import com.torretix.online.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.torretix.online.fragment.landing_page.LandingFragment;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.core.PageOption;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's web page: a WebView that loads the url given under {@link #KEY_URL}. With
 * {@link #KEY_VERIFY_TOKEN} the student's token goes with the request as the "token" header.
 * Back goes back in the page's history before it closes the page.
 */
@Page(name = "XPageWebViewFragment")
public class XPageWebViewFragment extends XPageFragment {

    public static final String KEY_URL = "base.webview.key_url";
    public static final String KEY_TITLE = "base.webview.key_title";
    public static final String KEY_VERIFY_TOKEN = "base.webview.key_verify_token";

    private LollipopFixedWebView mWebView;
    private AppJavaScriptProxy mBridge;

    /**
     * Opens the url in this page, in the activity of the given page.
     */
    public static Fragment openUrl(XPageFragment fragment, String url) {
        return PageOption.to(XPageWebViewFragment.class)
                .putString(KEY_URL, url)
                .open(fragment);
    }

    /**
     * Opens the url in this page, from any context.
     */
    public static Fragment openUrl(Context context, String url) {
        return PageOption.to(XPageWebViewFragment.class)
                .setNewActivity(true)
                .putString(KEY_URL, url)
                .open(context);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        mWebView = new LollipopFixedWebView(inflater.getContext());
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return mWebView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                bridgeFor(url);
                return false;
            }
        });
        mBridge = new AppJavaScriptProxy(getActivity(), R.mipmap.ic_launcher);
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        String title = args.getString(KEY_TITLE);
        if (!TextUtils.isEmpty(title) && getActivity() != null) {
            getActivity().setTitle(title);
        }
        String url = args.getString(KEY_URL);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        bridgeFor(url);
        if (args.getBoolean(KEY_VERIFY_TOKEN, false) && TokenUtils.hasToken()) {
            Map<String, String> headers = new HashMap<>();
            headers.put("token", TokenUtils.getToken());
            mWebView.loadUrl(url, headers);
        } else {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Gives the page that loads next the app's bridge only when url is on the app's own site (its
     * API host or its landing host); a page of any other site gets no bridge.
     */
    private void bridgeFor(String url) {
        Uri page = Uri.parse(url);
        for (String site : new String[]{SettingUtils.getApiURL(), LandingFragment.HTTP_DOMAIN}) {
            Uri own = Uri.parse(site);
            if (TextUtils.equals(page.getScheme(), own.getScheme()) && page.getHost() != null
                    && page.getHost().equalsIgnoreCase(own.getHost()) && page.getPort() == own.getPort()) {
                mWebView.addJavascriptInterface(mBridge, "AppJavaScriptProxy");
                return;
            }
        }
        mWebView.removeJavascriptInterface("AppJavaScriptProxy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            WebBackForwardList history = mWebView.copyBackForwardList();
            bridgeFor(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}
