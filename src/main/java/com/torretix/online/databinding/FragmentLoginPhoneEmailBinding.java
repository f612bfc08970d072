/*
 * Holds typed, non-null references to six views of the fragment_login_phone_email layout, and
 * offers static inflate and bind entry points that return a binding for it. Each inflate overload
 * ends in ViewDataBinding.inflateInternal with that layout id, and each bind overload ends in the
 * library's bind with the same id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The constructor fills the final view fields once, so they
 * point at the same views for the binding's whole life.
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
 * Data binding for fragment_login_phone_email.xml; FragmentLoginPhoneEmailBindingImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentLoginPhoneEmailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.CheckBox check;

  @NonNull
  public final android.widget.LinearLayout eView;

  @NonNull
  public final android.widget.Button login;

  @NonNull
  public final android.widget.LinearLayout privacyAgreementView;

  @NonNull
  public final com.flyco.tablayout.SlidingTabLayout tl6;

  @NonNull
  public final androidx.viewpager.widget.ViewPager vp;

  /**
   * A subclass calls this with views it has already looked up. Each one is stored in the field of
   * the same name, so a view in the wrong position would only surface as the wrong widget at run
   * time.
   */
  protected FragmentLoginPhoneEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.CheckBox check,
      android.widget.LinearLayout eView,
      android.widget.Button login,
      android.widget.LinearLayout privacyAgreementView,
      com.flyco.tablayout.SlidingTabLayout tl6,
      androidx.viewpager.widget.ViewPager vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.check = check;
    this.eView = eView;
    this.login = login;
    this.privacyAgreementView = privacyAgreementView;
    this.tl6 = tl6;
    this.vp = vp;
  }

  /**
   * There is no parent here, so the root's XML layout params take effect only once a caller adds
   * it to a container.
   */
  @NonNull
  public static FragmentLoginPhoneEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToParent true, the root is added to parent at once. With false, parent only
   * supplies layout params.
   */
  @NonNull
  public static FragmentLoginPhoneEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginPhoneEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginPhoneEmailBinding>inflateInternal(inflater, R.layout.fragment_login_phone_email, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentLoginPhoneEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginPhoneEmailBinding>inflateInternal(inflater, R.layout.fragment_login_phone_email, null, false, component);
  }

  /**
   * The view must be the root of a fragment_login_phone_email layout, and the library's result is
   * cast to this type.
   */
  public static FragmentLoginPhoneEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginPhoneEmailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLoginPhoneEmailBinding)bind(component, view, R.layout.fragment_login_phone_email);
  }
}
