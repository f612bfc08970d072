/*
 * Gives typed access to four id-bearing views of fragment_select_ai_lesson (a Button, a
 * MultipleStatusView, a SmartRefreshLayout and a RecyclerView) and holds two bindable variables:
 * vm of type SelectAILessonViewModel and stu of type Student. Values reach the variables only
 * through the abstract setters, which the concrete subclass implements by storing the value,
 * marking it dirty and requesting a rebind. The getters just return the stored reference. Static
 * overloads inflate the layout or bind an inflated root through ViewDataBinding with this layout's
 * id.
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
 * Data binding for fragment_select_ai_lesson.xml; FragmentSelectAiLessonBindingImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentSelectAiLessonBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnAiConfirm;

  @NonNull
  public final com.xuexiang.xui.widget.statelayout.MultipleStatusView multipleStatusView;

  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvAiLesson;

  /**
   * Read back with getVm; null until setVm is called.
   */
  @Bindable
  protected com.torretix.online.fragment.ai.SelectAILessonViewModel mVm;

  /**
   * Likewise null until setStu is called; getStu returns the reference as set.
   */
  @Bindable
  protected com.torretix.online.bean.model.Student mStu;

  protected FragmentSelectAiLessonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnAiConfirm,
      com.xuexiang.xui.widget.statelayout.MultipleStatusView multipleStatusView,
      com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout,
      androidx.recyclerview.widget.RecyclerView rvAiLesson) {
    // Only the views are stored here; both variables are left for the setters.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAiConfirm = btnAiConfirm;
    this.multipleStatusView = multipleStatusView;
    this.refreshLayout = refreshLayout;
    this.rvAiLesson = rvAiLesson;
  }

  @Nullable
  public com.torretix.online.fragment.ai.SelectAILessonViewModel getVm() {
    return mVm;
  }

  /**
   * Declared abstract so that storing the value goes together with the subclass's own dirty-flag
   * bookkeeping.
   */
  public abstract void setVm(@Nullable com.torretix.online.fragment.ai.SelectAILessonViewModel vm);

  @Nullable
  public com.torretix.online.bean.model.Student getStu() {
    return mStu;
  }

  /**
   * Same contract as setVm: the value must land in mStu for getStu to see it.
   */
  public abstract void setStu(@Nullable com.torretix.online.bean.model.Student stu);

  @NonNull
  public static FragmentSelectAiLessonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the returned root is detached; the default component from DataBindingUtil is
    // used.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSelectAiLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the caller's parent and attach choice and adds only the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectAiLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The parent, if any, provides layout parameters, and it also receives the root when
    // attachToParent is true.
    return ViewDataBinding.<FragmentSelectAiLessonBinding>inflateInternal(inflater, R.layout.fragment_select_ai_lesson, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSelectAiLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no layout parameters from a container are applied.
    return ViewDataBinding.<FragmentSelectAiLessonBinding>inflateInternal(inflater, R.layout.fragment_select_ai_lesson, null, false, component);
  }

  public static FragmentSelectAiLessonBinding bind(@NonNull View view) {
    // Binds with the default component from DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectAiLessonBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is built for this layout's id, so the result is an instance of this class's
    // generated subclass.
    return (FragmentSelectAiLessonBinding)bind(component, view, R.layout.fragment_select_ai_lesson);
  }
}
