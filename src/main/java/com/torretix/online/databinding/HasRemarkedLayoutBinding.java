/*
 * Binds the has_remarked_layout view tree, which exposes only its ConstraintLayout root and no
 * child views. bind therefore only checks for null and casts.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.online.R;

public final class HasRemarkedLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private HasRemarkedLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HasRemarkedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HasRemarkedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.has_remarked_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HasRemarkedLayoutBinding bind(@NonNull View rootView) {
    // No child lookup would touch rootView here, so without this check a null root would be cast
    // and stored, producing a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the layout's root is not a ConstraintLayout.
    return new HasRemarkedLayoutBinding((ConstraintLayout) rootView);
  }
}
