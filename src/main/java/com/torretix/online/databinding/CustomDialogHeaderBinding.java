/*
 * Wraps the custom_dialog_header layout, whose root is a LinearLayout holding one required
 * TextView, tv_custom_title. Both inflate methods build the view and pass it to bind, which checks
 * that the child exists and then builds the holder.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;

/**
 * 标题栏
 *
 */
public final class CustomDialogHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCustomTitle;

  private CustomDialogHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCustomTitle) {
    this.rootView = rootView;
    this.tvCustomTitle = tvCustomTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater only uses parent for layout parameters;
    // addView attaches when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_dialog_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_custom_title;
      TextView tvCustomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTitle == null) {
        break missingId;
      }

      return new CustomDialogHeaderBinding((LinearLayout) rootView, tvCustomTitle);
    }
    // Reached only through the break, with id still holding tv_custom_title; getResourceName turns
    // it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
