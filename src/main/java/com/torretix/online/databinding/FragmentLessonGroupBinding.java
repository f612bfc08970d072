/*
 * Holds the single RecyclerView of fragment_lesson_group.xml and static inflate and bind factories
 * for it. The short overloads supply DataBindingUtil.getDefaultComponent() and delegate to the
 * deprecated component-taking overloads, which do the inflating or binding through
 * ViewDataBinding.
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
 * Data binding for fragment_lesson_group.xml; FragmentLessonGroupBindingImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentLessonGroupBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Only the RecyclerView is a field; the base class keeps the root from _root.
   */
  protected FragmentLessonGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentLessonGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLessonGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root to parent right away; false only lets parent shape the
    // root's layout params.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLessonGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentLessonGroupBinding>inflateInternal(inflater, R.layout.fragment_lesson_group, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentLessonGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the returned root is unattached and lacks parent layout params.
    return ViewDataBinding.<FragmentLessonGroupBinding>inflateInternal(inflater, R.layout.fragment_lesson_group, null, false, component);
  }

  public static FragmentLessonGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLessonGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding for the view's layout to this type; the view should be the root inflated
    // from fragment_lesson_group.
    return (FragmentLessonGroupBinding)bind(component, view, R.layout.fragment_lesson_group);
  }
}
