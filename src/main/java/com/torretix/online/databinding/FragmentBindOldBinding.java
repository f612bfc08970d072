/*
 * Holds typed references to the views of the fragment_bind_old layout: a LinearLayout root with
 * two text fields, two buttons, an image and a text view. Callers either inflate the layout
 * through one of the inflate overloads, which both end in bind, or pass an already inflated root
 * straight to bind. bind looks up each child by id and builds the holder only when all six are
 * found; otherwise it throws and names the first id it could not find. Every field is final, so a
 * binding stays tied to the views it was built from.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;

public final class FragmentBindOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSendCode;

  @NonNull
  public final ImageView ivEdtClose;

  @NonNull
  public final Button login;

  @NonNull
  public final TextView telCodeId;

  @NonNull
  public final EditText textCode;

  @NonNull
  public final EditText textPhone;

  private FragmentBindOldBinding(@NonNull LinearLayout rootView, @NonNull Button btSendCode,
      @NonNull ImageView ivEdtClose, @NonNull Button login, @NonNull TextView telCodeId,
      @NonNull EditText textCode, @NonNull EditText textPhone) {
    this.rootView = rootView;
    this.btSendCode = btSendCode;
    this.ivEdtClose = ivEdtClose;
    this.login = login;
    this.telCodeId = telCodeId;
    this.textCode = textCode;
    this.textPhone = textPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindOldBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the inflated root gets no layout params from any parent and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the same root view comes back to pass into bind.
    // parent is still passed so its layout params apply. attachToParent set to true needs a
    // non-null parent, because parent.addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_bind_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindOldBinding bind(@NonNull View rootView) {
    // Finds each required child in turn; the first missing one is reported by its id.
    int id;
    // Each break jumps past the block with id still holding the id that failed, so the code after
    // the block can name it.
    missingId: {
      id = R.id.bt_send_code;
      Button btSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btSendCode == null) {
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

      id = R.id.text_phone;
      EditText textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentBindOldBinding((LinearLayout) rootView, btSendCode, ivEdtClose, login,
          telCodeId, textCode, textPhone);
    }
    // getResourceName turns the numeric id into its package:type/entry form, for example an id
    // ending in id/text_phone, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
