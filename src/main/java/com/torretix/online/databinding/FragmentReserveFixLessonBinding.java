/*
 * Describes fragment_reserve_fix_lesson as three id-bearing views (an XUIAlphaButton, a
 * RadiusImageView and a TextView) plus two bindable variables: crd of type ApiCanReserveFix and rd
 * of type ReserveData. Callers set the variables through the abstract setters. The concrete
 * subclass implements them by storing the value, marking it dirty and scheduling a rebind that
 * fills the layout's text views, and the getters read the protected fields back. The static
 * overloads inflate or bind the layout through ViewDataBinding with this layout's id.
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
 * Data binding for fragment_reserve_fix_lesson.xml; FragmentReserveFixLessonBindingImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentReserveFixLessonBinding extends ViewDataBinding {
  @NonNull
  public final com.xuexiang.xui.widget.alpha.XUIAlphaButton sButton;

  @NonNull
  public final com.xuexiang.xui.widget.imageview.RadiusImageView teacherImage;

  @NonNull
  public final android.widget.TextView tvNoFeeTips;

  /**
   * Set only through setCrd; it may be null, and the getter returns whatever was last set.
   */
  @Bindable
  protected com.torretix.online.bean.ApiCanReserveFix mCrd;

  /**
   * Written by setRd and null until a caller sets it.
   */
  @Bindable
  protected com.torretix.online.bean.ReserveData mRd;

  protected FragmentReserveFixLessonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.xuexiang.xui.widget.alpha.XUIAlphaButton sButton,
      com.xuexiang.xui.widget.imageview.RadiusImageView teacherImage,
      android.widget.TextView tvNoFeeTips) {
    // The views are stored after the base is built; the variables stay unset here.
    super(_bindingComponent, _root, _localFieldCount);
    this.sButton = sButton;
    this.teacherImage = teacherImage;
    this.tvNoFeeTips = tvNoFeeTips;
  }

  @Nullable
  public com.torretix.online.bean.ApiCanReserveFix getCrd() {
    return mCrd;
  }

  /**
   * Implementations must store the value in mCrd so that getCrd sees it.
   */
  public abstract void setCrd(@Nullable com.torretix.online.bean.ApiCanReserveFix crd);

  @Nullable
  public com.torretix.online.bean.ReserveData getRd() {
    return mRd;
  }

  /**
   * Implementations must store the value in mRd so that getRd returns it.
   */
  public abstract void setRd(@Nullable com.torretix.online.bean.ReserveData rd);

  @NonNull
  public static FragmentReserveFixLessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentReserveFixLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReserveFixLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates with this layout's id; attachToParent adds the root to parent only when parent is
    // non-null.
    return ViewDataBinding.<FragmentReserveFixLessonBinding>inflateInternal(inflater, R.layout.fragment_reserve_fix_lesson, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentReserveFixLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root comes back detached.
    return ViewDataBinding.<FragmentReserveFixLessonBinding>inflateInternal(inflater, R.layout.fragment_reserve_fix_lesson, null, false, component);
  }

  public static FragmentReserveFixLessonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReserveFixLessonBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the subclass from the layout id, which makes this cast match.
    return (FragmentReserveFixLessonBinding)bind(component, view, R.layout.fragment_reserve_fix_lesson);
  }
}
