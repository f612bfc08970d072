/*
 * Shows a web page in a title-less dialog. newInstance stores a JSON string in the fragment's
 * arguments, and onCreateDialog reads that string's "url" field and loads it in a
 * JavaScript-enabled WebView that fills the dialog. A tap outside the dialog closes it.
 */
package com.pritalio.libclass.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/** A dialog over the classroom showing the page whose "url" the web classroom passes. */
public class WebViewDialogFragment extends DialogFragment {

    private static final String ARG_DATA = "data";

    public static WebViewDialogFragment newInstance(String data) {
        WebViewDialogFragment fragment = new WebViewDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing the
        // link to another app.
        webView.setWebViewClient(new WebViewClient());
        String url = null;
        String data = getArguments() != null ? getArguments().getString(ARG_DATA) : null;
        if (data != null) {
            try {
                JSONObject json = JSON.parseObject(data);
                url = json.getString("url");
            } catch (Exception e) {
                // Any exception while parsing or reading the field leaves url null, so the dialog
                // opens blank instead of failing.
                url = null;
            }
        }
        // A missing or empty url skips loading, leaving the WebView empty.
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
        dialog.setContentView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
