/*
 * Declares the abstract binding for the fragment_history_search_new layout. It exposes fifteen of
 * the layout's views as final public fields: a title bar with back icon, three selector groups
 * (year, month, curriculum) each with a text and icon, a search button, a status view, a refresh
 * layout and a recycler view. The inflate and bind overloads resolve to this layout id. The
 * library chooses the concrete subclass, and that subclass fills the fields through the
 * constructor.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torretix.online.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

public abstract class FragmentHistorySearchNewBinding extends ViewDataBinding {
  /**
   * Every view field is non-null and final, set once in the constructor below.
   */
  @NonNull
  public final TextView curriculum;

  @NonNull
  public final XUILinearLayout curriculumView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCurriculum;

  @NonNull
  public final ImageView ivMonth;

  @NonNull
  public final ImageView ivYear;

  @NonNull
  public final RelativeLayout llTitleBar;

  @NonNull
  public final TextView month;

  @NonNull
  public final XUILinearLayout monthView;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ButtonView searchButton;

  @NonNull
  public final TextView year;

  @NonNull
  public final XUILinearLayout yearView;

  /**
   * Parameters are in alphabetical field order, and a subclass's casts must follow that order
   * exactly. Swapping two views of the same type would compile and silently point fields at the
   * wrong views.
   */
  public FragmentHistorySearchNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView curriculum, XUILinearLayout curriculumView, ImageView ivBack,
      ImageView ivCurriculum, ImageView ivMonth, ImageView ivYear, RelativeLayout llTitleBar,
      TextView month, XUILinearLayout monthView, MultipleStatusView multipleStatusView,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout, ButtonView searchButton,
      TextView year, XUILinearLayout yearView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.curriculum = curriculum;
    this.curriculumView = curriculumView;
    this.ivBack = ivBack;
    this.ivCurriculum = ivCurriculum;
    this.ivMonth = ivMonth;
    this.ivYear = ivYear;
    this.llTitleBar = llTitleBar;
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
  public static FragmentHistorySearchNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHistorySearchNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHistorySearchNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation of R.layout.fragment_history_search_new and creation of the subclass both happen
    // inside inflateInternal.
    return ViewDataBinding.<FragmentHistorySearchNewBinding>inflateInternal(inflater, R.layout.fragment_history_search_new, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentHistorySearchNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attachToRoot keep the returned root unattached.
    return ViewDataBinding.<FragmentHistorySearchNewBinding>inflateInternal(inflater, R.layout.fragment_history_search_new, null, false, component);
  }

  public static FragmentHistorySearchNewBinding bind(@NonNull View view) {
    // Reuses an existing view tree instead of inflating, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHistorySearchNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast throws ClassCastException if the view did not come from this layout.
    return (FragmentHistorySearchNewBinding)bind(component, view, R.layout.fragment_history_search_new);
  }
}
