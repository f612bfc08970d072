/*
 * Wraps the information strip layout: an XUILinearLayout root holding a "more" row and a
 * MarqueeView. Inflate calls bind, which looks up the two children in order, stops at the first
 * missing one and reports its resource name in a NullPointerException. informationView is the root
 * itself, so it and getRoot refer to the same object.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.textview.marqueen.MarqueeView;

public final class IncludeHeadViewInformationBinding implements ViewBinding {
  @NonNull
  private final XUILinearLayout rootView;

  @NonNull
  public final LinearLayout informationMore;

  @NonNull
  public final XUILinearLayout informationView;

  @NonNull
  public final MarqueeView marqueeView;

  private IncludeHeadViewInformationBinding(@NonNull XUILinearLayout rootView,
      @NonNull LinearLayout informationMore, @NonNull XUILinearLayout informationView,
      @NonNull MarqueeView marqueeView) {
    this.rootView = rootView;
    this.informationMore = informationMore;
    this.informationView = informationView;
    this.marqueeView = marqueeView;
  }

  @Override
  @NonNull
  public XUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeHeadViewInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeHeadViewInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so parent only supplies layout parameters. addView below does the attaching
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_head_view_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeHeadViewInformationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup assigns id first, so after a break the code outside the block knows which
      // child was missing.
      id = R.id.information_more;
      LinearLayout informationMore = ViewBindings.findChildViewById(rootView, id);
      if (informationMore == null) {
        break missingId;
      }

      // This cast needs no lookup and cannot break the block. A root of another class throws
      // ClassCastException instead.
      XUILinearLayout informationView = (XUILinearLayout) rootView;

      id = R.id.marqueeView;
      MarqueeView marqueeView = ViewBindings.findChildViewById(rootView, id);
      if (marqueeView == null) {
        break missingId;
      }

      return new IncludeHeadViewInformationBinding((XUILinearLayout) rootView, informationMore, informationView, marqueeView);
    }
    // getResourceName gives the full package:type/entry form, so a missing marquee yields a
    // message ending in id/marqueeView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
