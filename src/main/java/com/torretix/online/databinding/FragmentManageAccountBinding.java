/*
 * Holds typed, non-null references to nine views of fragment_manage_account plus a bindable
 * ManageAccountViewModel slot, and offers static inflate and bind entry points for that layout.
 * The inflate overloads without a component pass DataBindingUtil.getDefaultComponent() on to the
 * deprecated overloads, which call ViewDataBinding.inflateInternal with the layout id. The bind
 * overloads do the same through the library's bind and cast the result. getVm only reads mVm.
 * setVm is abstract, so the concrete subclass decides what happens when the view model changes.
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
 * Data binding for fragment_manage_account.xml; FragmentManageAccountImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentManageAccountBinding extends ViewDataBinding {
  /**
   * These fields are final and set only by the constructor, so each one refers to the same view
   * for the binding's lifetime.
   */
  @NonNull
  public final com.xuexiang.xui.widget.button.ButtonView btnCancel;

  @NonNull
  public final com.xuexiang.xui.widget.button.ButtonView btnSure;

  @NonNull
  public final android.widget.TextView deleteText;

  @NonNull
  public final android.widget.TextView logoutText;

  /**
   * Both RadioGroups are exposed directly, and no listener is attached in this class, so callers
   * wire up selection handling themselves.
   */
  @NonNull
  public final android.widget.RadioGroup radioGroupDelete;

  @NonNull
  public final android.widget.RadioGroup radioGroupLogout;

  @NonNull
  public final android.widget.TextView tvDeleteTitleDetail;

  @NonNull
  public final androidx.cardview.widget.CardView viewDeleteAccount;

  @NonNull
  public final androidx.cardview.widget.CardView viewLogout;

  @Bindable
  protected com.torretix.online.fragment.main.my.account.ManageAccountViewModel mVm;

  /**
   * Views arrive in the same order as the fields are declared and are stored exactly as given. The
   * two ButtonView and two RadioGroup parameters share a type, so a swapped pair would compile but
   * point the fields at the wrong widgets.
   */
  protected FragmentManageAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.xuexiang.xui.widget.button.ButtonView btnCancel,
      com.xuexiang.xui.widget.button.ButtonView btnSure,
      android.widget.TextView deleteText,
      android.widget.TextView logoutText,
      android.widget.RadioGroup radioGroupDelete,
      android.widget.RadioGroup radioGroupLogout,
      android.widget.TextView tvDeleteTitleDetail,
      androidx.cardview.widget.CardView viewDeleteAccount,
      androidx.cardview.widget.CardView viewLogout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.deleteText = deleteText;
    this.logoutText = logoutText;
    this.radioGroupDelete = radioGroupDelete;
    this.radioGroupLogout = radioGroupLogout;
    this.tvDeleteTitleDetail = tvDeleteTitleDetail;
    this.viewDeleteAccount = viewDeleteAccount;
    this.viewLogout = viewLogout;
  }

  @Nullable
  public com.torretix.online.fragment.main.my.account.ManageAccountViewModel getVm() {
    return mVm;
  }

  /**
   * This is declared here so callers can set the view model through the base type without knowing
   * the concrete class.
   */
  public abstract void setVm(@Nullable com.torretix.online.fragment.main.my.account.ManageAccountViewModel vm);

  /**
   * This forwards with the default component to the deprecated overload, which inflates with no
   * parent.
   */
  @NonNull
  public static FragmentManageAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentManageAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only supplies layout params, and the caller adds the root
    // later.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentManageAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentManageAccountBinding>inflateInternal(inflater, R.layout.fragment_manage_account, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentManageAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentManageAccountBinding>inflateInternal(inflater, R.layout.fragment_manage_account, null, false, component);
  }

  /**
   * The view must be the root of a fragment_manage_account layout, otherwise the library cannot
   * return a binding of this type.
   */
  public static FragmentManageAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentManageAccountBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentManageAccountBinding)bind(component, view, R.layout.fragment_manage_account);
  }
}
