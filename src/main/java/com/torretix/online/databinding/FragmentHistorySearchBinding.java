/*
 * Holds the ten views of fragment_history_search.xml as public final fields and offers static ways
 * to get an instance. The inflate overloads build the layout and its binding in one step, while
 * the bind overloads attach a binding to a view tree that is already inflated. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent() on to the deprecated ones that take it.
 * Views reach the fields only through the protected constructor.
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
 * Data binding for fragment_history_search.xml; FragmentHistorySearchImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentHistorySearchBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView curriculum;

  @NonNull
  public final com.xuexiang.xui.widget.layout.XUILinearLayout curriculumView;

  @NonNull
  public final android.widget.TextView month;

  @NonNull
  public final com.xuexiang.xui.widget.layout.XUILinearLayout monthView;

  @NonNull
  public final com.xuexiang.xui.widget.statelayout.MultipleStatusView multipleStatusView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final com.xuexiang.xui.widget.button.ButtonView searchButton;

  @NonNull
  public final android.widget.TextView year;

  @NonNull
  public final com.xuexiang.xui.widget.layout.XUILinearLayout yearView;

  /**
   * _localFieldCount is the number of observed fields the base class tracks. Views must be passed
   * in this parameter order, which is alphabetical by field name rather than the order of the
   * layout, so any caller must match it exactly.
   */
  protected FragmentHistorySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView curriculum,
      com.xuexiang.xui.widget.layout.XUILinearLayout curriculumView,
      android.widget.TextView month,
      com.xuexiang.xui.widget.layout.XUILinearLayout monthView,
      com.xuexiang.xui.widget.statelayout.MultipleStatusView multipleStatusView,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout,
      com.xuexiang.xui.widget.button.ButtonView searchButton,
      android.widget.TextView year,
      com.xuexiang.xui.widget.layout.XUILinearLayout yearView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.curriculum = curriculum;
    this.curriculumView = curriculumView;
    this.month = month;
    this.monthView = monthView;
    this.multipleStatusView = multipleStatusView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchButton = searchButton;
    this.year = year;
    this.yearView = yearView;
  }

  @NonNull
  public static FragmentHistorySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the root view to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHistorySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added to parent at once; with false, parent only
    // supplies layout params for the root.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHistorySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_history_search and returns the binding for its
    // root, typed by the explicit type argument.
    return ViewDataBinding.<FragmentHistorySearchBinding>inflateInternal(inflater, R.layout.fragment_history_search, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentHistorySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHistorySearchBinding>inflateInternal(inflater, R.layout.fragment_history_search, null, false, component);
  }

  public static FragmentHistorySearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHistorySearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_history_search; the general bind result is cast to
    // this type.
    return (FragmentHistorySearchBinding)bind(component, view, R.layout.fragment_history_search);
  }
}
