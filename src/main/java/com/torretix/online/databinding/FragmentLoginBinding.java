/*
 * Gives typed access to the views of the fragment_login layout, so callers reach each control
 * through a field instead of looking up ids again. Both inflate overloads lead into bind. bind
 * looks up sixteen child views by id in a fixed order and builds the instance only when every one
 * is found. If any lookup returns null, bind stops at that view and throws a NullPointerException
 * naming its resource id. bind casts the root to LinearLayout before the constructor stores it, so
 * the layout's top element must be one, and every field is final and set once.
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

import com.flyco.tablayout.SlidingTabLayout;
import com.torretix.online.R;
import com.torretix.online.fragment.login.NoScrollViewPager;

/**
 * Implementing ViewBinding lets code that only knows the interface get the root view through
 * getRoot.
 */
public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Kept private; callers get it through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbShowPwd;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final LinearLayout eView;

  @NonNull
  public final TextView forgetThePassword;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final Button login;

  @NonNull
  public final LinearLayout loginview;

  @NonNull
  public final LinearLayout privacyAgreementView;

  @NonNull
  public final EditText textEmail;

  @NonNull
  public final EditText textPassword;

  @NonNull
  public final TextView title;

  @NonNull
  public final SlidingTabLayout tl6;

  @NonNull
  public final TextView tvPrivacyAgreement;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView useMobile;

  @NonNull
  public final NoScrollViewPager vp;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null.
   */
  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbShowPwd,
      @NonNull CheckBox check, @NonNull LinearLayout eView, @NonNull TextView forgetThePassword,
      @NonNull ImageView ivGif, @NonNull Button login, @NonNull LinearLayout loginview,
      @NonNull LinearLayout privacyAgreementView, @NonNull EditText textEmail,
      @NonNull EditText textPassword, @NonNull TextView title, @NonNull SlidingTabLayout tl6,
      @NonNull TextView tvPrivacyAgreement, @NonNull TextView tvUserAgreement,
      @NonNull TextView useMobile, @NonNull NoScrollViewPager vp) {
    this.rootView = rootView;
    this.cbShowPwd = cbShowPwd;
    this.check = check;
    this.eView = eView;
    this.forgetThePassword = forgetThePassword;
    this.ivGif = ivGif;
    this.login = login;
    this.loginview = loginview;
    this.privacyAgreementView = privacyAgreementView;
    this.textEmail = textEmail;
    this.textPassword = textPassword;
    this.title = title;
    this.tl6 = tl6;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvUserAgreement = tvUserAgreement;
    this.useMobile = useMobile;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that fit that container, but
    // attach is always false. With attach true, inflate would return the parent instead of the
    // layout's own root, and bind must receive the layout root.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      // Attaching happens here, after inflation, so a caller that sets attachToParent to true must
      // also supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each successful lookup falls through to the next one. A null result breaks out of this
    // labeled block, which skips the return and leaves id holding the view that was not found.
    // Example: if e_view is absent, the first two lookups succeed, id stays R.id.e_view, and the
    // remaining thirteen lookups are never tried.
    missingId: {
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

      id = R.id.e_view;
      LinearLayout eView = ViewBindings.findChildViewById(rootView, id);
      if (eView == null) {
        break missingId;
      }

      id = R.id.forget_the_password;
      TextView forgetThePassword = ViewBindings.findChildViewById(rootView, id);
      if (forgetThePassword == null) {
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

      id = R.id.tl_6;
      SlidingTabLayout tl6 = ViewBindings.findChildViewById(rootView, id);
      if (tl6 == null) {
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

      id = R.id.use_mobile;
      TextView useMobile = ViewBindings.findChildViewById(rootView, id);
      if (useMobile == null) {
        break missingId;
      }

      id = R.id.vp;
      NoScrollViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // Casts the root to LinearLayout. A layout whose root is another type would throw
      // ClassCastException here even when every child was found.
      return new FragmentLoginBinding((LinearLayout) rootView, cbShowPwd, check, eView,
          forgetThePassword, ivGif, login, loginview, privacyAgreementView, textEmail, textPassword,
          title, tl6, tvPrivacyAgreement, tvUserAgreement, useMobile, vp);
    }
    // Reached only through a break, so id names the first view, in lookup order, that was absent.
    // getResourceName turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
