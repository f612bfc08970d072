/*
 * Holds typed references to the views of the curriculum-type filter dialog and to the
 * FilterCurriculumTypeViewModel that receives its clicks. Callers get an instance through an
 * inflate overload or bind. Both paths return the concrete subclass registered for
 * R.layout.dialog_select_curriculum_type_layout, which fills these fields and wires the click
 * listeners. The view model is attached afterwards with setVm; until then getVm returns null and
 * clicks reach nothing.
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
import com.torretix.online.fragment.curriculum.dialog.FilterCurriculumTypeViewModel;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

public abstract class DialogSelectCurriculumTypeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView adult;

  @NonNull
  public final LinearLayout f1;

  @NonNull
  public final LinearLayout f2;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView kid;

  /**
   * The layout's root view; the subclass passes binding slot 0 here, which is the slot the root
   * occupies.
   */
  @NonNull
  public final XUILinearLayout layoutForTest;

  @NonNull
  public final TextView mins25;

  @NonNull
  public final TextView mins50;

  @NonNull
  public final SuperButton txReset;

  @NonNull
  public final SuperButton txSure;

  /**
   * Only setVm in the subclass writes this field. It is read at click time, so swapping it
   * redirects later clicks without re-wiring any listener.
   */
  @Bindable
  protected FilterCurriculumTypeViewModel mVm;

  /**
   * Receives views the subclass has already located. _localFieldCount is the number of observable
   * fields the binding watches, and the subclass passes 0.
   */
  public DialogSelectCurriculumTypeLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView adult, LinearLayout f1, LinearLayout f2, ImageView imgClose,
      TextView kid, XUILinearLayout layoutForTest, TextView mins25, TextView mins50,
      SuperButton txReset, SuperButton txSure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adult = adult;
    this.f1 = f1;
    this.f2 = f2;
    this.imgClose = imgClose;
    this.kid = kid;
    this.layoutForTest = layoutForTest;
    this.mins25 = mins25;
    this.mins50 = mins50;
    this.txReset = txReset;
    this.txSure = txSure;
  }

  public abstract void setVm(@Nullable FilterCurriculumTypeViewModel vm);

  @Nullable
  public FilterCurriculumTypeViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static DialogSelectCurriculumTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which is null unless one was registered through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSelectCurriculumTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with the given root and attach flag, then returns the
    // binding tied to that layout id.
    return ViewDataBinding.<DialogSelectCurriculumTypeLayoutBinding>inflateInternal(inflater, R.layout.dialog_select_curriculum_type_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectCurriculumTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSelectCurriculumTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the returned root gets no parent layout params and the caller must
    // attach it.
    return ViewDataBinding.<DialogSelectCurriculumTypeLayoutBinding>inflateInternal(inflater, R.layout.dialog_select_curriculum_type_layout, null, false, component);
  }

  public static DialogSelectCurriculumTypeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectCurriculumTypeLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout, because bind looks the
    // binding up by that layout id.
    return (DialogSelectCurriculumTypeLayoutBinding)bind(component, view, R.layout.dialog_select_curriculum_type_layout);
  }
}
