/*
 * Declares typed references to the views of the adapter_item_lesson_history layout and two
 * bindable variables, a Lesson and a LessonListViewModel. The class is abstract: a concrete
 * subclass implements setBean and setVm and turns those variables into view state. The static
 * inflate and bind methods all route through ViewDataBinding with the same layout id. The shorter
 * forms fill in the default component from DataBindingUtil.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torretix.online.R;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.fragment.main.history.LessonListViewModel;
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.progress.ratingbar.RatingBar;
import com.xuexiang.xui.widget.textview.autofit.AutoFitTextView;

public abstract class AdapterItemLessonHistoryBinding extends ViewDataBinding {
  @NonNull
  public final ButtonView btnReserveType;

  @NonNull
  public final AutoFitTextView cancelReason;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ButtonView ftlReport;

  @NonNull
  public final ImageView imageLock;

  @NonNull
  public final ImageView imgReviewStart;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final ButtonView reserveAgain;

  @NonNull
  public final TextView review;

  @NonNull
  public final XUILinearLayout reviewView;

  @NonNull
  public final RadiusImageView teacherImage;

  @NonNull
  public final TextView timeFromTo;

  @NonNull
  public final TextView tvCurriculumName;

  @NonNull
  public final TextView tvLessonFinish;

  @NonNull
  public final TextView tvLessonStatusCancel;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final LinearLayout viewLine1;

  /**
   * The lesson this row shows, which may be null. The subclass reads it when it rebinds and again
   * when a click is dispatched.
   */
  @Bindable
  protected Lesson mBean;

  /**
   * Receives the row's click actions; null until setVm is called.
   */
  @Bindable
  protected LessonListViewModel mVm;

  /**
   * The views arrive already resolved from the inflated tree. _localFieldCount tells the base
   * class how many observable fields the subclass tracks.
   */
  public AdapterItemLessonHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ButtonView btnReserveType, AutoFitTextView cancelReason, CardView cardView,
      ButtonView ftlReport, ImageView imageLock, ImageView imgReviewStart, RatingBar ratingBar,
      ButtonView reserveAgain, TextView review, XUILinearLayout reviewView,
      RadiusImageView teacherImage, TextView timeFromTo, TextView tvCurriculumName,
      TextView tvLessonFinish, TextView tvLessonStatusCancel, TextView tvNote,
      TextView tvTeacherName, LinearLayout viewLine1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReserveType = btnReserveType;
    this.cancelReason = cancelReason;
    this.cardView = cardView;
    this.ftlReport = ftlReport;
    this.imageLock = imageLock;
    this.imgReviewStart = imgReviewStart;
    this.ratingBar = ratingBar;
    this.reserveAgain = reserveAgain;
    this.review = review;
    this.reviewView = reviewView;
    this.teacherImage = teacherImage;
    this.timeFromTo = timeFromTo;
    this.tvCurriculumName = tvCurriculumName;
    this.tvLessonFinish = tvLessonFinish;
    this.tvLessonStatusCancel = tvLessonStatusCancel;
    this.tvNote = tvNote;
    this.tvTeacherName = tvTeacherName;
    this.viewLine1 = viewLine1;
  }

  /**
   * Implementations must store the lesson and schedule a rebind, so the views come to reflect it.
   */
  public abstract void setBean(@Nullable Lesson bean);

  @Nullable
  public Lesson getBean() {
    return mBean;
  }

  /**
   * Implementations store the view model that clicks are routed to.
   */
  public abstract void setVm(@Nullable LessonListViewModel vm);

  @Nullable
  public LessonListViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static AdapterItemLessonHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument form, using the default component set through DataBindingUtil,
    // which may be null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterItemLessonHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static AdapterItemLessonHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterItemLessonHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding for its root. When
    // attachToParent is true, it also adds that root to parent.
    return ViewDataBinding.<AdapterItemLessonHistoryBinding>inflateInternal(inflater, R.layout.adapter_item_lesson_history, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static AdapterItemLessonHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is detached.
    return ViewDataBinding.<AdapterItemLessonHistoryBinding>inflateInternal(inflater, R.layout.adapter_item_lesson_history, null, false, component);
  }

  @Deprecated
  public static AdapterItemLessonHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that has already been inflated. The cast holds only when view is the root of an
    // adapter_item_lesson_history layout.
    return (AdapterItemLessonHistoryBinding)bind(component, view, R.layout.adapter_item_lesson_history);
  }
}
