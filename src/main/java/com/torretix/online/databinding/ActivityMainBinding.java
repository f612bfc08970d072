/*
 * Typed view holder for activity_main. The inflate overloads inflate that layout, and bind wraps a
 * view that already exists. Every path ends in a ViewDataBinding call with R.layout.activity_main,
 * and ActivityMainBindingImpl fills these final fields. The overloads without a component pass
 * DataBindingUtil's default one. No binding variables are declared, so the class only exposes
 * views.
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
 * Data binding for activity_main.xml; ActivityMainBindingImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

  @NonNull
  public final android.widget.ImageView fabCustomerService;

  @NonNull
  public final android.widget.FrameLayout flChange;

  /**
   * Not a plain view but the binding of the included main tab layout, which the Impl builds from
   * the included root with IncludeMainTabBinding.bind.
   */
  @NonNull
  public final com.torretix.online.databinding.IncludeMainTabBinding tabLayout;

  /**
   * The Impl passes 0 for _localFieldCount, because this layout observes no fields.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.drawerlayout.widget.DrawerLayout drawerLayout,
      android.widget.ImageView fabCustomerService,
      android.widget.FrameLayout flChange,
      com.torretix.online.databinding.IncludeMainTabBinding tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.fabCustomerService = fabCustomerService;
    this.flChange = flChange;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The parent supplies layout params; with attachToParent true the inflated root is also added
    // to it.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for this layout id, so the view must be the root of an inflated
    // activity_main.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
