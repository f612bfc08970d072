/*
 * Declares typed view handles and a lesson variable for a selectable AI lesson row, plus static
 * factories that inflate that layout or attach to it. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with layout
 * adapter_select_ai_lesson_item, and fills in the default binding component when none is given.
 * The concrete subclass supplies the views through the protected constructor and implements
 * setItem; getItem just reads the protected mItem that setItem writes.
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
 * Data binding for adapter_select_ai_lesson_item.xml; AdapterSelectAiLessonItemBindingImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class AdapterSelectAiLessonItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.CheckBox cbSelect;

  @NonNull
  public final android.widget.LinearLayout itemView;

  @NonNull
  public final android.widget.ImageView ivIcon;

  @NonNull
  public final android.widget.TextView tvTitle;

  @Bindable
  protected com.torretix.online.bean.MyAILessonBean.Data.Lesson mItem;

  /**
   * The views arrive already cast from the subclass's slot array, and _localFieldCount is passed
   * straight on to the base class.
   */
  protected AdapterSelectAiLessonItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.CheckBox cbSelect,
      android.widget.LinearLayout itemView,
      android.widget.ImageView ivIcon,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSelect = cbSelect;
    this.itemView = itemView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Nullable
  public com.torretix.online.bean.MyAILessonBean.Data.Lesson getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable com.torretix.online.bean.MyAILessonBean.Data.Lesson item);

  @NonNull
  public static AdapterSelectAiLessonItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload below, which inflates with no parent and does not
    // attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterSelectAiLessonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, its layout params apply to the inflated root, and attachToParent decides
    // whether the root is also added to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterSelectAiLessonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<AdapterSelectAiLessonItemBinding>inflateInternal(inflater, R.layout.adapter_select_ai_lesson_item, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static AdapterSelectAiLessonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterSelectAiLessonItemBinding>inflateInternal(inflater, R.layout.adapter_select_ai_lesson_item, null, false, component);
  }

  public static AdapterSelectAiLessonItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterSelectAiLessonItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view comes from adapter_select_ai_lesson_item; the base bind gets that
    // layout id so it can pick the matching binding.
    return (AdapterSelectAiLessonItemBinding)bind(component, view, R.layout.adapter_select_ai_lesson_item);
  }
}
