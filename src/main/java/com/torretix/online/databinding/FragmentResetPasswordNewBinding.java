/*
 * Binds the reset-password layout to typed, final fields for its 11 child views, among them two
 * EditTexts, three CheckBoxes and a Button. Both inflate overloads build the view tree and hand
 * its root to bind. bind looks up each child by id and throws a NullPointerException naming the
 * first one that is absent; otherwise it passes all of them to the private constructor. getRoot
 * returns the LinearLayout root that is to be displayed.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;

public final class FragmentResetPasswordNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding only exposes views and keeps no text, checked state or listeners of its own, so
   * these are read and set on the views directly.
   */
  @NonNull
  public final CheckBox cbShowPwdPhoneConfirm;

  @NonNull
  public final CheckBox cbShowPwdPhoneNew;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final LinearLayout eViewPhone;

  @NonNull
  public final TextView forgetThePassword;

  @NonNull
  public final Button login;

  @NonNull
  public final LinearLayout loginview;

  @NonNull
  public final LinearLayout privacyAgreementView;

  @NonNull
  public final EditText textPasswordPhoneConfirm;

  @NonNull
  public final EditText textPasswordPhoneNew;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The argument order
   * must match the call in bind; the two EditTexts and three CheckBoxes share types, so swapping
   * them would compile but cross the fields.
   */
  private FragmentResetPasswordNewBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbShowPwdPhoneConfirm, @NonNull CheckBox cbShowPwdPhoneNew,
      @NonNull CheckBox check, @NonNull LinearLayout eViewPhone,
      @NonNull TextView forgetThePassword, @NonNull Button login, @NonNull LinearLayout loginview,
      @NonNull LinearLayout privacyAgreementView, @NonNull EditText textPasswordPhoneConfirm,
      @NonNull EditText textPasswordPhoneNew, @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.cbShowPwdPhoneConfirm = cbShowPwdPhoneConfirm;
    this.cbShowPwdPhoneNew = cbShowPwdPhoneNew;
    this.check = check;
    this.eViewPhone = eViewPhone;
    this.forgetThePassword = forgetThePassword;
    this.login = login;
    this.loginview = loginview;
    this.privacyAgreementView = privacyAgreementView;
    this.textPasswordPhoneConfirm = textPasswordPhoneConfirm;
    this.textPasswordPhoneNew = textPasswordPhoneNew;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the returned root is unattached and has no layout params from a
   * container.
   */
  @NonNull
  public static FragmentResetPasswordNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent with attachToRoot false gives layout params while still returning
   * this layout's root for bind. attachToParent true then adds the root by hand, which requires
   * parent to be non-null.
   */
  @NonNull
  public static FragmentResetPasswordNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reset_password_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in the order below, starting with cb_show_pwd_phone_confirm. If several views
   * are missing, the error names the earliest of them in that order.
   */
  @NonNull
  public static FragmentResetPasswordNewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.cb_show_pwd_phone_confirm;
      CheckBox cbShowPwdPhoneConfirm = ViewBindings.findChildViewById(rootView, id);
      if (cbShowPwdPhoneConfirm == null) {
        break missingId;
      }

      id = R.id.cb_show_pwd_phone_new;
      CheckBox cbShowPwdPhoneNew = ViewBindings.findChildViewById(rootView, id);
      if (cbShowPwdPhoneNew == null) {
        break missingId;
      }

      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.e_view_phone;
      LinearLayout eViewPhone = ViewBindings.findChildViewById(rootView, id);
      if (eViewPhone == null) {
        break missingId;
      }

      id = R.id.forget_the_password;
      TextView forgetThePassword = ViewBindings.findChildViewById(rootView, id);
      if (forgetThePassword == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.loginview;
      LinearLayout loginview = ViewBindings.findChildViewById(rootView, id);
      if (loginview == null) {
        break missingId;
      }

      id = R.id.privacy_agreement_view;
      LinearLayout privacyAgreementView = ViewBindings.findChildViewById(rootView, id);
      if (privacyAgreementView == null) {
        break missingId;
      }

      id = R.id.text_password_phone_confirm;
      EditText textPasswordPhoneConfirm = ViewBindings.findChildViewById(rootView, id);
      if (textPasswordPhoneConfirm == null) {
        break missingId;
      }

      id = R.id.text_password_phone_new;
      EditText textPasswordPhoneNew = ViewBindings.findChildViewById(rootView, id);
      if (textPasswordPhoneNew == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; otherwise a
      // ClassCastException is thrown here.
      return new FragmentResetPasswordNewBinding((LinearLayout) rootView, cbShowPwdPhoneConfirm,
          cbShowPwdPhoneNew, check, eViewPhone, forgetThePassword, login, loginview,
          privacyAgreementView, textPasswordPhoneConfirm, textPasswordPhoneNew, tvUserAgreement);
    }
    // Converts the failed int id into its resource name so the message carries a readable id such
    // as id/check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
