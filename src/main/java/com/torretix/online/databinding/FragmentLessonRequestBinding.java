/*
 * Exposes the FlowTagLayout, EditText and ButtonView of fragment_lesson_request.xml as fields,
 * with static ways to build or attach its binding. The forms without a component fill in
 * DataBindingUtil.getDefaultComponent(). Inflating goes through inflateInternal with
 * R.layout.fragment_lesson_request, and binding goes through the base class bind with the same id.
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
 * Data binding for fragment_lesson_request.xml; FragmentLessonRequestBindingImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentLessonRequestBinding extends ViewDataBinding {
  @NonNull
  public final com.xuexiang.xui.widget.button.ButtonView btnUpdate;

  @NonNull
  public final android.widget.EditText etRequest;

  @NonNull
  public final com.xuexiang.xui.widget.flowlayout.FlowTagLayout flowlayoutSingleSelect;

  /**
   * Arguments follow field names alphabetically (btnUpdate, etRequest, flowlayoutSingleSelect),
   * which is the reverse of slots 3, 2, 1 that the Impl maps their ids to.
   */
  protected FragmentLessonRequestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.xuexiang.xui.widget.button.ButtonView btnUpdate,
      android.widget.EditText etRequest,
      com.xuexiang.xui.widget.flowlayout.FlowTagLayout flowlayoutSingleSelect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpdate = btnUpdate;
    this.etRequest = etRequest;
    this.flowlayoutSingleSelect = flowlayoutSingleSelect;
  }

  @NonNull
  public static FragmentLessonRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent, attachToParent false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLessonRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent takes effect only when parent is non-null; then the inflated root becomes a
    // child of parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLessonRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentLessonRequestBinding>inflateInternal(inflater, R.layout.fragment_lesson_request, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentLessonRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLessonRequestBinding>inflateInternal(inflater, R.layout.fragment_lesson_request, null, false, component);
  }

  public static FragmentLessonRequestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLessonRequestBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base-class bind result for this layout id to the concrete type.
    return (FragmentLessonRequestBinding)bind(component, view, R.layout.fragment_lesson_request);
  }
}
