/*
 * Binds the review_ok_coin_dialog view tree, rooted at a LinearLayout, to two required children: a
 * LinearLayout and a RelativeLayout. Inflating or binding an existing view both go through bind.
 * bind checks coin5 and then container, and builds the binding only when both exist. A missing
 * child raises a NullPointerException with its resource name.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;

public final class ReviewOkCoinDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout coin5;

  @NonNull
  public final RelativeLayout container;

  private ReviewOkCoinDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout coin5, @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.coin5 = coin5;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewOkCoinDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewOkCoinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.review_ok_coin_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewOkCoinDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    // coin5 is checked first, so if both children are absent the error reports coin5 and container
    // is never searched.
    missingId: {
      id = R.id.coin5;
      LinearLayout coin5 = ViewBindings.findChildViewById(rootView, id);
      if (coin5 == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The casts in the lookups and here are unchecked until run time; a child or root of a
      // different class throws ClassCastException.
      return new ReviewOkCoinDialogBinding((LinearLayout) rootView, coin5, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
