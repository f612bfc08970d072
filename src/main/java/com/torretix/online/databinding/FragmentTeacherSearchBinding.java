/*
 * Base data-binding class for fragment_teacher_search. It holds thirteen views of that layout and
 * declares no bound variables, so callers use it only for typed view access. The view fields are
 * set once in the constructor from whatever the concrete subclass resolves. Every inflate and bind
 * overload lands in inflateInternal or the base bind with this layout id, supplying the default
 * DataBindingComponent when the caller passes none.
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
 * Data binding for fragment_teacher_search.xml; FragmentTeacherSearchBindingImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentTeacherSearchBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etSearch;

  @NonNull
  public final android.widget.ImageView imgSchedule;

  @NonNull
  public final android.widget.ImageView imgSearchSort;

  @NonNull
  public final com.xuexiang.xui.widget.statelayout.MultipleStatusView multipleStatusView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final android.widget.LinearLayout searchBar;

  @NonNull
  public final android.widget.LinearLayout supplierListBookmark;

  @NonNull
  public final android.widget.TextView supplierListBookmarkTv;

  @NonNull
  public final android.widget.LinearLayout supplierListResever;

  @NonNull
  public final android.widget.TextView supplierListReseverTv;

  @NonNull
  public final android.widget.LinearLayout supplierListSort;

  @NonNull
  public final android.widget.TextView supplierListSortTv;

  /**
   * Arguments arrive already cast by the subclass and are stored in this order. Several
   * LinearLayout and TextView fields share a type, so passing them out of order would bind the
   * wrong view to a field without any error.
   */
  protected FragmentTeacherSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText etSearch,
      android.widget.ImageView imgSchedule,
      android.widget.ImageView imgSearchSort,
      com.xuexiang.xui.widget.statelayout.MultipleStatusView multipleStatusView,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout,
      android.widget.LinearLayout searchBar,
      android.widget.LinearLayout supplierListBookmark,
      android.widget.TextView supplierListBookmarkTv,
      android.widget.LinearLayout supplierListResever,
      android.widget.TextView supplierListReseverTv,
      android.widget.LinearLayout supplierListSort,
      android.widget.TextView supplierListSortTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.imgSchedule = imgSchedule;
    this.imgSearchSort = imgSearchSort;
    this.multipleStatusView = multipleStatusView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchBar = searchBar;
    this.supplierListBookmark = supplierListBookmark;
    this.supplierListBookmarkTv = supplierListBookmarkTv;
    this.supplierListResever = supplierListResever;
    this.supplierListReseverTv = supplierListReseverTv;
    this.supplierListSort = supplierListSort;
    this.supplierListSortTv = supplierListSortTv;
  }

  @NonNull
  public static FragmentTeacherSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTeacherSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fills in DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTeacherSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Lets a caller pass its own component; inflateInternal hands it to the generated binding so
    // binding adapters that need a component instance can reach it.
    return ViewDataBinding.<FragmentTeacherSearchBinding>inflateInternal(inflater, R.layout.fragment_teacher_search, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTeacherSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with parent null and attachToParent false.
    return ViewDataBinding.<FragmentTeacherSearchBinding>inflateInternal(inflater, R.layout.fragment_teacher_search, null, false, component);
  }

  public static FragmentTeacherSearchBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_teacher_search, such as a root created elsewhere.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTeacherSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind creates the subclass registered for this layout over the given view; the cast
    // fixes the static type.
    return (FragmentTeacherSearchBinding)bind(component, view, R.layout.fragment_teacher_search);
  }
}
