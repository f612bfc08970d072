/*
 * Binds one select_account_adapter_item row, rooted at a RelativeLayout, to two image views, four
 * text views and the root itself. bind finds the six children in a fixed order and builds the
 * binding only when all are present. rlItem is taken from the root rather than looked up, so it
 * and getRoot return the same object. Any missing child stops binding with a NullPointerException
 * naming that resource.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;

public final class SelectAccountAdapterItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivEnter;

  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvLastTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvState;

  private SelectAccountAdapterItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivEnter, @NonNull RelativeLayout rlItem,
      @NonNull TextView tvAge, @NonNull TextView tvLastTime, @NonNull TextView tvName,
      @NonNull TextView tvState) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivEnter = ivEnter;
    this.rlItem = rlItem;
    this.tvAge = tvAge;
    this.tvLastTime = tvLastTime;
    this.tvName = tvName;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectAccountAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectAccountAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached so parent only provides layout parameters. Adding it to parent
    // here happens only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.select_account_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectAccountAdapterItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    // Each check sets id first, so the error names the first child missing in the order iv_avatar,
    // iv_enter, tv_age, tv_last_time, tv_name, tv_state. If tv_age and tv_state are both absent,
    // only tv_age is reported.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_enter;
      ImageView ivEnter = ViewBindings.findChildViewById(rootView, id);
      if (ivEnter == null) {
        break missingId;
      }

      // rlItem is the root view itself, so it needs no search and no null check. findChildViewById
      // searches below the root and would not return the root. Because no id is set here, a root
      // that is not a RelativeLayout fails with ClassCastException, not the missing-view error.
      RelativeLayout rlItem = (RelativeLayout) rootView;

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_last_time;
      TextView tvLastTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLastTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as rlItem, so both fields refer to one
      // view.
      return new SelectAccountAdapterItemBinding((RelativeLayout) rootView, ivAvatar, ivEnter,
          rlItem, tvAge, tvLastTime, tvName, tvState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
