/*
 * Binds the bottom_setting_videtool layout: a LinearLayout root with a cancel button, three option
 * ShadowButtons under btn_classroom, btn_googlemeet and btn_zoom, and a title TextView. inflate
 * inflates the layout and passes its root to bind, which checks the five children in that order.
 * bind builds the holder only once all five are present. The first absent child ends the search,
 * and its id, still held in id, is turned into a resource name for the NullPointerException.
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
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;

public final class BottomSettingVidetoolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShadowButton btnCancel;

  @NonNull
  public final ShadowButton btnClassroom;

  @NonNull
  public final ShadowButton btnGooglemeet;

  @NonNull
  public final ShadowButton btnZoom;

  @NonNull
  public final TextView tvTitle;

  private BottomSettingVidetoolBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowButton btnCancel, @NonNull ShadowButton btnClassroom,
      @NonNull ShadowButton btnGooglemeet, @NonNull ShadowButton btnZoom,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClassroom = btnClassroom;
    this.btnGooglemeet = btnGooglemeet;
    this.btnZoom = btnZoom;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSettingVidetoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSettingVidetoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects. When
    // attachToParent is true, the parent, which must then be non-null, receives the root through
    // addView.
    View root = inflater.inflate(R.layout.bottom_setting_videtool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSettingVidetoolBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      ShadowButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_classroom;
      ShadowButton btnClassroom = ViewBindings.findChildViewById(rootView, id);
      if (btnClassroom == null) {
        break missingId;
      }

      // Each step overwrites id before searching, so after a break it identifies exactly the
      // lookup that failed. For example, it holds btn_googlemeet if the first two buttons were
      // found.
      id = R.id.btn_googlemeet;
      ShadowButton btnGooglemeet = ViewBindings.findChildViewById(rootView, id);
      if (btnGooglemeet == null) {
        break missingId;
      }

      id = R.id.btn_zoom;
      ShadowButton btnZoom = ViewBindings.findChildViewById(rootView, id);
      if (btnZoom == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new BottomSettingVidetoolBinding((LinearLayout) rootView, btnCancel, btnClassroom,
          btnGooglemeet, btnZoom, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
