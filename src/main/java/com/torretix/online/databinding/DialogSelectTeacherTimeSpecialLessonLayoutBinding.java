/*
 * Declares the abstract binding for the special-lesson time dialog layout: public final references
 * to fifteen named views, the bindable bean and view-model fields, and abstract setters that a
 * concrete subclass implements. Every static inflate and bind method resolves to
 * R.layout.dialog_select_teacher_time_special_lesson_layout. The inflate methods go through
 * ViewDataBinding.inflateInternal, and the bind methods wrap an existing view through
 * ViewDataBinding.bind. Overloads without a component argument use DataBindingUtil's default
 * component.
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

import com.haibin.calendarview.CalendarView;
import com.torretix.online.R;
import com.torretix.online.fragment.main.lesson.dialog.SelectTimeDialogVM;
import com.torretix.online.fragment.main.lesson.dialog.bean.SelectTimeBean;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.tabbar.TabControlView;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class DialogSelectTeacherTimeSpecialLessonLayoutBinding extends ViewDataBinding {

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final FlowTagLayout flowlayoutAllTime;

  @NonNull
  public final FlowTagLayout flowlayoutHotUseTime;

  @NonNull
  public final TextView halfHour;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout lAllTime;

  @NonNull
  public final LinearLayout lCommonTime;

  @Bindable
  protected SelectTimeBean mBean;

  @Bindable
  protected SelectTimeDialogVM mVm;

  @NonNull
  public final XUILinearLayout layoutForTest;

  @NonNull
  public final ImageView searchTimeSpanImg;

  @NonNull
  public final LinearLayout searchTimeSpanLabel;

  @NonNull
  public final TextView searchTimeSpanText;

  @NonNull
  public final TabControlView tcvSelect;

  @NonNull
  public final FlowTagLayout timeSpanContainer;

  @NonNull
  public final RoundButton txSure;

  /**
   * Only stores the view references; _localFieldCount goes to ViewDataBinding, which sizes its
   * observable-field tracking from it.
   */
  public DialogSelectTeacherTimeSpecialLessonLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CalendarView calendarView, ExpandableLayout expandableLayout,
      FlowTagLayout flowlayoutAllTime, FlowTagLayout flowlayoutHotUseTime, TextView halfHour,
      ImageView imgClose, LinearLayout lAllTime, LinearLayout lCommonTime,
      XUILinearLayout layoutForTest, ImageView searchTimeSpanImg, LinearLayout searchTimeSpanLabel,
      TextView searchTimeSpanText, TabControlView tcvSelect, FlowTagLayout timeSpanContainer,
      RoundButton txSure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarView = calendarView;
    this.expandableLayout = expandableLayout;
    this.flowlayoutAllTime = flowlayoutAllTime;
    this.flowlayoutHotUseTime = flowlayoutHotUseTime;
    this.halfHour = halfHour;
    this.imgClose = imgClose;
    this.lAllTime = lAllTime;
    this.lCommonTime = lCommonTime;
    this.layoutForTest = layoutForTest;
    this.searchTimeSpanImg = searchTimeSpanImg;
    this.searchTimeSpanLabel = searchTimeSpanLabel;
    this.searchTimeSpanText = searchTimeSpanText;
    this.tcvSelect = tcvSelect;
    this.timeSpanContainer = timeSpanContainer;
    this.txSure = txSure;
  }

  /**
   * Implemented by a concrete subclass, which decides how a new bean refreshes the views; this
   * class only offers the getter.
   */
  public abstract void setBean(@Nullable SelectTimeBean bean);

  public abstract void setVm(@Nullable SelectTimeDialogVM vm);

  @Nullable
  public SelectTimeBean getBean() {
    return mBean;
  }

  @Nullable
  public SelectTimeDialogVM getVm() {
    return mVm;
  }

  /**
   * Delegates with DataBindingUtil's default component; root, when non-null, supplies layout
   * params and becomes the parent when attachToRoot is true.
   */
  @NonNull
  public static DialogSelectTeacherTimeSpecialLessonLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSelectTeacherTimeSpecialLessonLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The explicit type argument lets inflateInternal's generic result be returned without a cast.
    return ViewDataBinding.<DialogSelectTeacherTimeSpecialLessonLayoutBinding>inflateInternal(
        inflater, R.layout.dialog_select_teacher_time_special_lesson_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root view to a
   * hierarchy itself.
   */
  @NonNull
  public static DialogSelectTeacherTimeSpecialLessonLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSelectTeacherTimeSpecialLessonLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogSelectTeacherTimeSpecialLessonLayoutBinding>inflateInternal(
        inflater, R.layout.dialog_select_teacher_time_special_lesson_layout, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static DialogSelectTeacherTimeSpecialLessonLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectTeacherTimeSpecialLessonLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is required because ViewDataBinding.bind returns the base binding type.
    return (DialogSelectTeacherTimeSpecialLessonLayoutBinding)bind(component, view, R.layout.dialog_select_teacher_time_special_lesson_layout);
  }
}
