/*
 * Gives typed access to the fragment_fix_order_list layout: a status view, a RadioGroup, a
 * RecyclerView and a refresh layout, each set once in the constructor and then read directly by
 * callers. The static inflate and bind entry points send the layout resource to ViewDataBinding
 * and cast the binding it returns to this type. The overloads that take no component use
 * DataBindingUtil's default one. This class declares no bindable variables, so callers work with
 * the views directly.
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
 * Data binding for fragment_fix_order_list.xml; FragmentFixOrderListBindingImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentFixOrderListBinding extends ViewDataBinding {
  @NonNull
  public final com.xuexiang.xui.widget.statelayout.MultipleStatusView multipleStatusView;

  @NonNull
  public final android.widget.RadioGroup rbGroup;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

  /**
   * The views arrive already located, so this constructor only stores them; the argument order
   * must match the order in which the subclass passes its slots.
   */
  protected FragmentFixOrderListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.xuexiang.xui.widget.statelayout.MultipleStatusView multipleStatusView,
      android.widget.RadioGroup rbGroup,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.multipleStatusView = multipleStatusView;
    this.rbGroup = rbGroup;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentFixOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFixOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFixOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent true adds the root to parent at once, while false uses parent only to resolve
    // layout parameters.
    return ViewDataBinding.<FragmentFixOrderListBinding>inflateInternal(inflater, R.layout.fragment_fix_order_list, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentFixOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes are not resolved until the caller adds the
    // view to a container.
    return ViewDataBinding.<FragmentFixOrderListBinding>inflateInternal(inflater, R.layout.fragment_fix_order_list, null, false, component);
  }

  public static FragmentFixOrderListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFixOrderListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_fix_order_list, because that layout id
    // chooses the binding class the library builds.
    return (FragmentFixOrderListBinding)bind(component, view, R.layout.fragment_fix_order_list);
  }
}
