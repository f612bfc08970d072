/*
 * Gives typed access to the views of the dialog_show_choose_curriculum layout. Callers get an
 * instance either from an inflate overload or from bind on an existing view. Every path ends in a
 * static ViewDataBinding call, which inflates or maps the hierarchy for that layout id. The
 * resulting instance holds the nine final view fields set through the protected constructor.
 * Overloads without a component argument pass DataBindingUtil's default component. The class
 * declares no bindable variables, so it only exposes views.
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
 * Data binding for dialog_show_choose_curriculum.xml; DialogShowChooseCurriculumImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class DialogShowChooseCurriculumBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout backpackView;

  @NonNull
  public final android.widget.TextView clear;

  @NonNull
  public final com.xuexiang.xui.widget.layout.XUILinearLayout goSure;

  @NonNull
  public final com.xuexiang.xui.widget.alpha.XUIAlphaImageButton imgBackpack;

  @NonNull
  public final android.widget.ImageView imgClose;

  @NonNull
  public final com.xuexiang.xui.widget.layout.XUILinearLayout layoutForTest;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView review;

  @NonNull
  public final com.xuexiang.xui.widget.alpha.XUIAlphaTextView skip;

  /**
   * Views arrive in the same order as the fields. _localFieldCount, the number of observable
   * fields watched, is passed unchanged to ViewDataBinding.
   */
  protected DialogShowChooseCurriculumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout backpackView,
      android.widget.TextView clear,
      com.xuexiang.xui.widget.layout.XUILinearLayout goSure,
      com.xuexiang.xui.widget.alpha.XUIAlphaImageButton imgBackpack,
      android.widget.ImageView imgClose,
      com.xuexiang.xui.widget.layout.XUILinearLayout layoutForTest,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.TextView review,
      com.xuexiang.xui.widget.alpha.XUIAlphaTextView skip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backpackView = backpackView;
    this.clear = clear;
    this.goSure = goSure;
    this.imgBackpack = imgBackpack;
    this.imgClose = imgClose;
    this.layoutForTest = layoutForTest;
    this.recyclerView = recyclerView;
    this.review = review;
    this.skip = skip;
  }

  @NonNull
  public static DialogShowChooseCurriculumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogShowChooseCurriculumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShowChooseCurriculumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The explicit type argument lets inflateInternal return this binding type directly, so no
    // cast is needed here.
    return ViewDataBinding.<DialogShowChooseCurriculumBinding>inflateInternal(inflater, R.layout.dialog_show_choose_curriculum, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static DialogShowChooseCurriculumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the returned root is standalone and gets no layout params
    // from a container.
    return ViewDataBinding.<DialogShowChooseCurriculumBinding>inflateInternal(inflater, R.layout.dialog_show_choose_curriculum, null, false, component);
  }

  /**
   * The view must be the root of a hierarchy inflated from dialog_show_choose_curriculum, since
   * the layout id decides which binding is built.
   */
  public static DialogShowChooseCurriculumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogShowChooseCurriculumBinding bind(@NonNull View view, @Nullable Object component) {
    // This call resolves to the inherited static ViewDataBinding.bind(Object, View, int), which
    // returns a plain ViewDataBinding, hence the cast.
    return (DialogShowChooseCurriculumBinding)bind(component, view, R.layout.dialog_show_choose_curriculum);
  }
}
