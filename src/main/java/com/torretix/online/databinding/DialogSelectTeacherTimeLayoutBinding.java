/*
 * Declares the typed view fields and the two bindable variables for the
 * dialog_select_teacher_time_layout layout, together with static inflate and bind entry points.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with that layout id, and every
 * bind overload ends in ViewDataBinding.bind. Where the caller supplies no component, they fill in
 * DataBindingUtil's default one. setBean and setVm are abstract, so a subclass decides how a new
 * bean or view model reaches the views, while the getters return whatever was last stored in mBean
 * and mVm.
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
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class DialogSelectTeacherTimeLayoutBinding extends ViewDataBinding {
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
  public final SuperButton txSearch;

  @NonNull
  public final RoundButton txSure;

  /**
   * Protected so that a subclass setter can store into it. It stays null until a bean is set, so
   * getBean can return null.
   */
  @Bindable
  protected SelectTimeBean mBean;

  /**
   * Same as above for the view model. It is null until setVm stores one.
   */
  @Bindable
  protected SelectTimeDialogVM mVm;

  public DialogSelectTeacherTimeLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CalendarView calendarView, ExpandableLayout expandableLayout,
      FlowTagLayout flowlayoutAllTime, FlowTagLayout flowlayoutHotUseTime, TextView halfHour,
      ImageView imgClose, LinearLayout lAllTime, LinearLayout lCommonTime,
      XUILinearLayout layoutForTest, ImageView searchTimeSpanImg,
      LinearLayout searchTimeSpanLabel, TextView searchTimeSpanText, TabControlView tcvSelect,
      FlowTagLayout timeSpanContainer, SuperButton txSearch, RoundButton txSure) {
    // _localFieldCount tells the base class how many observable fields a subclass will watch.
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
    this.txSearch = txSearch;
    this.txSure = txSure;
  }

  public abstract void setBean(@Nullable SelectTimeBean bean);

  @Nullable
  public SelectTimeBean getBean() {
    return mBean;
  }

  public abstract void setVm(@Nullable SelectTimeDialogVM vm);

  @Nullable
  public SelectTimeDialogVM getVm() {
    return mVm;
  }

  /**
   * Inflates with no parent and without attaching, so layout parameters that a parent would supply
   * are not applied. Use the three-argument overload to give a parent.
   */
  @NonNull
  public static DialogSelectTeacherTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that lets the caller pass the binding component explicitly instead of
   * using the default one.
   */
  @Deprecated
  @NonNull
  public static DialogSelectTeacherTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSelectTeacherTimeLayoutBinding>inflateInternal(inflater, R.layout.dialog_select_teacher_time_layout, null, false, component);
  }

  /**
   * When attachToRoot is true, the inflated tree is added to root, which must then be non-null.
   */
  @NonNull
  public static DialogSelectTeacherTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSelectTeacherTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSelectTeacherTimeLayoutBinding>inflateInternal(inflater, R.layout.dialog_select_teacher_time_layout, root, attachToRoot, component);
  }

  /**
   * Binds a view that was already inflated, using the default component. The cast assumes the view
   * came from dialog_select_teacher_time_layout.
   */
  @NonNull
  public static DialogSelectTeacherTimeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes the binding component explicitly. It casts whatever
   * ViewDataBinding.bind returns for this layout id.
   */
  @Deprecated
  @NonNull
  public static DialogSelectTeacherTimeLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogSelectTeacherTimeLayoutBinding)bind(component, view, R.layout.dialog_select_teacher_time_layout);
  }
}
