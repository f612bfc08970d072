/*
 * Binds one select_country_dialog_item row, rooted at a RelativeLayout, to two required TextViews.
 * Both inflate overloads end in bind. bind checks item_tv_code and then item_tv_country, and
 * creates the binding only when both are found. Otherwise it throws a NullPointerException
 * carrying the missing resource's name.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;

public final class SelectCountryDialogItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemTvCode;

  @NonNull
  public final TextView itemTvCountry;

  private SelectCountryDialogItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemTvCode, @NonNull TextView itemTvCountry) {
    this.rootView = rootView;
    this.itemTvCode = itemTvCode;
    this.itemTvCountry = itemTvCountry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectCountryDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectCountryDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is created detached, so parent only shapes its layout parameters. It is attached
    // only when requested, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.select_country_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectCountryDialogItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    // item_tv_code is searched first; if it is absent, the error names it even when
    // item_tv_country is also absent.
    missingId: {
      id = R.id.item_tv_code;
      TextView itemTvCode = ViewBindings.findChildViewById(rootView, id);
      if (itemTvCode == null) {
        break missingId;
      }

      id = R.id.item_tv_country;
      TextView itemTvCountry = ViewBindings.findChildViewById(rootView, id);
      if (itemTvCountry == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here
      // after both children were found.
      return new SelectCountryDialogItemBinding((RelativeLayout) rootView, itemTvCode,
          itemTvCountry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
