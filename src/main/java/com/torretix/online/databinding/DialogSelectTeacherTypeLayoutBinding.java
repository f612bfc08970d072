/*
 * Declares the typed view holder for the teacher-type dialog layout, with each view field a final
 * reference captured once at construction. mVm and mBean hold the bound SelectTeacherTypeDialogVM
 * and SelectTeacherTypeBean. Instances come from the static inflate and bind factories, which
 * resolve R.layout.dialog_select_teacher_type_layout against a DataBindingComponent, falling back
 * to DataBindingUtil's default component when none is given. Values are set through the abstract
 * setters, while the getters only read the protected fields.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torretix.online.R;
import com.torretix.online.fragment.main.lesson.dialog.SelectTeacherTypeDialogVM;
import com.torretix.online.fragment.main.lesson.dialog.bean.SelectTeacherTypeBean;
import com.torretix.online.widget.flowlayout.FlowLayout;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

public abstract class DialogSelectTeacherTypeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView bookmarked;

  @NonNull
  public final FlowLayout f3;

  @NonNull
  public final TextView genderFemale;

  @NonNull
  public final TextView genderMale;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final XUILinearLayout layoutForTest;

  @NonNull
  public final ImageView pointQuestionSign;

  @NonNull
  public final LinearLayout pointQuestionTip;

  @NonNull
  public final TextView points100;

  @NonNull
  public final TextView points110;

  @NonNull
  public final TextView points120;

  @NonNull
  public final TextView points25;

  @NonNull
  public final TextView points40;

  @NonNull
  public final TextView points5;

  @NonNull
  public final TextView points50;

  @NonNull
  public final TextView points60;

  @NonNull
  public final TextView points70;

  @NonNull
  public final TextView points80;

  @NonNull
  public final TextView points90;

  @NonNull
  public final TextView taken;

  @NonNull
  public final SuperButton txReset;

  @NonNull
  public final SuperButton txSure;

  /**
   * Marked bindable and protected so the implementing class can assign mVm and mBean from its
   * setters.
   */
  @Bindable
  protected SelectTeacherTypeDialogVM mVm;

  @Bindable
  protected SelectTeacherTypeBean mBean;

  /**
   * Views are stored exactly as passed; the NonNull annotations are not checked here, so the
   * caller's argument order alone decides which view lands in which field.
   */
  public DialogSelectTeacherTypeLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bookmarked, FlowLayout f3, TextView genderFemale,
      TextView genderMale, ImageView imgClose, XUILinearLayout layoutForTest,
      ImageView pointQuestionSign, LinearLayout pointQuestionTip, TextView points100,
      TextView points110, TextView points120, TextView points25, TextView points40,
      TextView points5, TextView points50, TextView points60, TextView points70, TextView points80,
      TextView points90, TextView taken, SuperButton txReset, SuperButton txSure) {
    // _localFieldCount is handed to the superclass, which uses it to size its tracking of
    // observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.bookmarked = bookmarked;
    this.f3 = f3;
    this.genderFemale = genderFemale;
    this.genderMale = genderMale;
    this.imgClose = imgClose;
    this.layoutForTest = layoutForTest;
    this.pointQuestionSign = pointQuestionSign;
    this.pointQuestionTip = pointQuestionTip;
    this.points100 = points100;
    this.points110 = points110;
    this.points120 = points120;
    this.points25 = points25;
    this.points40 = points40;
    this.points5 = points5;
    this.points50 = points50;
    this.points60 = points60;
    this.points70 = points70;
    this.points80 = points80;
    this.points90 = points90;
    this.taken = taken;
    this.txReset = txReset;
    this.txSure = txSure;
  }

  /**
   * Abstract here, while getVm reads mVm directly, so an implementation has to store the value in
   * mVm for getVm to return it; setBean and mBean follow the same rule.
   */
  public abstract void setVm(@Nullable SelectTeacherTypeDialogVM vm);

  @Nullable
  public SelectTeacherTypeDialogVM getVm() {
    return mVm;
  }

  public abstract void setBean(@Nullable SelectTeacherTypeBean bean);

  @Nullable
  public SelectTeacherTypeBean getBean() {
    return mBean;
  }

  @NonNull
  public static DialogSelectTeacherTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSelectTeacherTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes a null parent and false, so the inflated view is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSelectTeacherTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Takes the component as a plain Object and inflates the fixed layout id through
    // inflateInternal.
    return ViewDataBinding.<DialogSelectTeacherTypeLayoutBinding>inflateInternal(inflater, R.layout.dialog_select_teacher_type_layout, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DialogSelectTeacherTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSelectTeacherTypeLayoutBinding>inflateInternal(inflater, R.layout.dialog_select_teacher_type_layout, root, attachToRoot, component);
  }

  /**
   * Meant for a view already inflated from this layout, using the default component.
   */
  public static DialogSelectTeacherTypeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectTeacherTypeLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from dialog_select_teacher_type_layout.
    return (DialogSelectTeacherTypeLayoutBinding)bind(component, view, R.layout.dialog_select_teacher_type_layout);
  }
}
