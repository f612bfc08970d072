/*
 * Exposes the name text and the remove button of one entry in dialog_choose_curriculum_item, plus
 * a Curriculum variable used for the name. All static factories pass this layout's id to
 * ViewDataBinding.inflateInternal or bind, using the default component when none is supplied. The
 * subclass provides the views through the protected constructor and implements setBean.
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
 * Data binding for dialog_choose_curriculum_item.xml; DialogChooseCurriculumItemBindingImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class DialogChooseCurriculumItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView cName1;

  /**
   * It is held for callers to attach their own click handling; no listener is set on it by this
   * binding.
   */
  @NonNull
  public final com.xuexiang.xui.widget.alpha.XUIAlphaImageButton removeC1;

  /**
   * The subclass reads it when rebinding cName1; it is set only through setBean.
   */
  @Bindable
  protected com.torretix.online.bean.model.Curriculum mBean;

  /**
   * The root is not among these parameters, so the subclass keeps it in a field of its own.
   */
  protected DialogChooseCurriculumItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView cName1,
      com.xuexiang.xui.widget.alpha.XUIAlphaImageButton removeC1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cName1 = cName1;
    this.removeC1 = removeC1;
  }

  @Nullable
  public com.torretix.online.bean.model.Curriculum getBean() {
    return mBean;
  }

  public abstract void setBean(@Nullable com.torretix.online.bean.model.Curriculum bean);

  @NonNull
  public static DialogChooseCurriculumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogChooseCurriculumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent supplies layout params, and attachToParent chooses whether the root is added to
    // that parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChooseCurriculumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<DialogChooseCurriculumItemBinding>inflateInternal(inflater, R.layout.dialog_choose_curriculum_item, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static DialogChooseCurriculumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogChooseCurriculumItemBinding>inflateInternal(inflater, R.layout.dialog_choose_curriculum_item, null, false, component);
  }

  public static DialogChooseCurriculumItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogChooseCurriculumItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from dialog_choose_curriculum_item.
    return (DialogChooseCurriculumItemBinding)bind(component, view, R.layout.dialog_choose_curriculum_item);
  }
}
