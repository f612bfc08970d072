/*
 * Gives typed access to the fr_login_email_card layout: each static inflate or bind call passes
 * that layout resource to ViewDataBinding, which builds the concrete binding and returns it cast
 * to this type. The two EditText fields hold the views with ids text_email and text_password. The
 * overloads that take no component pass DataBindingUtil's default component, so a custom component
 * can only come in through the deprecated overloads.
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
 * Data binding for fr_login_email_card.xml; FrLoginEmailCardBindingImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class FrLoginEmailCardBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText textEmail;

  @NonNull
  public final android.widget.EditText textPassword;

  /**
   * The views arrive already located, so this constructor only stores them and never searches the
   * view hierarchy; _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected FrLoginEmailCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText textEmail,
      android.widget.EditText textPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textEmail = textEmail;
    this.textPassword = textPassword;
  }

  @NonNull
  public static FrLoginEmailCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FrLoginEmailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrLoginEmailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent false, parent only supplies layout parameters, and the caller must add
    // the returned root to a container itself.
    return ViewDataBinding.<FrLoginEmailCardBinding>inflateInternal(inflater, R.layout.fr_login_email_card, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FrLoginEmailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given here, so the root's own layout parameters in the XML are not resolved
    // against any container.
    return ViewDataBinding.<FrLoginEmailCardBinding>inflateInternal(inflater, R.layout.fr_login_email_card, null, false, component);
  }

  public static FrLoginEmailCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrLoginEmailCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fr_login_email_card, because the layout id is what
    // tells the library which binding class to build.
    return (FrLoginEmailCardBinding)bind(component, view, R.layout.fr_login_email_card);
  }
}
