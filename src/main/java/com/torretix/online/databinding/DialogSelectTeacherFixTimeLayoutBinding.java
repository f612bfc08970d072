/*
 * Declares the view fields and two bindable variables, a SelectFixTimeDialogVM and a
 * SelectFixTimeBean, for the teacher fixed-time selection dialog layout. Instances come from the
 * static inflate and bind helpers, which return the concrete binding registered for
 * R.layout.dialog_select_teacher_fix_time_layout. That concrete class supplies the views to the
 * constructor and implements setVm and setBean. The layout holds seven indexed pairs,
 * tvFixWeekIndex0 to 6 and viewFixWeekIndex0 to 6, along with a FlowTagLayout, a time label and
 * search and confirm buttons.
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
import com.torretix.online.fragment.main.lesson.dialog.SelectFixTimeDialogVM;
import com.torretix.online.fragment.main.lesson.dialog.bean.SelectFixTimeBean;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

public abstract class DialogSelectTeacherFixTimeLayoutBinding extends ViewDataBinding {
  /**
   * An XUI FlowTagLayout, which places tag items in rows and wraps them onto new lines.
   */
  @NonNull
  public final FlowTagLayout flowlayoutFixTime;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout lCommonTime;

  @NonNull
  public final XUILinearLayout layoutForTest;

  /**
   * Indexed 0 to 6; each TextView pairs with the viewFixWeekIndex container of the same index, so
   * code addressing a pair must use the same number for both.
   */
  @NonNull
  public final TextView tvFixWeekIndex0;

  @NonNull
  public final TextView tvFixWeekIndex1;

  @NonNull
  public final TextView tvFixWeekIndex2;

  @NonNull
  public final TextView tvFixWeekIndex3;

  @NonNull
  public final TextView tvFixWeekIndex4;

  @NonNull
  public final TextView tvFixWeekIndex5;

  @NonNull
  public final TextView tvFixWeekIndex6;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final SuperButton txSearch;

  @NonNull
  public final SuperButton txSure;

  /**
   * The seven containers matching tvFixWeekIndex0 to tvFixWeekIndex6 by index.
   */
  @NonNull
  public final XUILinearLayout viewFixWeekIndex0;

  @NonNull
  public final XUILinearLayout viewFixWeekIndex1;

  @NonNull
  public final XUILinearLayout viewFixWeekIndex2;

  @NonNull
  public final XUILinearLayout viewFixWeekIndex3;

  @NonNull
  public final XUILinearLayout viewFixWeekIndex4;

  @NonNull
  public final XUILinearLayout viewFixWeekIndex5;

  @NonNull
  public final XUILinearLayout viewFixWeekIndex6;

  /**
   * Null until setVm is called on the concrete binding; getVm returns this field as it stands.
   */
  @Bindable
  protected SelectFixTimeDialogVM mVm;

  /**
   * Set separately from mVm through setBean, so either variable may be null while the other is
   * present.
   */
  @Bindable
  protected SelectFixTimeBean mBean;

  /**
   * Each parameter must receive the view meant for its field, because the assignments below copy
   * them in the order given.
   */
  public DialogSelectTeacherFixTimeLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FlowTagLayout flowlayoutFixTime, ImageView imgClose,
      LinearLayout lCommonTime, XUILinearLayout layoutForTest, TextView tvFixWeekIndex0,
      TextView tvFixWeekIndex1, TextView tvFixWeekIndex2, TextView tvFixWeekIndex3,
      TextView tvFixWeekIndex4, TextView tvFixWeekIndex5, TextView tvFixWeekIndex6, TextView tvTime,
      SuperButton txSearch, SuperButton txSure, XUILinearLayout viewFixWeekIndex0,
      XUILinearLayout viewFixWeekIndex1, XUILinearLayout viewFixWeekIndex2,
      XUILinearLayout viewFixWeekIndex3, XUILinearLayout viewFixWeekIndex4,
      XUILinearLayout viewFixWeekIndex5, XUILinearLayout viewFixWeekIndex6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flowlayoutFixTime = flowlayoutFixTime;
    this.imgClose = imgClose;
    this.lCommonTime = lCommonTime;
    this.layoutForTest = layoutForTest;
    this.tvFixWeekIndex0 = tvFixWeekIndex0;
    this.tvFixWeekIndex1 = tvFixWeekIndex1;
    this.tvFixWeekIndex2 = tvFixWeekIndex2;
    this.tvFixWeekIndex3 = tvFixWeekIndex3;
    this.tvFixWeekIndex4 = tvFixWeekIndex4;
    this.tvFixWeekIndex5 = tvFixWeekIndex5;
    this.tvFixWeekIndex6 = tvFixWeekIndex6;
    this.tvTime = tvTime;
    this.txSearch = txSearch;
    this.txSure = txSure;
    this.viewFixWeekIndex0 = viewFixWeekIndex0;
    this.viewFixWeekIndex1 = viewFixWeekIndex1;
    this.viewFixWeekIndex2 = viewFixWeekIndex2;
    this.viewFixWeekIndex3 = viewFixWeekIndex3;
    this.viewFixWeekIndex4 = viewFixWeekIndex4;
    this.viewFixWeekIndex5 = viewFixWeekIndex5;
    this.viewFixWeekIndex6 = viewFixWeekIndex6;
  }

  public abstract void setVm(@Nullable SelectFixTimeDialogVM vm);

  @Nullable
  public SelectFixTimeDialogVM getVm() {
    return mVm;
  }

  public abstract void setBean(@Nullable SelectFixTimeBean bean);

  @Nullable
  public SelectFixTimeBean getBean() {
    return mBean;
  }

  @NonNull
  public static DialogSelectTeacherFixTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which is null unless one was registered through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSelectTeacherFixTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with the given root and attach flag, then returns the
    // binding tied to that layout id.
    return ViewDataBinding.<DialogSelectTeacherFixTimeLayoutBinding>inflateInternal(inflater, R.layout.dialog_select_teacher_fix_time_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectTeacherFixTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSelectTeacherFixTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the returned root gets no parent layout params and the caller must
    // attach it.
    return ViewDataBinding.<DialogSelectTeacherFixTimeLayoutBinding>inflateInternal(inflater, R.layout.dialog_select_teacher_fix_time_layout, null, false, component);
  }

  public static DialogSelectTeacherFixTimeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectTeacherFixTimeLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout, because bind looks the
    // binding up by that layout id.
    return (DialogSelectTeacherFixTimeLayoutBinding)bind(component, view, R.layout.dialog_select_teacher_fix_time_layout);
  }
}
