/*
 * Binds the fragment_login_cp_top layout to typed final fields, one for each child view the code
 * needs. inflate creates the view tree and hands its root to bind. bind looks up thirteen children
 * by id in a fixed order and constructs the binding only when all of them are present. The first
 * child that is not found ends the search, and bind throws a NullPointerException carrying that
 * view's resource name. bind casts the root to LinearLayout, so the layout's top element must be
 * one.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;

/**
 * Several ids here, such as check, login and text_email, also appear in the other login bindings.
 * bind searches only under the root it is given, so the same id in another layout does not get in
 * the way.
 */
public final class FragmentLoginCpTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSendCode;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final LinearLayout eView;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final Button login;

  @NonNull
  public final TextView password;

  @NonNull
  public final LinearLayout privacyAgreementView;

  @NonNull
  public final TextView telCode;

  @NonNull
  public final EditText textEmail;

  @NonNull
  public final EditText textPassword;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvPrivacyAgreement;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Private; only bind calls it, after each view has been found, so no argument reaches it as
   * null.
   */
  private FragmentLoginCpTopBinding(@NonNull LinearLayout rootView, @NonNull Button btSendCode,
      @NonNull CheckBox check, @NonNull LinearLayout eView, @NonNull ImageView ivGif,
      @NonNull Button login, @NonNull TextView password,
      @NonNull LinearLayout privacyAgreementView, @NonNull TextView telCode,
      @NonNull EditText textEmail, @NonNull EditText textPassword, @NonNull TextView title,
      @NonNull TextView tvPrivacyAgreement, @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.btSendCode = btSendCode;
    this.check = check;
    this.eView = eView;
    this.ivGif = ivGif;
    this.login = login;
    this.password = password;
    this.privacyAgreementView = privacyAgreementView;
    this.telCode = telCode;
    this.textEmail = textEmail;
    this.textPassword = textPassword;
    this.title = title;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginCpTopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginCpTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that inflate returns this layout's root rather than the parent. The
    // parent is still passed so its layout params apply to the root.
    View root = inflater.inflate(R.layout.fragment_login_cp_top, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so attachToParent set to true needs a parent to
      // be passed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginCpTopBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A null lookup breaks out of this block to the throw below, with id still set to the view
    // just searched. Example: if tel_code is absent, seven lookups succeed, id stays
    // R.id.tel_code, and the five lookups after it are skipped.
    missingId: {
      id = R.id.bt_send_code;
      Button btSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btSendCode == null) {
        break missingId;
      }

      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.e_view;
      LinearLayout eView = ViewBindings.findChildViewById(rootView, id);
      if (eView == null) {
        break missingId;
      }

      id = R.id.iv_gif;
      ImageView ivGif = ViewBindings.findChildViewById(rootView, id);
      if (ivGif == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.password;
      TextView password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.privacy_agreement_view;
      LinearLayout privacyAgreementView = ViewBindings.findChildViewById(rootView, id);
      if (privacyAgreementView == null) {
        break missingId;
      }

      id = R.id.tel_code;
      TextView telCode = ViewBindings.findChildViewById(rootView, id);
      if (telCode == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_privacy_agreement;
      TextView tvPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new FragmentLoginCpTopBinding((LinearLayout) rootView, btSendCode, check, eView, ivGif,
          login, password, privacyAgreementView, telCode, textEmail, textPassword, title,
          tvPrivacyAgreement, tvUserAgreement);
    }
    // Only a break reaches this point, so id is the first required view that was missing. The
    // message shows its resource name rather than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
