/*
 * Gives typed access to the family account row, whose only bound view is a SuperTextView from the
 * xui widget package. It declares no bindable variable, so any content must be set on that view
 * directly. Every inflate overload ends at inflateInternal with
 * R.layout.adapter_item_family_account. The bind overloads wrap a view that is already inflated.
 * Overloads without a component pass DataBindingUtil's default one.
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
 * Data binding for adapter_item_family_account.xml; AdapterItemFamilyAccountBindingImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class AdapterItemFamilyAccountBinding extends ViewDataBinding {
  /**
   * Not the root: the concrete binding keeps the root LinearLayout privately and exposes only this
   * view.
   */
  @NonNull
  public final com.xuexiang.xui.widget.textview.supertextview.SuperTextView familyItem;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observed fields.
   */
  protected AdapterItemFamilyAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.xuexiang.xui.widget.textview.supertextview.SuperTextView familyItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.familyItem = familyItem;
  }

  @NonNull
  public static AdapterItemFamilyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterItemFamilyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemFamilyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // parent supplies layout params, and attachToParent decides whether the row is added to it.
    return ViewDataBinding.<AdapterItemFamilyAccountBinding>inflateInternal(inflater, R.layout.adapter_item_family_account, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static AdapterItemFamilyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the row is neither attached nor given container layout params.
    return ViewDataBinding.<AdapterItemFamilyAccountBinding>inflateInternal(inflater, R.layout.adapter_item_family_account, null, false, component);
  }

  public static AdapterItemFamilyAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemFamilyAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from adapter_item_family_account.
    return (AdapterItemFamilyAccountBinding)bind(component, view, R.layout.adapter_item_family_account);
  }
}
