/*
 * Declares the view fields of the fragment_cancel_lesson_new layout for the data binding
 * framework: a back image, a title bar, a status view, a refresh layout and a recycler list. The
 * class is abstract; FragmentCancelLessonNewBindingImpl fills these fields from the mapped views.
 * Each non-deprecated bind and inflate overload supplies DataBindingUtil.getDefaultComponent() and
 * forwards to a deprecated overload. Those overloads call the ViewDataBinding helpers with this
 * layout's id and cast the result to this type.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torretix.online.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

public abstract class FragmentCancelLessonNewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout llTitleBar;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * _localFieldCount is passed on to ViewDataBinding as the number of observable fields the
   * binding tracks. FragmentCancelLessonNewBindingImpl passes 0.
   */
  public FragmentCancelLessonNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, RelativeLayout llTitleBar, MultipleStatusView multipleStatusView,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.llTitleBar = llTitleBar;
    this.multipleStatusView = multipleStatusView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  public static FragmentCancelLessonNewBinding bind(@NonNull View view) {
    // Uses the app-wide default component and defers to the two-argument overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static FragmentCancelLessonNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind creates the binding registered for this layout id on an
    // existing view. The cast assumes that binding is one of this class's subtypes.
    return (FragmentCancelLessonNewBinding)bind(component, view, R.layout.fragment_cancel_lesson_new);
  }

  @NonNull
  public static FragmentCancelLessonNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCancelLessonNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component, then inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static FragmentCancelLessonNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_cancel_lesson_new under root, attaching if asked, and
    // returns the binding created for it.
    return (FragmentCancelLessonNewBinding)inflateInternal(inflater, R.layout.fragment_cancel_lesson_new, root, attachToRoot, component);
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static FragmentCancelLessonNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument overload with a null root and attachToRoot false.
    return (FragmentCancelLessonNewBinding)inflateInternal(inflater, R.layout.fragment_cancel_lesson_new, null, false, component);
  }
}
