/*
 * Inflates the need_bind_dialog_layout resource and holds typed references to its LinearLayout
 * root, one Button and two TextViews. Both inflate overloads end in bind, and bind can also be
 * called on a view that is already inflated. It looks up each child by ID and calls the private
 * constructor only after every lookup succeeds, so each public field of a returned instance is
 * non-null. If a child is missing, it throws a NullPointerException naming that resource.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;

public final class NeedBindDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvPhoneDialog;

  private NeedBindDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnRegister,
      @NonNull TextView tvBind, @NonNull TextView tvPhoneDialog) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.tvBind = tvBind;
    this.tvPhoneDialog = tvPhoneDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NeedBindDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the root's layout_ attributes get no parent to turn
    // them into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NeedBindDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching by hand lets parent supply layout params without being
    // changed. When attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.need_bind_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NeedBindDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block to the shared error path, with id still
    // holding the ID that was not found. For example, if tv_bind is absent, id equals R.id.tv_bind
    // when the block exits and btn_register has already been found.
    missingId: {
      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.tv_bind;
      TextView tvBind = ViewBindings.findChildViewById(rootView, id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tv_phone_dialog;
      TextView tvPhoneDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneDialog == null) {
        break missingId;
      }

      return new NeedBindDialogLayoutBinding((LinearLayout) rootView, btnRegister, tvBind,
          tvPhoneDialog);
    }
    // getResourceName turns the int ID into its package:type/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
