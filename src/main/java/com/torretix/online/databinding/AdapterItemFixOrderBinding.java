/*
 * Gives typed access to the views of the fix order row and holds two bindable inputs, a
 * FixOrderItemViewModel and a LessonOrder bean. Both setters are abstract, so a concrete subclass
 * decides how each change is marked and how the views are refreshed. The getters return whatever
 * was last stored, null included. Every inflate overload ends at inflateInternal with
 * R.layout.adapter_item_fix_order, and bind wraps a view that is already inflated. Overloads
 * without a component pass DataBindingUtil's default one.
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
 * Data binding for adapter_item_fix_order.xml; AdapterItemFixOrderImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class AdapterItemFixOrderBinding extends ViewDataBinding {
  /**
   * A RoundButton from the xui widget package, not a platform Button.
   */
  @NonNull
  public final com.xuexiang.xui.widget.button.roundbutton.RoundButton btCancel;

  /**
   * Each view field is public and final, set once in the constructor and never reassigned.
   */
  @NonNull
  public final android.widget.LinearLayout cardView;

  /**
   * lineView1 to lineView6 are separate LinearLayout fields rather than an array, so code that
   * works on all of them must name each one.
   */
  @NonNull
  public final android.widget.LinearLayout lineView1;

  @NonNull
  public final android.widget.LinearLayout lineView2;

  @NonNull
  public final android.widget.LinearLayout lineView3;

  @NonNull
  public final android.widget.LinearLayout lineView4;

  @NonNull
  public final android.widget.LinearLayout lineView5;

  @NonNull
  public final android.widget.LinearLayout lineView6;

  /**
   * A RadiusImageView from the xui widget package, typed so its own methods need no cast.
   */
  @NonNull
  public final com.xuexiang.xui.widget.imageview.RadiusImageView teacherImage;

  @NonNull
  public final android.widget.TextView tvCurriculumName;

  @NonNull
  public final android.widget.TextView tvLessonOrderStartTime;

  @NonNull
  public final android.widget.TextView tvLessonPoints;

  @NonNull
  public final android.widget.TextView tvLessonTime;

  @NonNull
  public final android.widget.TextView tvTeacherName;

  @NonNull
  public final android.widget.ImageView viewImage1;

  @NonNull
  public final android.widget.ImageView viewImage2;

  /**
   * Declared before mBean, but that order is independent of the variable ids the subclass uses in
   * setVariable.
   */
  @Bindable
  protected com.torretix.online.fragment.fix_order.FixOrderItemViewModel mVm;

  /**
   * Held for the subclass to read when it rebinds; getBean returns it unchanged, null included.
   */
  @Bindable
  protected com.torretix.online.bean.model.LessonOrder mBean;

  /**
   * The sixteen views must arrive in exactly this order, alphabetical by field name; a subclass
   * that passes two same-typed views swapped, such as two TextViews, compiles and fails only
   * visibly.
   */
  protected AdapterItemFixOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.xuexiang.xui.widget.button.roundbutton.RoundButton btCancel,
      android.widget.LinearLayout cardView,
      android.widget.LinearLayout lineView1,
      android.widget.LinearLayout lineView2,
      android.widget.LinearLayout lineView3,
      android.widget.LinearLayout lineView4,
      android.widget.LinearLayout lineView5,
      android.widget.LinearLayout lineView6,
      com.xuexiang.xui.widget.imageview.RadiusImageView teacherImage,
      android.widget.TextView tvCurriculumName,
      android.widget.TextView tvLessonOrderStartTime,
      android.widget.TextView tvLessonPoints,
      android.widget.TextView tvLessonTime,
      android.widget.TextView tvTeacherName,
      android.widget.ImageView viewImage1,
      android.widget.ImageView viewImage2) {
    // _localFieldCount goes straight to ViewDataBinding as the number of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.cardView = cardView;
    this.lineView1 = lineView1;
    this.lineView2 = lineView2;
    this.lineView3 = lineView3;
    this.lineView4 = lineView4;
    this.lineView5 = lineView5;
    this.lineView6 = lineView6;
    this.teacherImage = teacherImage;
    this.tvCurriculumName = tvCurriculumName;
    this.tvLessonOrderStartTime = tvLessonOrderStartTime;
    this.tvLessonPoints = tvLessonPoints;
    this.tvLessonTime = tvLessonTime;
    this.tvTeacherName = tvTeacherName;
    this.viewImage1 = viewImage1;
    this.viewImage2 = viewImage2;
  }

  @Nullable
  public com.torretix.online.fragment.fix_order.FixOrderItemViewModel getVm() {
    return mVm;
  }

  /**
   * Abstract so the subclass can store the view model, mark it dirty and schedule a rebind.
   */
  public abstract void setVm(@Nullable com.torretix.online.fragment.fix_order.FixOrderItemViewModel vm);

  @Nullable
  public com.torretix.online.bean.model.LessonOrder getBean() {
    return mBean;
  }

  /**
   * Abstract so the subclass can store the order, mark it dirty and schedule a rebind.
   */
  public abstract void setBean(@Nullable com.torretix.online.bean.model.LessonOrder bean);

  @NonNull
  public static AdapterItemFixOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterItemFixOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemFixOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // parent supplies layout params, and attachToParent decides whether the row is added to it.
    return ViewDataBinding.<AdapterItemFixOrderBinding>inflateInternal(inflater, R.layout.adapter_item_fix_order, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static AdapterItemFixOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the row is neither attached nor given container layout params.
    return ViewDataBinding.<AdapterItemFixOrderBinding>inflateInternal(inflater, R.layout.adapter_item_fix_order, null, false, component);
  }

  public static AdapterItemFixOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemFixOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from adapter_item_fix_order.
    return (AdapterItemFixOrderBinding)bind(component, view, R.layout.adapter_item_fix_order);
  }
}
