/*
 * Declares the typed view fields and the two bindable variables, a student bean and a view model,
 * for the fragment_my_new layout. The static inflate and bind methods all reach one of two base
 * class routines for that layout, inflateInternal or bind, which return the concrete subclass
 * instance. Subclasses must implement setBean and setVm, so it is the concrete binding that
 * decides how a new value reaches the views.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torretix.online.R;
import com.torretix.online.bean.model.Student;
import com.torretix.online.fragment.main.my.MyFragmentViewModelNew;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

@SuppressWarnings("unchecked")
public abstract class FragmentMyNewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivScanCode;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * The adult and child headers are bindings of included layouts, each with its own views.
   */
  @NonNull
  public final MyHeaderAdultLayoutBinding myHeaderAdult;

  @NonNull
  public final MyHeaderChildLayoutBinding myHeaderChild;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvLearnService;

  @NonNull
  public final RecyclerView rvMoreFunction;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Protected so the subclass setter can store the value; getBean returns it unchanged, or null if
   * it was never set.
   */
  @Bindable
  protected Student mBean;

  @Bindable
  protected MyFragmentViewModelNew mVm;

  public FragmentMyNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivScanCode, ImageView ivSetting, LinearLayout llContainer,
      MyHeaderAdultLayoutBinding myHeaderAdult, MyHeaderChildLayoutBinding myHeaderChild,
      SmartRefreshLayout refreshLayout, RecyclerView rvLearnService, RecyclerView rvMoreFunction,
      RelativeLayout topBar, TextView tvTitle) {
    // The local field count tells the base class how many observable fields the subclass may
    // track.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivScanCode = ivScanCode;
    this.ivSetting = ivSetting;
    this.llContainer = llContainer;
    this.myHeaderAdult = myHeaderAdult;
    this.myHeaderChild = myHeaderChild;
    this.refreshLayout = refreshLayout;
    this.rvLearnService = rvLearnService;
    this.rvMoreFunction = rvMoreFunction;
    this.topBar = topBar;
    this.tvTitle = tvTitle;
  }

  @Nullable
  public Student getBean() {
    return mBean;
  }

  public abstract void setBean(@Nullable Student bean);

  @Nullable
  public MyFragmentViewModelNew getVm() {
    return mVm;
  }

  public abstract void setVm(@Nullable MyFragmentViewModelNew vm);

  @NonNull
  public static FragmentMyNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component registered with DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMyNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout resource id decides which concrete binding class is built; the result is cast to
    // this type.
    return ViewDataBinding.<FragmentMyNewBinding>inflateInternal(inflater, R.layout.fragment_my_new, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMyNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add the root view to a hierarchy
    // itself.
    return ViewDataBinding.<FragmentMyNewBinding>inflateInternal(inflater, R.layout.fragment_my_new, null, false, component);
  }

  public static FragmentMyNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyNewBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds views that are already inflated. The view must come from fragment_my_new, or the cast
    // to this type cannot succeed.
    return (FragmentMyNewBinding)bind(component, view, R.layout.fragment_my_new);
  }
}
