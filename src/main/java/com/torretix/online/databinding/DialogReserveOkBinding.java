/*
 * Declares typed handles for the views of dialog_reserve_ok: two points rows with their texts, a
 * text for added points, three round buttons and the root layout. It also holds a
 * ReserveOkDialogVM variable. Callers reach the views through the public final fields and supply
 * the view model with setVm, which the subclass implements. Every factory ends in
 * ViewDataBinding.inflateInternal or bind with this layout's id, and supplies the default
 * component when none is passed.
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
 * Data binding for dialog_reserve_ok.xml; DialogReserveOkBindingImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class DialogReserveOkBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView flushPointText;

  @NonNull
  public final android.widget.LinearLayout flushPointView;

  @NonNull
  public final com.xuexiang.xui.widget.button.roundbutton.RoundButton goLesson;

  @NonNull
  public final com.xuexiang.xui.widget.button.roundbutton.RoundButton goPreview;

  @NonNull
  public final com.xuexiang.xui.widget.button.roundbutton.RoundButton goReserve;

  /**
   * This is the layout's root view (slot 0 in the subclass), not a child view.
   */
  @NonNull
  public final com.xuexiang.xui.widget.layout.XUILinearLayout layoutForTest;

  @NonNull
  public final android.widget.LinearLayout nowHasPointsView;

  @NonNull
  public final android.widget.TextView showAddPointsData;

  @NonNull
  public final android.widget.TextView tvNowHasPointsView;

  /**
   * It is kept so callers and the subclass can read it through getVm; no view in this layout takes
   * a value from it.
   */
  @Bindable
  protected com.torretix.online.fragment.main.lesson.dialog.ReserveOkDialogVM mVm;

  /**
   * The parameter order differs from the slot order, so the subclass's casts must line up with
   * this list; for example, the first parameter receives slot 4 (flush_point_text).
   */
  protected DialogReserveOkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView flushPointText,
      android.widget.LinearLayout flushPointView,
      com.xuexiang.xui.widget.button.roundbutton.RoundButton goLesson,
      com.xuexiang.xui.widget.button.roundbutton.RoundButton goPreview,
      com.xuexiang.xui.widget.button.roundbutton.RoundButton goReserve,
      com.xuexiang.xui.widget.layout.XUILinearLayout layoutForTest,
      android.widget.LinearLayout nowHasPointsView,
      android.widget.TextView showAddPointsData,
      android.widget.TextView tvNowHasPointsView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flushPointText = flushPointText;
    this.flushPointView = flushPointView;
    this.goLesson = goLesson;
    this.goPreview = goPreview;
    this.goReserve = goReserve;
    this.layoutForTest = layoutForTest;
    this.nowHasPointsView = nowHasPointsView;
    this.showAddPointsData = showAddPointsData;
    this.tvNowHasPointsView = tvNowHasPointsView;
  }

  @Nullable
  public com.torretix.online.fragment.main.lesson.dialog.ReserveOkDialogVM getVm() {
    return mVm;
  }

  public abstract void setVm(@Nullable com.torretix.online.fragment.main.lesson.dialog.ReserveOkDialogVM vm);

  @NonNull
  public static DialogReserveOkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates without a parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogReserveOkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent's layout params apply to the inflated root, and attachToParent says whether the
    // root is added to the parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogReserveOkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<DialogReserveOkBinding>inflateInternal(inflater, R.layout.dialog_reserve_ok, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static DialogReserveOkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogReserveOkBinding>inflateInternal(inflater, R.layout.dialog_reserve_ok, null, false, component);
  }

  public static DialogReserveOkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogReserveOkBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind receives the layout id so it can create the matching binding for the view, and
    // the cast then narrows the result.
    return (DialogReserveOkBinding)bind(component, view, R.layout.dialog_reserve_ok);
  }
}
