/*
 * Wraps dialog_chooes_curriculum_item, a LinearLayout row holding a TextView c_name1 and an
 * XUIAlphaImageButton remove_c1, both required. The inflate overloads create the row and pass it
 * to bind. bind looks up both children and returns the holder, or throws a NullPointerException
 * naming the first missing id.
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
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;

public final class DialogChooesCurriculumItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cName1;

  @NonNull
  public final XUIAlphaImageButton removeC1;

  private DialogChooesCurriculumItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cName1, @NonNull XUIAlphaImageButton removeC1) {
    this.rootView = rootView;
    this.cName1 = cName1;
    this.removeC1 = removeC1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooesCurriculumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooesCurriculumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater read layout parameters from it
    // without adding the row; addView below attaches the row only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_chooes_curriculum_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooesCurriculumItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // c_name1 is checked first, so if both children are missing the message names c_name1.
      id = R.id.c_name1;
      TextView cName1 = ViewBindings.findChildViewById(rootView, id);
      if (cName1 == null) {
        break missingId;
      }

      id = R.id.remove_c1;
      XUIAlphaImageButton removeC1 = ViewBindings.findChildViewById(rootView, id);
      if (removeC1 == null) {
        break missingId;
      }

      // Throws ClassCastException if the row's root is not a LinearLayout.
      return new DialogChooesCurriculumItemBinding((LinearLayout) rootView, cName1, removeC1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
