/*
 * Holds typed, non-null references to ten views of
 * fragment_manage_account_verification_delete_account and provides inflate and bind entry points
 * for that layout. It declares no bindable variable, so every interaction goes through the public
 * fields. Inflate overloads without a component pass DataBindingUtil.getDefaultComponent() to the
 * deprecated ones, which call ViewDataBinding.inflateInternal with the layout id. The bind
 * overloads go through the library's bind with the same id and cast the result.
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
 * Data binding for fragment_manage_account_verification_delete_account.xml; FragmentManageAccountVerificationDeleteAccountImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentManageAccountVerificationDeleteAccountBinding extends ViewDataBinding {
  /**
   * These fields are final and assigned once by the constructor, so they always refer to the views
   * of the inflated layout.
   */
  @NonNull
  public final com.xuexiang.xui.widget.button.ButtonView btnCancel;

  @NonNull
  public final com.xuexiang.xui.widget.button.ButtonView btnSure;

  @NonNull
  public final com.xuexiang.xui.widget.button.ButtonView btnSureDis;

  /**
   * The three EditTexts are exposed without any text watcher or two-way binding in this class, so
   * reading and checking their input is done by callers.
   */
  @NonNull
  public final android.widget.EditText etEmail;

  @NonNull
  public final android.widget.EditText etNickname;

  @NonNull
  public final android.widget.EditText etTel;

  @NonNull
  public final android.widget.TextView verEmail;

  @NonNull
  public final android.widget.TextView verTel;

  /**
   * viewEmail and viewTel are plain LinearLayouts, and nothing in this class sets their
   * visibility.
   */
  @NonNull
  public final android.widget.LinearLayout viewEmail;

  @NonNull
  public final android.widget.LinearLayout viewTel;

  /**
   * Views are stored in the order received. Several parameters share a type (three ButtonViews,
   * three EditTexts, two TextViews, two LinearLayouts), so a swap would compile and only show up
   * as the wrong widget.
   */
  protected FragmentManageAccountVerificationDeleteAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.xuexiang.xui.widget.button.ButtonView btnCancel,
      com.xuexiang.xui.widget.button.ButtonView btnSure,
      com.xuexiang.xui.widget.button.ButtonView btnSureDis,
      android.widget.EditText etEmail,
      android.widget.EditText etNickname,
      android.widget.EditText etTel,
      android.widget.TextView verEmail,
      android.widget.TextView verTel,
      android.widget.LinearLayout viewEmail,
      android.widget.LinearLayout viewTel) {
    super(_bindingComponent, _root, _localFieldCount);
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

  /**
   * This forwards with the default component and no parent.
   */
  @NonNull
  public static FragmentManageAccountVerificationDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentManageAccountVerificationDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only provides layout params.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentManageAccountVerificationDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentManageAccountVerificationDeleteAccountBinding>inflateInternal(inflater, R.layout.fragment_manage_account_verification_delete_account, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentManageAccountVerificationDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentManageAccountVerificationDeleteAccountBinding>inflateInternal(inflater, R.layout.fragment_manage_account_verification_delete_account, null, false, component);
  }

  /**
   * The view must be the root of this layout, and the library's result is cast to this type.
   */
  public static FragmentManageAccountVerificationDeleteAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentManageAccountVerificationDeleteAccountBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentManageAccountVerificationDeleteAccountBinding)bind(component, view, R.layout.fragment_manage_account_verification_delete_account);
  }
}
