/*
 * Wraps the custom_qmessage_dialog layout: a ConstraintLayout root with an ImageButton, an
 * XUILinearLayout and an ImageView, all of which must be present. Both inflate overloads create
 * the view tree and pass it to bind. bind looks up the three children and returns a holder whose
 * public fields give direct access to them.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public final class CustomQmessageDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btClose;

  @NonNull
  public final XUILinearLayout ftlView;

  @NonNull
  public final ImageView imgTeacher;

  private CustomQmessageDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btClose, @NonNull XUILinearLayout ftlView,
      @NonNull ImageView imgTeacher) {
    this.rootView = rootView;
    this.btClose = btClose;
    this.ftlView = ftlView;
    this.imgTeacher = imgTeacher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomQmessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomQmessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself; a non-null parent only supplies layout parameters,
    // and addView below does the attaching when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_qmessage_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomQmessageDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in the shared variable, so a break leaves id naming the
    // first child that was not found; bt_close is checked before ftl_view, and ftl_view before
    // img_teacher.
    missingId: {
      id = R.id.bt_close;
      ImageButton btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.ftl_view;
      XUILinearLayout ftlView = ViewBindings.findChildViewById(rootView, id);
      if (ftlView == null) {
        break missingId;
      }

      id = R.id.img_teacher;
      ImageView imgTeacher = ViewBindings.findChildViewById(rootView, id);
      if (imgTeacher == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a ConstraintLayout.
      return new CustomQmessageDialogBinding((ConstraintLayout) rootView, btClose, ftlView,
          imgTeacher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
