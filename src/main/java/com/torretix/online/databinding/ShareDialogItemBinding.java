/*
 * Binds one share_dialog_item row, rooted at a LinearLayout, to the root itself (llContainer), a
 * RadiusImageView and a TextView. bind takes llContainer straight from the root and then looks up
 * the other two children in order. It constructs the binding only when both children are present.
 * A missing child raises a NullPointerException naming its resource.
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
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public final class ShareDialogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RadiusImageView rivItem;

  @NonNull
  public final TextView tvSubTitle;

  private ShareDialogItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContainer, @NonNull RadiusImageView rivItem,
      @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.rivItem = rivItem;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached, so parent only shapes its layout parameters. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.share_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDialogItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // llContainer is the root view, not a lookup, so there is no null check. This cast runs
      // before any id is set, so a non-LinearLayout root fails with ClassCastException rather than
      // the missing-view error.
      LinearLayout llContainer = (LinearLayout) rootView;

      // id is assigned only from here on, so every break below leaves it naming riv_item or
      // tv_sub_title, whichever is found absent first.
      id = R.id.riv_item;
      RadiusImageView rivItem = ViewBindings.findChildViewById(rootView, id);
      if (rivItem == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // rootView and llContainer are the same view, so getRoot and llContainer return one object.
      return new ShareDialogItemBinding((LinearLayout) rootView, llContainer, rivItem, tvSubTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
