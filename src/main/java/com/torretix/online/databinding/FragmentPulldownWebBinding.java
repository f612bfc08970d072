/*
 * Holds the views of fragment_pulldown_web, whose root is a SmartRefreshLayout that contains a
 * LollipopFixedWebView. The inflate overloads create that layout and pass it to bind. bind casts
 * the root and looks up the web view by id, so every instance it returns has both views set.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;
import com.torretix.online.core.webview.LollipopFixedWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentPulldownWebBinding implements ViewBinding {

  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LollipopFixedWebView webView;

  private FragmentPulldownWebBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LollipopFixedWebView webView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPulldownWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPulldownWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the branch below decides. When attachToParent is true, parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_pulldown_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPulldownWebBinding bind(@NonNull View rootView) {
    // The root itself is the refresh layout, so refreshLayout and rootView are the same object.
    // The cast throws ClassCastException if the root is some other type.
    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

    LollipopFixedWebView webView = ViewBindings.findChildViewById(rootView, R.id.webView);
    // A missing web view fails at once, and the exception message carries the resource name of the
    // id.
    if (webView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.webView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentPulldownWebBinding((SmartRefreshLayout) rootView, refreshLayout, webView);
  }
}
