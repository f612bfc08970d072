/*
 * Wraps the view tree of the fragment_verification_delete_account layout and exposes its three
 * buttons, three text inputs, two text labels and two row layouts as final fields of matching
 * types. Both inflate overloads end in bind, which looks up each required child by id. bind either
 * builds the binding or throws an exception naming the first id it could not find. The constructor
 * is private, so bind is the only way to get an instance, and every field is set once and is never
 * null.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;
import com.xuexiang.xui.widget.button.ButtonView;

public final class FragmentVerificationDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonView btnCancel;

  @NonNull
  public final ButtonView btnSure;

  @NonNull
  public final ButtonView btnSureDis;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final EditText etTel;

  @NonNull
  public final TextView verEmail;

  @NonNull
  public final TextView verTel;

  @NonNull
  public final LinearLayout viewEmail;

  @NonNull
  public final LinearLayout viewTel;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private FragmentVerificationDeleteAccountBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonView btnCancel, @NonNull ButtonView btnSure, @NonNull ButtonView btnSureDis,
      @NonNull EditText etEmail, @NonNull EditText etNickname, @NonNull EditText etTel,
      @NonNull TextView verEmail, @NonNull TextView verTel, @NonNull LinearLayout viewEmail,
      @NonNull LinearLayout viewTel) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.btnSureDis = btnSureDis;
    this.etEmail = etEmail;
    this.etNickname = etNickname;
    this.etTel = etTel;
    this.verEmail = verEmail;
    this.verTel = verTel;
    this.viewEmail = viewEmail;
    this.viewTel = viewTel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerificationDeleteAccountBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned root is detached and
    // takes no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerificationDeleteAccountBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater only uses parent to build layout
    // parameters and the next lines do the add; attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_verification_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerificationDeleteAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step assigns id before searching, so on break the variable holds the id that came back
    // null; with btn_cancel present and btn_sure absent, the message names btn_sure and
    // btn_sure_dis is never searched.
    missingId: {
      id = R.id.btn_cancel;
      ButtonView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      ButtonView btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.btn_sure_dis;
      ButtonView btnSureDis = ViewBindings.findChildViewById(rootView, id);
      if (btnSureDis == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_nickname;
      EditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.et_tel;
      EditText etTel = ViewBindings.findChildViewById(rootView, id);
      if (etTel == null) {
        break missingId;
      }

      id = R.id.ver_email;
      TextView verEmail = ViewBindings.findChildViewById(rootView, id);
      if (verEmail == null) {
        break missingId;
      }

      id = R.id.ver_tel;
      TextView verTel = ViewBindings.findChildViewById(rootView, id);
      if (verTel == null) {
        break missingId;
      }

      id = R.id.view_email;
      LinearLayout viewEmail = ViewBindings.findChildViewById(rootView, id);
      if (viewEmail == null) {
        break missingId;
      }

      id = R.id.view_tel;
      LinearLayout viewTel = ViewBindings.findChildViewById(rootView, id);
      if (viewTel == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed.
      return new FragmentVerificationDeleteAccountBinding((LinearLayout) rootView, btnCancel,
          btnSure, btnSureDis, etEmail, etNickname, etTel, verEmail, verTel, viewEmail, viewTel);
    }
    // getResourceName turns the numeric id into its full resource name, which makes the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
