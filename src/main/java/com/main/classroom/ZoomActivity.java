/*
 * Shows a web meeting page, taken from the "url" intent extra, in a landscape WebView with
 * immersive bars. onCreate loads the page, enables JavaScript and DOM storage, lets media start
 * without a user gesture, and asks for whichever of the microphone, camera and audio-settings
 * permissions are not yet held. The page's own media requests go through onPermissionRequest and
 * are granted only when isLaunchOrigin matches the request origin to the launch URL. Back first
 * steps through the WebView history and offers to leave only when none is left, while the close
 * button offers to leave straight away.
 */
package com.main.classroom;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;

public class ZoomActivity extends Activity {
    private WebView webView;
    /**
     * Request code for the single combined permission request made in onCreate.
     */
    private static final int MY_PERMISSIONS_RECORD_AUDIO = 1;
    private static final int MY_PERMISSIONS_CAMERA = 1;
    private static final int MY_PERMISSIONS_MODIFY_AUDIO_SETTINGS = 1;

    /**
     * Confirmation for leaving. Confirming finishes the activity on the UI thread, cancelling
     * closes the dialog, and a tap outside also dismisses it.
     */
    private void showExit() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.remind);
            builder.setMessage(R.string.logouts);
            builder.setPositiveButton(R.string.QQEsure, (dialog, i) -> runOnUiThread(() -> finish())).setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.cancel());
            Dialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Example: after following two links, two back presses return to the launch page, and the
        // third opens the exit dialog.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            showExit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation and immersive bars are set before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ImmersionBar.with(this).init();
        setContentView(R.layout.zoom_act);
        webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new MyWebClient());
        Intent intentU = getIntent();
        // A missing extra leaves url null, and isLaunchOrigin then denies every media request from
        // the page.
        String url = intentU.getStringExtra("url");
        findViewById(R.id.close).setOnClickListener(view -> {
            showExit();
        });
        webView.loadUrl(url);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // Cached copies are used whenever present, even expired ones, and the network only on a
        // cache miss.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            @TargetApi(21)
            public void onPermissionRequest(final PermissionRequest request) {
                // All requested resources, such as camera or microphone, are granted together when
                // scheme, host and port match the launch URL; any other origin is denied outright.
                if (isLaunchOrigin(request.getOrigin(), url)) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }
        });
        // Only permissions not already held are collected, and a single request covers all of
        // them. When every one is already granted, no prompt appears. The result goes straight to
        // the base class.
        List<String> missing = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.RECORD_AUDIO);
        }

        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            missing.add(android.Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), MY_PERMISSIONS_RECORD_AUDIO);
        }
    }

    private static boolean isLaunchOrigin(Uri origin, String launchUrl) {
        if (origin == null || launchUrl == null) {
            return false;
        }
        Uri launch = Uri.parse(launchUrl);
        return origin.getScheme() != null && origin.getScheme().equalsIgnoreCase(launch.getScheme())
                && origin.getHost() != null && origin.getHost().equalsIgnoreCase(launch.getHost())
                && origin.getPort() == launch.getPort();
    }

    /**
     * Keeps navigation inside this WebView, answers certificate errors with a dialog, and closes
     * the activity on the logout address.
     */
    public class MyWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView web, String url, Bitmap bitmap) {
            super.onPageStarted(web, url, bitmap);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every path through this dialog calls handler.cancel, so the load with the failing
            // certificate stops. The two buttons differ only in label.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage("SSL certificate validation failed\n");
            builder.setPositiveButton("OK", (dialog, which) -> handler.cancel());
            builder.setNegativeButton("cancel", (dialog, which) -> handler.cancel());
            builder.setOnKeyListener((dialog, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    handler.cancel();
                    dialog.dismiss();
                    return true;
                }
                return false;
            });

            builder.create().show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView img, String url) {
            // A URL containing the logout address closes the activity, and returning false lets
            // the WebView go on loading it. Every other URL is loaded into the same WebView, and
            // returning true marks it as handled here.
            if (url.contains("https://www.logout.com")) {
                ZoomActivity.this.finish();
                return false;
            }
            img.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
