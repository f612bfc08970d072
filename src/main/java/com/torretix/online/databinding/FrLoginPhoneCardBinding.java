/*
 * Gives typed access to the fr_login_phone_card layout through static inflate and bind entry
 * points, each of which sends the layout resource to ViewDataBinding and casts the result to this
 * type. The four public fields hold the send-code Button, the tel_code TextView and two EditTexts,
 * and they are set once in the constructor. The overloads that take no component fall back to
 * DataBindingUtil's default component.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torretix.online.R;

/**
 * Data binding for fr_login_phone_card.xml; FrLoginPhoneCardBindingImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class FrLoginPhoneCardBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btSendCode;

  @NonNull
  public final android.widget.TextView telCode;

  @NonNull
  public final android.widget.EditText textEmail;

  @NonNull
  public final android.widget.EditText textPassword;

  /**
   * The view arguments must come in the order the binding lays out its slots (button, tel code,
   * email, password), because the subclass passes them by position.
   */
  protected FrLoginPhoneCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btSendCode,
      android.widget.TextView telCode,
      android.widget.EditText textEmail,
      android.widget.EditText textPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSendCode = btSendCode;
    this.telCode = telCode;
    this.textEmail = textEmail;
    this.textPassword = textPassword;
  }

  @NonNull
  public static FrLoginPhoneCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FrLoginPhoneCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrLoginPhoneCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Passing attachToParent true adds the root to parent right away; false only borrows parent's
    // layout parameters.
    return ViewDataBinding.<FrLoginPhoneCardBinding>inflateInternal(inflater, R.layout.fr_login_phone_card, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FrLoginPhoneCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes are not applied against any container until
    // the caller adds it to one.
    return ViewDataBinding.<FrLoginPhoneCardBinding>inflateInternal(inflater, R.layout.fr_login_phone_card, null, false, component);
  }

  public static FrLoginPhoneCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrLoginPhoneCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from fr_login_phone_card, since that layout
    // id picks the binding class the library creates.
    return (FrLoginPhoneCardBinding)bind(component, view, R.layout.fr_login_phone_card);
  }
}
