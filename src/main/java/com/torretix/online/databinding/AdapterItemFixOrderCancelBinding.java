/*
 * Declares the views and bindable variables of the cancelled-order row layout, and the static ways
 * to create or wrap it. The inflate overloads and bind reach adapter_item_fix_order_cancel through
 * ViewDataBinding, using DataBindingUtil's default component unless one is given. The concrete
 * subclass fills these fields through the constructor and implements setVm and setBean.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torretix.online.R;
import com.torretix.online.bean.model.LessonOrder;
import com.torretix.online.fragment.fix_order.FixOrderCancelItemViewModel;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public abstract class AdapterItemFixOrderCancelBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final LinearLayout lineView1;

  @NonNull
  public final LinearLayout lineView2;

  @NonNull
  public final LinearLayout lineView3;

  @NonNull
  public final LinearLayout lineView5;

  @NonNull
  public final LinearLayout lineView6;

  @NonNull
  public final Button reserveAgain;

  @NonNull
  public final RadiusImageView teacherImage;

  @NonNull
  public final TextView tvCurriculumName;

  @NonNull
  public final TextView tvLessonPoints;

  @NonNull
  public final TextView tvLessonTime;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvStaff;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final ImageView viewImage1;

  /**
   * Read when the reserve-again button is clicked; it is protected so the implementing subclass
   * can write it in setVm.
   */
  @Bindable
  protected FixOrderCancelItemViewModel mVm;

  /**
   * Its fields fill the text views; getBean returns whatever setBean last stored, which may be
   * null.
   */
  @Bindable
  protected LessonOrder mBean;

  /**
   * The subclass passes its view slots in exactly this parameter order, so reordering the
   * parameters here without changing that call would put views into the wrong fields.
   */
  public AdapterItemFixOrderCancelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout cardView, LinearLayout lineView1,
      LinearLayout lineView2, LinearLayout lineView3, LinearLayout lineView5,
      LinearLayout lineView6, Button reserveAgain, RadiusImageView teacherImage,
      TextView tvCurriculumName, TextView tvLessonPoints, TextView tvLessonTime, TextView tvReason,
      TextView tvStaff, TextView tvTeacherName, ImageView viewImage1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.lineView1 = lineView1;
    this.lineView2 = lineView2;
    this.lineView3 = lineView3;
    this.lineView5 = lineView5;
    this.lineView6 = lineView6;
    this.reserveAgain = reserveAgain;
    this.teacherImage = teacherImage;
    this.tvCurriculumName = tvCurriculumName;
    this.tvLessonPoints = tvLessonPoints;
    this.tvLessonTime = tvLessonTime;
    this.tvReason = tvReason;
    this.tvStaff = tvStaff;
    this.tvTeacherName = tvTeacherName;
    this.viewImage1 = viewImage1;
  }

  /**
   * Implementations store the value and schedule a rebind; getVm only reads the field.
   */
  public abstract void setVm(@Nullable FixOrderCancelItemViewModel vm);

  @Nullable
  public FixOrderCancelItemViewModel getVm() {
    return mVm;
  }

  public abstract void setBean(@Nullable LessonOrder bean);

  @Nullable
  public LessonOrder getBean() {
    return mBean;
  }

  /**
   * Uses the default component; with attachToRoot true the inflated layout is added to root.
   */
  @NonNull
  public static AdapterItemFixOrderCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload with an explicit binding component. Every inflate path ends in inflateInternal with
   * this layout id.
   */
  @Deprecated
  @NonNull
  public static AdapterItemFixOrderCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterItemFixOrderCancelBinding>inflateInternal(inflater, R.layout.adapter_item_fix_order_cancel, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so no parent's layout params are applied.
   */
  @NonNull
  public static AdapterItemFixOrderCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterItemFixOrderCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemFixOrderCancelBinding>inflateInternal(inflater, R.layout.adapter_item_fix_order_cancel, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; the cast assumes the view came from
   * adapter_item_fix_order_cancel.
   */
  public static AdapterItemFixOrderCancelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemFixOrderCancelBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterItemFixOrderCancelBinding)bind(component, view, R.layout.adapter_item_fix_order_cancel);
  }
}
