/*
 * Wraps one inflated form layout and hands out typed references to its eighteen child views plus
 * the root LinearLayout. Both inflate overloads end in bind, which looks up each required id once,
 * in a fixed order. It then either builds the holder or throws, naming the first id it could not
 * find. Callers then reach views through the public final fields and getRoot with no further
 * lookups, and the holder keeps no other state.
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

public final class FragmentForgetPasswordNewBinding implements ViewBinding {
  /**
   * The inflated layout's outermost view; bind casts the view it is given to LinearLayout, so the
   * layout must have a LinearLayout at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSendCode;

  @NonNull
  public final Button btSendCodeEmail;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final LinearLayout eViewEmail;

  @NonNull
  public final LinearLayout eViewPhone;

  @NonNull
  public final TextView forgetThePassword;

  @NonNull
  public final ImageView ivEdtClose;

  @NonNull
  public final Button login;

  @NonNull
  public final LinearLayout loginview;

  @NonNull
  public final LinearLayout privacyAgreementView;

  @NonNull
  public final RadioButton rbPhone;

  @NonNull
  public final RadioButton rbPwd;

  @NonNull
  public final TextView telCodeId;

  @NonNull
  public final EditText textCode;

  @NonNull
  public final EditText textCodeEmail;

  @NonNull
  public final EditText textEmail;

  @NonNull
  public final EditText textPhone;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Private so that instances only come out of bind, which has already checked every reference for
   * null before calling here.
   */
  private FragmentForgetPasswordNewBinding(@NonNull LinearLayout rootView,
      @NonNull Button btSendCode, @NonNull Button btSendCodeEmail, @NonNull CheckBox check,
      @NonNull LinearLayout eViewEmail, @NonNull LinearLayout eViewPhone,
      @NonNull TextView forgetThePassword, @NonNull ImageView ivEdtClose, @NonNull Button login,
      @NonNull LinearLayout loginview, @NonNull LinearLayout privacyAgreementView,
      @NonNull RadioButton rbPhone, @NonNull RadioButton rbPwd, @NonNull TextView telCodeId,
      @NonNull EditText textCode, @NonNull EditText textCodeEmail, @NonNull EditText textEmail,
      @NonNull EditText textPhone, @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.btSendCode = btSendCode;
    this.btSendCodeEmail = btSendCodeEmail;
    this.check = check;
    this.eViewEmail = eViewEmail;
    this.eViewPhone = eViewPhone;
    this.forgetThePassword = forgetThePassword;
    this.ivEdtClose = ivEdtClose;
    this.login = login;
    this.loginview = loginview;
    this.privacyAgreementView = privacyAgreementView;
    this.rbPhone = rbPhone;
    this.rbPwd = rbPwd;
    this.telCodeId = telCodeId;
    this.textCode = textCode;
    this.textCodeEmail = textCodeEmail;
    this.textEmail = textEmail;
    this.textPhone = textPhone;
    this.tvUserAgreement = tvUserAgreement;
  }

  /**
   * Returns the same view that bind received, so callers can attach it or return it as content
   * without another lookup.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root's own layout parameters are not resolved against
   * any container.
   */
  @NonNull
  public static FragmentForgetPasswordNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgetPasswordNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent still supplies layout
    // parameters, and then adds the view itself; parent must be non-null whenever attachToParent
    // is true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_forget_password_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgetPasswordNewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labeled block lets every failed lookup jump to the shared error path below with id still
    // holding the id that failed.
    missingId: {
      id = R.id.bt_send_code;
      // findChildViewById searches the views below rootView for the id and returns null when none
      // matches.
      Button btSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btSendCode == null) {
        break missingId;
      }

      id = R.id.bt_send_code_email;
      Button btSendCodeEmail = ViewBindings.findChildViewById(rootView, id);
      if (btSendCodeEmail == null) {
        break missingId;
      }

      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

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

      // Lookups run in declaration order, so if both rb_phone and text_code are absent the
      // exception names rb_phone, the earlier of the two.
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

      id = R.id.text_code_email;
      EditText textCodeEmail = ViewBindings.findChildViewById(rootView, id);
      if (textCodeEmail == null) {
        break missingId;
      }

      id = R.id.text_email;
      EditText textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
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

      // Reached only when all eighteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new FragmentForgetPasswordNewBinding((LinearLayout) rootView, btSendCode,
          btSendCodeEmail, check, eViewEmail, eViewPhone, forgetThePassword, ivEdtClose, login,
          loginview, privacyAgreementView, rbPhone, rbPwd, telCodeId, textCode, textCodeEmail,
          textEmail, textPhone, tvUserAgreement);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null makes a layout that lost one of these ids fail at
    // bind time rather than at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
