/*
 * Gives typed access to the time text, title text and WebView of fragment_q_message_detail, plus
 * static factories that either inflate that layout or bind a view already inflated from it. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with this layout's id, and every bind
 * overload ends in ViewDataBinding.bind. The data binding library then builds the concrete
 * subclass that fills the three final fields.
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
 * Data binding for fragment_q_message_detail.xml; FragmentQMessageDetailImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentQMessageDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.webkit.WebView wvWebview;

  protected FragmentQMessageDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvTime,
      android.widget.TextView tvTitle,
      android.webkit.WebView wvWebview) {
    // The base constructor must run first; the views handed in are stored afterwards and never
    // change.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.wvWebview = wvWebview;
  }

  @NonNull
  public static FragmentQMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component registered with DataBindingUtil, which is null unless the app has
    // set one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentQMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // A non-null parent supplies the root's layout parameters, and it also receives the root when
    // attachToParent is true; with a null parent neither happens.
    return ViewDataBinding.<FragmentQMessageDetailBinding>inflateInternal(inflater, R.layout.fragment_q_message_detail, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentQMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the root is returned detached and the inflater does not apply
    // its XML layout parameters.
    return ViewDataBinding.<FragmentQMessageDetailBinding>inflateInternal(inflater, R.layout.fragment_q_message_detail, null, false, component);
  }

  public static FragmentQMessageDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQMessageDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout as inflated by the data binding library, since the
    // library chooses the concrete class from the layout id and the view's tag.
    return (FragmentQMessageDetailBinding)bind(component, view, R.layout.fragment_q_message_detail);
  }
}
