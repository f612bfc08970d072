/*
 * Hosts a web view built in code that loads the address passed in the intent; Back steps through
 * the page history before leaving, and the view is destroyed with the screen.
 */
package com.zalnotra.ui.activity;

import android.os.Bundle;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnotra.ui.view.X5HelpWebView;

/** Shows a help page of the classroom; the page's address comes in the "url" extra. */
public class HelpWebViewActivity extends AppCompatActivity {

    private X5HelpWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new X5HelpWebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        // Without a "url" extra the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first returns to earlier pages visited in the view; only when no history is left
        // does the screen itself close.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
