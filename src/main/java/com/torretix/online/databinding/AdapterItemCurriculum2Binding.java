/*
 * Gives typed access to the five views of the second curriculum row and offers the same inflate
 * and bind entry points as the other row bindings. It declares no bindable variable, so the
 * binding pushes nothing into the views, and any content must be set on the public view fields
 * directly. Every inflate overload ends at inflateInternal with R.layout.adapter_item_curriculum2.
 * Each bind overload without a component uses DataBindingUtil's default one.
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
 * Data binding for adapter_item_curriculum2.xml; AdapterItemCurriculum2BindingImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class AdapterItemCurriculum2Binding extends ViewDataBinding {
  /**
   * The layout's root view; the concrete binding fills it from slot 0.
   */
  @NonNull
  public final android.widget.LinearLayout cardView;

  @NonNull
  public final android.widget.ImageView checked;

  /**
   * Typed as the app's ExpandableTextView, so callers reach its own methods without a cast.
   */
  @NonNull
  public final com.torretix.online.widget.ExpandableTextView etvLead;

  @NonNull
  public final android.widget.ImageView imgCurriculum;

  @NonNull
  public final android.widget.TextView tvCurriculumName;

  /**
   * The parameter order must match the order the concrete binding casts its slots in; a swapped
   * pair fails only at the cast.
   */
  protected AdapterItemCurriculum2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout cardView,
      android.widget.ImageView checked,
      com.torretix.online.widget.ExpandableTextView etvLead,
      android.widget.ImageView imgCurriculum,
      android.widget.TextView tvCurriculumName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.checked = checked;
    this.etvLead = etvLead;
    this.imgCurriculum = imgCurriculum;
    this.tvCurriculumName = tvCurriculumName;
  }

  @NonNull
  public static AdapterItemCurriculum2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterItemCurriculum2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemCurriculum2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // parent supplies layout params, and attachToParent decides whether the row is added to it.
    return ViewDataBinding.<AdapterItemCurriculum2Binding>inflateInternal(inflater, R.layout.adapter_item_curriculum2, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static AdapterItemCurriculum2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the root gets no container layout params and is not attached.
    return ViewDataBinding.<AdapterItemCurriculum2Binding>inflateInternal(inflater, R.layout.adapter_item_curriculum2, null, false, component);
  }

  public static AdapterItemCurriculum2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemCurriculum2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from adapter_item_curriculum2.
    return (AdapterItemCurriculum2Binding)bind(component, view, R.layout.adapter_item_curriculum2);
  }
}
