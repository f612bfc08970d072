/*
 * Typed view holder for one AI lesson row. It has ten final view fields, which the Impl fills from
 * one mapBindings pass, and one bindable Lesson item. Setting the item through setItem, or through
 * setVariable with its id, marks the binding dirty. On the next rebind the Impl writes the
 * lesson's content title to tvTitle and its created time to tvTime; the caller sets the other
 * views. The static inflate and bind methods resolve this layout through ViewDataBinding.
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
 * Data binding for adapter_ai_lesson_item.xml; AdapterAiLessonItemBindingImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class AdapterAiLessonItemBinding extends ViewDataBinding {
  /**
   * The row's root layout, which the Impl takes from slot 0 of its lookups.
   */
  @NonNull
  public final android.widget.LinearLayout itemView;

  @NonNull
  public final android.widget.ImageView ivDelete;

  @NonNull
  public final android.widget.ImageView ivIcon;

  @NonNull
  public final android.widget.LinearLayout llDelete;

  @NonNull
  public final android.widget.TextView tvFinishTime;

  @NonNull
  public final android.widget.TextView tvPreview;

  @NonNull
  public final android.widget.TextView tvReserve;

  @NonNull
  public final android.widget.TextView tvState;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * Read by getItem and written by the Impl's setItem; a null item leaves tvTitle and tvTime with
   * no text after the rebind.
   */
  @Bindable
  protected com.torretix.online.bean.MyAILessonBean.Data.Lesson mItem;

  protected AdapterAiLessonItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout itemView,
      android.widget.ImageView ivDelete,
      android.widget.ImageView ivIcon,
      android.widget.LinearLayout llDelete,
      android.widget.TextView tvFinishTime,
      android.widget.TextView tvPreview,
      android.widget.TextView tvReserve,
      android.widget.TextView tvState,
      android.widget.TextView tvTime,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemView = itemView;
    this.ivDelete = ivDelete;
    this.ivIcon = ivIcon;
    this.llDelete = llDelete;
    this.tvFinishTime = tvFinishTime;
    this.tvPreview = tvPreview;
    this.tvReserve = tvReserve;
    this.tvState = tvState;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Nullable
  public com.torretix.online.bean.MyAILessonBean.Data.Lesson getItem() {
    return mItem;
  }

  /**
   * The Impl stores the item, sets its dirty bit, notifies property id 4 and requests a rebind, so
   * the views change on the next rebind rather than during this call.
   */
  public abstract void setItem(@Nullable com.torretix.online.bean.MyAILessonBean.Data.Lesson item);

  @NonNull
  public static AdapterAiLessonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * For list rows, pass the list as parent with attachToParent false: the row gets the parent's
   * layout params but is not added to the parent.
   */
  @NonNull
  public static AdapterAiLessonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterAiLessonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<AdapterAiLessonItemBinding>inflateInternal(inflater, R.layout.adapter_ai_lesson_item, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static AdapterAiLessonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterAiLessonItemBinding>inflateInternal(inflater, R.layout.adapter_ai_lesson_item, null, false, component);
  }

  /**
   * Expects a view already inflated from adapter_ai_lesson_item, such as a row that is being
   * reused.
   */
  public static AdapterAiLessonItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterAiLessonItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterAiLessonItemBinding)bind(component, view, R.layout.adapter_ai_lesson_item);
  }
}
