/*
 * Declares typed references to the views of the adapter_item_lesson_history_new layout and two
 * bindable variables, a Lesson and a LessonListViewModelNew. The class is abstract and leaves
 * setBean and setVm to a concrete subclass, which turns the variables into view state. Every
 * static factory leads to ViewDataBinding.inflateInternal or bind with this layout id, and the
 * shorter forms take the default component from DataBindingUtil.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torretix.online.R;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.fragment.main.history.LessonListViewModelNew;
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.progress.ratingbar.RatingBar;
import com.xuexiang.xui.widget.textview.autofit.AutoFitTextView;

public abstract class AdapterItemLessonHistoryNewBinding extends ViewDataBinding {
  @NonNull
  public final AutoFitTextView cancelReason;

  /**
   * Typed as a LinearLayout in this layout, not the CardView of the other lesson-history row
   * binding.
   */
  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final ButtonView ftlReport;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * A plain Button in this layout, not a ButtonView.
   */
  @NonNull
  public final Button reserveAgain;

  @NonNull
  public final RadiusImageView teacherImage;

  @NonNull
  public final TextView timeFromTo;

  @NonNull
  public final TextView tvCurriculumName;

  @NonNull
  public final TextView tvLessonFinish;

  @NonNull
  public final TextView tvReserveType;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final LinearLayout viewLine1;

  /**
   * The lesson this row shows; null until setBean is called.
   */
  @Bindable
  protected Lesson mBean;

  /**
   * The view model that the subclass uses for this row; null until setVm runs.
   */
  @Bindable
  protected LessonListViewModelNew mVm;

  /**
   * The views arrive already resolved from the inflated tree. _localFieldCount tells the base
   * class how many observable fields to track.
   */
  public AdapterItemLessonHistoryNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoFitTextView cancelReason, LinearLayout cardView, ButtonView ftlReport, RatingBar ratingBar,
      Button reserveAgain, RadiusImageView teacherImage, TextView timeFromTo,
      TextView tvCurriculumName, TextView tvLessonFinish, TextView tvReserveType,
      TextView tvTeacherName, LinearLayout viewLine1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelReason = cancelReason;
    this.cardView = cardView;
    this.ftlReport = ftlReport;
    this.ratingBar = ratingBar;
    this.reserveAgain = reserveAgain;
    this.teacherImage = teacherImage;
    this.timeFromTo = timeFromTo;
    this.tvCurriculumName = tvCurriculumName;
    this.tvLessonFinish = tvLessonFinish;
    this.tvReserveType = tvReserveType;
    this.tvTeacherName = tvTeacherName;
    this.viewLine1 = viewLine1;
  }

  /**
   * Subclasses store the lesson and schedule a rebind.
   */
  public abstract void setBean(@Nullable Lesson bean);

  @Nullable
  public Lesson getBean() {
    return mBean;
  }

  public abstract void setVm(@Nullable LessonListViewModelNew vm);

  @Nullable
  public LessonListViewModelNew getVm() {
    return mVm;
  }

  @NonNull
  public static AdapterItemLessonHistoryNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument form, using the default component, which is null unless one was
    // installed through DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterItemLessonHistoryNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: there is no parent and nothing is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static AdapterItemLessonHistoryNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterItemLessonHistoryNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true, inflateInternal also adds the new root to parent.
    return ViewDataBinding.<AdapterItemLessonHistoryNewBinding>inflateInternal(inflater, R.layout.adapter_item_lesson_history_new, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static AdapterItemLessonHistoryNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemLessonHistoryNewBinding>inflateInternal(inflater, R.layout.adapter_item_lesson_history_new, null, false, component);
  }

  @Deprecated
  public static AdapterItemLessonHistoryNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an adapter_item_lesson_history_new layout.
    return (AdapterItemLessonHistoryNewBinding)bind(component, view, R.layout.adapter_item_lesson_history_new);
  }
}
