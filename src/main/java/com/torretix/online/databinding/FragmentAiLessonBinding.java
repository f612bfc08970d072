/*
 * Declares the typed binding for fragment_ai_lesson: four views (a tab segment, a status view, a
 * refresh layout and a list) and two bindable variables, vm and stu. Callers store the variables
 * through the abstract setters, which the subclass implements so that each set marks its own dirty
 * bit and asks for a rebind. The getters just return the stored values, so a variable that was
 * never set reads as null. The static inflate and bind entry points send the layout resource to
 * ViewDataBinding and cast the result to this type.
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
 * Data binding for fragment_ai_lesson.xml; FragmentAiLessonBindingImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentAiLessonBinding extends ViewDataBinding {
  @NonNull
  public final com.xuexiang.xui.widget.tabbar.TabSegment lessonTab;

  @NonNull
  public final com.xuexiang.xui.widget.statelayout.MultipleStatusView multipleStatusView;

  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvAiLesson;

  @Bindable
  protected com.torretix.online.fragment.ai.MyAILessonViewModel mVm;

  /**
   * Holds the value last given to setStu, and stays null until then.
   */
  @Bindable
  protected com.torretix.online.bean.model.Student mStu;

  protected FragmentAiLessonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.xuexiang.xui.widget.tabbar.TabSegment lessonTab,
      com.xuexiang.xui.widget.statelayout.MultipleStatusView multipleStatusView,
      com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout,
      androidx.recyclerview.widget.RecyclerView rvAiLesson) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lessonTab = lessonTab;
    this.multipleStatusView = multipleStatusView;
    this.refreshLayout = refreshLayout;
    this.rvAiLesson = rvAiLesson;
  }

  @Nullable
  public com.torretix.online.fragment.ai.MyAILessonViewModel getVm() {
    return mVm;
  }

  /**
   * Left abstract so that the subclass can record the change in its dirty flags and schedule a
   * rebind in the same step as storing the value.
   */
  public abstract void setVm(@Nullable com.torretix.online.fragment.ai.MyAILessonViewModel vm);

  @Nullable
  public com.torretix.online.bean.model.Student getStu() {
    return mStu;
  }

  /**
   * The subclass implements this like setVm, but with its own dirty bit, so the two variables can
   * change on their own.
   */
  public abstract void setStu(@Nullable com.torretix.online.bean.model.Student stu);

  @NonNull
  public static FragmentAiLessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAiLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAiLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent true adds the root to parent at once; false returns it unattached, using
    // parent only for layout parameters.
    return ViewDataBinding.<FragmentAiLessonBinding>inflateInternal(inflater, R.layout.fragment_ai_lesson, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAiLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAiLessonBinding>inflateInternal(inflater, R.layout.fragment_ai_lesson, null, false, component);
  }

  public static FragmentAiLessonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAiLessonBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_ai_lesson, or the library will not build
    // this binding for it.
    return (FragmentAiLessonBinding)bind(component, view, R.layout.fragment_ai_lesson);
  }
}
