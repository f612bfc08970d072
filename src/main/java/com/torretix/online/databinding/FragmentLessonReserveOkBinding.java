/*
 * Declares the data-binding contract for the fragment_lesson_reserve_ok layout: ten view
 * references set once in the constructor, plus a bindable ReserveData held in mRd whose setter is
 * left to a subclass. Each static inflate or bind method ends in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with this layout id. The shorter overloads only fill in
 * DataBindingUtil.getDefaultComponent() as the binding component before delegating.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torretix.online.R;
import com.torretix.online.bean.ReserveData;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public abstract class FragmentLessonReserveOkBinding extends ViewDataBinding {
  @NonNull
  public final TextView flushPointText;

  @NonNull
  public final LinearLayout flushPointView;

  @NonNull
  public final RoundButton goHome;

  @NonNull
  public final RoundButton goLesson;

  @NonNull
  public final RoundButton goReserve;

  @NonNull
  public final LinearLayout lessonView;

  @NonNull
  public final RadiusImageView teacherImage;

  @NonNull
  public final TextView tvCurriculumName;

  @NonNull
  public final TextView tvLessonTime;

  @NonNull
  public final TextView tvTeacherName;

  /**
   * Current reservation data, written by the subclass's setRd and read by getRd; it stays null
   * until setRd is called.
   */
  @Bindable
  protected ReserveData mRd;

  /**
   * The views arrive already located by the subclass constructor. This constructor only stores
   * them and passes the component, root and local observable field count on to ViewDataBinding.
   */
  public FragmentLessonReserveOkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView flushPointText, LinearLayout flushPointView, RoundButton goHome,
      RoundButton goLesson, RoundButton goReserve, LinearLayout lessonView,
      RadiusImageView teacherImage, TextView tvCurriculumName, TextView tvLessonTime,
      TextView tvTeacherName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flushPointText = flushPointText;
    this.flushPointView = flushPointView;
    this.goHome = goHome;
    this.goLesson = goLesson;
    this.goReserve = goReserve;
    this.lessonView = lessonView;
    this.teacherImage = teacherImage;
    this.tvCurriculumName = tvCurriculumName;
    this.tvLessonTime = tvLessonTime;
    this.tvTeacherName = tvTeacherName;
  }

  /**
   * The implementation stores rd in mRd, marks it dirty and schedules a rebind so the bound
   * TextViews pick up the new values.
   */
  public abstract void setRd(@Nullable ReserveData rd);

  @Nullable
  public ReserveData getRd() {
    return mRd;
  }

  @NonNull
  public static FragmentLessonReserveOkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLessonReserveOkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLessonReserveOkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLessonReserveOkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent and the component pass straight through. Every inflate overload ends either
    // here or in the two-argument variant below.
    return ViewDataBinding.<FragmentLessonReserveOkBinding>inflateInternal(inflater, R.layout.fragment_lesson_reserve_ok, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentLessonReserveOkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLessonReserveOkBinding>inflateInternal(inflater, R.layout.fragment_lesson_reserve_ok, null, false, component);
  }

  @Deprecated
  public static FragmentLessonReserveOkBinding bind(@NonNull View view, @Nullable Object component) {
    // bind(Object, View, int) is the ViewDataBinding helper that binds an existing view tree for
    // the given layout id; the result is cast because that helper returns the base type.
    return (FragmentLessonReserveOkBinding)bind(component, view, R.layout.fragment_lesson_reserve_ok);
  }
}
