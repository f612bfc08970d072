/*
 * Wraps the fragment_login_new layout in a binding whose twenty-two public final fields each hold
 * one child view, with the root kept private behind getRoot. Either inflate overload builds the
 * view tree and passes its root to bind. bind looks up every child by id in a fixed order and
 * calls the private constructor only once all of them are found. A missing child stops the search
 * at that point, and bind throws a NullPointerException naming its resource id. Every child is
 * required, so the layout must contain all of them even when some are hidden at run time.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;

/**
 * Typed to the interface, it can be passed to code that only needs getRoot.
 */
public final class FragmentLoginNewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts it to LinearLayout before it is stored.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSendCode;

  @NonNull
  public final CheckBox cbShowPwd;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final LinearLayout eViewEmail;

  @NonNull
  public final LinearLayout eViewPhone;

  @NonNull
  public final TextView forgetThePassword;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivEdtClose;

  @NonNull
  public final Button login;

  @NonNull
  public final ImageView loginPhone;

  @NonNull
  public final ImageView loginWx;

  @NonNull
  public final LinearLayout loginview;

  @NonNull
  public final LinearLayout privacyAgreementView;

  @NonNull
  public final RadioButton rbPhone;

  @NonNull
  public final RadioButton rbPwd;

  @NonNull
  public final TextView registerWarn;

  @NonNull
  public final TextView telCodeId;

  @NonNull
  public final EditText textCode;

  @NonNull
  public final EditText textEmail;

  @NonNull
  public final EditText textPassword;

  @NonNull
  public final EditText textPhone;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Private, so the only way in is bind, which has already checked each of the twenty-three
   * arguments against null.
   */
  private FragmentLoginNewBinding(@NonNull LinearLayout rootView, @NonNull Button btSendCode,
      @NonNull CheckBox cbShowPwd, @NonNull CheckBox check, @NonNull LinearLayout eViewEmail,
      @NonNull LinearLayout eViewPhone, @NonNull TextView forgetThePassword,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivEdtClose, @NonNull Button login,
      @NonNull ImageView loginPhone, @NonNull ImageView loginWx, @NonNull LinearLayout loginview,
      @NonNull LinearLayout privacyAgreementView, @NonNull RadioButton rbPhone,
      @NonNull RadioButton rbPwd, @NonNull TextView registerWarn, @NonNull TextView telCodeId,
      @NonNull EditText textCode, @NonNull EditText textEmail, @NonNull EditText textPassword,
      @NonNull EditText textPhone, @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.btSendCode = btSendCode;
    this.cbShowPwd = cbShowPwd;
    this.check = check;
    this.eViewEmail = eViewEmail;
    this.eViewPhone = eViewPhone;
    this.forgetThePassword = forgetThePassword;
    this.ivAvatar = ivAvatar;
    this.ivEdtClose = ivEdtClose;
    this.login = login;
    this.loginPhone = loginPhone;
    this.loginWx = loginWx;
    this.loginview = loginview;
    this.privacyAgreementView = privacyAgreementView;
    this.rbPhone = rbPhone;
    this.rbPwd = rbPwd;
    this.registerWarn = registerWarn;
    this.telCodeId = telCodeId;
    this.textCode = textCode;
    this.textEmail = textEmail;
    this.textPassword = textPassword;
    this.textPhone = textPhone;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is this layout's root, not the parent. The parent is
    // still passed so the root gets layout params that fit it.
    View root = inflater.inflate(R.layout.fragment_login_new, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, means a caller passing attachToParent as true must also
      // pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each lookup sets id first, so that a break leaves id naming the view that failed. Example:
    // if text_phone is absent, the twenty lookups before it succeed, id stays R.id.text_phone, and
    // tv_user_agreement is never searched for.
    missingId: {
      id = R.id.bt_send_code;
      Button btSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btSendCode == null) {
        break missingId;
      }

      id = R.id.cb_show_pwd;
      CheckBox cbShowPwd = ViewBindings.findChildViewById(rootView, id);
      if (cbShowPwd == null) {
        break missingId;
      }

      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      // Both the email and the phone containers are required. A view hidden by its visibility is
      // still found by id, so one that is not shown does not make bind fail; only a view missing
      // from the layout does.
      id = R.id.e_view_email;
      LinearLayout eViewEmail = ViewBindings.findChildViewById(rootView, id);
      if (eViewEmail == null) {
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

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_edt_close;
      ImageView ivEdtClose = ViewBindings.findChildViewById(rootView, id);
      if (ivEdtClose == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.login_phone;
      ImageView loginPhone = ViewBindings.findChildViewById(rootView, id);
      if (loginPhone == null) {
        break missingId;
      }

      id = R.id.login_wx;
      ImageView loginWx = ViewBindings.findChildViewById(rootView, id);
      if (loginWx == null) {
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

      // Both radio buttons are looked up on their own; bind does not check how they relate or
      // which one is checked.
      id = R.id.rb_phone;
      RadioButton rbPhone = ViewBindings.findChildViewById(rootView, id);
      if (rbPhone == null) {
        break missingId;
      }

      id = R.id.rb_pwd;
      RadioButton rbPwd = ViewBindings.findChildViewById(rootView, id);
      if (rbPwd == null) {
        break missingId;
      }

      id = R.id.register_warn;
      TextView registerWarn = ViewBindings.findChildViewById(rootView, id);
      if (registerWarn == null) {
        break missingId;
      }

      id = R.id.tel_code_id;
      TextView telCodeId = ViewBindings.findChildViewById(rootView, id);
      if (telCodeId == null) {
        break missingId;
      }

      id = R.id.text_code;
      EditText textCode = ViewBindings.findChildViewById(rootView, id);
      if (textCode == null) {
        break missingId;
      }

      id = R.id.text_email;
      EditText textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.text_password;
      EditText textPassword = ViewBindings.findChildViewById(rootView, id);
      if (textPassword == null) {
        break missingId;
      }

      id = R.id.text_phone;
      EditText textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed. Any other type throws
      // ClassCastException here even after all twenty-two children were found.
      return new FragmentLoginNewBinding((LinearLayout) rootView, btSendCode, cbShowPwd, check,
          eViewEmail, eViewPhone, forgetThePassword, ivAvatar, ivEdtClose, login, loginPhone,
          loginWx, loginview, privacyAgreementView, rbPhone, rbPwd, registerWarn, telCodeId,
          textCode, textEmail, textPassword, textPhone, tvUserAgreement);
    }
    // Only a break from the block above reaches this point. getResourceName turns the failing id
    // into its full resource name for the exception message, which makes a layout that lacks a
    // required view easy to identify.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
