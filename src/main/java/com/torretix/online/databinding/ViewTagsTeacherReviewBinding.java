/*
 * Binds a layout whose root is a ConstraintLayout and which exposes no child views, so the binding
 * holds only the root. bind does no child lookups. It rejects a null root with
 * NullPointerException and otherwise casts it, failing with ClassCastException if the root is
 * another type.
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

public final class ViewTagsTeacherReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ViewTagsTeacherReviewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTagsTeacherReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTagsTeacherReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout parameters here. Attaching, when asked for, is done by addView, so
    // a null parent cannot be combined with attachToParent true.
    View root = inflater.inflate(R.layout.view_tags_teacher_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTagsTeacherReviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewTagsTeacherReviewBinding((ConstraintLayout) rootView);
  }
}
