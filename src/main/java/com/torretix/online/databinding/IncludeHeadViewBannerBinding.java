/*
 * Wraps the home banner layout, whose root is itself the banner widget, so sibSimpleUsage and
 * getRoot return the same MySimpleImageBanner object. Inflate calls bind, which only checks for
 * null and casts, so no child lookup can fail.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.online.R;
import com.torretix.online.fragment.main.home.MySimpleImageBanner;

public final class IncludeHeadViewBannerBinding implements ViewBinding {
  @NonNull
  private final MySimpleImageBanner rootView;

  @NonNull
  public final MySimpleImageBanner sibSimpleUsage;

  private IncludeHeadViewBannerBinding(@NonNull MySimpleImageBanner rootView,
      @NonNull MySimpleImageBanner sibSimpleUsage) {
    this.rootView = rootView;
    this.sibSimpleUsage = sibSimpleUsage;
  }

  @Override
  @NonNull
  public MySimpleImageBanner getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeHeadViewBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeHeadViewBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here. Attaching, when requested, is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.include_head_view_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeHeadViewBannerBinding bind(@NonNull View rootView) {
    // A null root would otherwise pass both casts and produce a binding holding nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MySimpleImageBanner sibSimpleUsage = (MySimpleImageBanner) rootView;

    return new IncludeHeadViewBannerBinding((MySimpleImageBanner) rootView, sibSimpleUsage);
  }
}
