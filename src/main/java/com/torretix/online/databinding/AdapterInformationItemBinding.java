/*
 * Declares the typed handle for the information list row. Three view fields are fixed at
 * construction, and a nullable Informations bean is held for a subclass to bind. Every inflate
 * overload ends in inflateInternal with R.layout.adapter_information_item. The bind overloads wrap
 * a view that is already inflated. Overloads without a component pass DataBindingUtil's default
 * one. setBean is abstract, so the concrete subclass decides how a new bean reaches the views.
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
 * Data binding for adapter_information_item.xml; AdapterInformationItemBindingImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class AdapterInformationItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout itemView;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * Held for the subclass to push into the views; getBean returns it unchanged, null included.
   */
  @Bindable
  protected com.torretix.online.bean.model.Informations mBean;

  /**
   * The three views arrive already found in the inflated layout, and _localFieldCount goes
   * straight to ViewDataBinding as the number of observed fields.
   */
  protected AdapterInformationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout itemView,
      android.widget.TextView tvTime,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemView = itemView;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Nullable
  public com.torretix.online.bean.model.Informations getBean() {
    return mBean;
  }

  /**
   * Abstract so the concrete binding can store the bean, mark it dirty and schedule a rebind.
   */
  public abstract void setBean(@Nullable com.torretix.online.bean.model.Informations bean);

  @NonNull
  public static AdapterInformationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterInformationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The parent supplies layout params, and attachToParent decides whether the inflated row is
   * added to it.
   */
  @NonNull
  @Deprecated
  public static AdapterInformationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<AdapterInformationItemBinding>inflateInternal(inflater, R.layout.adapter_information_item, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static AdapterInformationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return ViewDataBinding.<AdapterInformationItemBinding>inflateInternal(inflater, R.layout.adapter_information_item, null, false, component);
  }

  public static AdapterInformationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterInformationItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from adapter_information_item.
    return (AdapterInformationItemBinding)bind(component, view, R.layout.adapter_information_item);
  }
}
