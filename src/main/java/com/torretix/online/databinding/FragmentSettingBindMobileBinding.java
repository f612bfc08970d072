/*
 * Binds fragment_setting_bind_mobile, which has the same bind button, send-code button and code
 * field as the email binding, plus a tel_code text view and a mobile-number field. inflate creates
 * the tree detached, adds it to the parent only on request, then calls bind. bind finds the five
 * children in declaration order and throws naming the first absent one, so a returned instance
 * always has all six references non-null. Nothing is held beyond these final fields.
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
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.button.CountDownButton;

import com.torretix.online.R;

/**
 * View binding for fragment_setting_bind_mobile.xml.
 */
public final class FragmentSettingBindMobileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonView btBind;

  @NonNull
  public final CountDownButton btSendCode;

  @NonNull
  public final TextView telCode;

  @NonNull
  public final EditText textCode;

  @NonNull
  public final EditText tvBindMobile;

  private FragmentSettingBindMobileBinding(@NonNull LinearLayout rootView, @NonNull ButtonView btBind, @NonNull CountDownButton btSendCode, @NonNull TextView telCode, @NonNull EditText textCode, @NonNull EditText tvBindMobile) {
    this.rootView = rootView;
    this.btBind = btBind;
    this.btSendCode = btSendCode;
    this.telCode = telCode;
    this.textCode = textCode;
    this.tvBindMobile = tvBindMobile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBindMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes go unused until a caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBindMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true here would make inflate return the parent, not the layout root, and bind would
    // then search and cast the wrong view. Hence false and a manual addView, which requires parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_setting_bind_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBindMobileBinding bind(@NonNull View rootView) {
    int id;
    // The lookups stop at the first null. If tel_code is missing, bt_bind and bt_send_code have
    // already been found, id now holds R.id.tel_code, and the break lands at the resource-name
    // lookup below.
    missingId: {
      id = R.id.bt_bind;
      ButtonView btBind = ViewBindings.findChildViewById(rootView, id);
      if (btBind == null) {
        break missingId;
      }

      id = R.id.bt_send_code;
      CountDownButton btSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btSendCode == null) {
        break missingId;
      }

      id = R.id.tel_code;
      TextView telCode = ViewBindings.findChildViewById(rootView, id);
      if (telCode == null) {
        break missingId;
      }

      id = R.id.text_code;
      EditText textCode = ViewBindings.findChildViewById(rootView, id);
      if (textCode == null) {
        break missingId;
      }

      id = R.id.tv_bind_mobile;
      EditText tvBindMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvBindMobile == null) {
        break missingId;
      }

      return new FragmentSettingBindMobileBinding((LinearLayout) rootView, btBind, btSendCode, telCode, textCode, tvBindMobile);
    }
    // getResourceName gives the id's full name, in package:type/entry form, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
