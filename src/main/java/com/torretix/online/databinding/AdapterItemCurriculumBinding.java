/*
 * Gives typed access to the ten views of the curriculum row and holds two bindable inputs, a
 * Curriculum bean and a CommonCurriculumViewModel. Both setters are abstract, so the concrete
 * binding decides how each change is marked and applied. The getters return whatever was last
 * stored, null included. Every inflate overload ends at inflateInternal with
 * R.layout.adapter_item_curriculum, and bind wraps a view that is already inflated. Overloads
 * without a component pass DataBindingUtil's default one.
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
 * Data binding for adapter_item_curriculum.xml; AdapterItemCurriculumBindingImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class AdapterItemCurriculumBinding extends ViewDataBinding {
  /**
   * The root view; the concrete binding gives it the click listener that passes the bean to the
   * view model.
   */
  @NonNull
  public final android.widget.LinearLayout cardView;

  /**
   * Shown or hidden by the concrete binding from the bean's choose flag.
   */
  @NonNull
  public final android.widget.ImageView checked;

  /**
   * Typed as the app's ExpandableTextView rather than a plain TextView.
   */
  @NonNull
  public final com.torretix.online.widget.ExpandableTextView ep02;

  @NonNull
  public final android.widget.TextView etvLead2;

  @NonNull
  public final android.widget.ImageView imgCurriculum;

  /**
   * otherView1 to otherView3, etvLead2 and showMore are only exposed here; the concrete binding
   * binds no expression to them.
   */
  @NonNull
  public final android.widget.TextView otherView1;

  @NonNull
  public final android.widget.TextView otherView2;

  @NonNull
  public final android.widget.TextView otherView3;

  @NonNull
  public final android.widget.TextView showMore;

  @NonNull
  public final android.widget.TextView tvCurriculumName;

  /**
   * Read by the concrete binding when it rebinds; if it is null, that binding leaves the views
   * unchanged.
   */
  @Bindable
  protected com.torretix.online.bean.model.Curriculum mBean;

  /**
   * Only used to build the root's click listener; when it is null, that listener is cleared.
   */
  @Bindable
  protected com.torretix.online.fragment.curriculum.CommonCurriculumViewModel mVm;

  /**
   * The ten views must come in this exact order, which is alphabetical by field name and not the
   * order of their slots in the layout.
   */
  protected AdapterItemCurriculumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout cardView,
      android.widget.ImageView checked,
      com.torretix.online.widget.ExpandableTextView ep02,
      android.widget.TextView etvLead2,
      android.widget.ImageView imgCurriculum,
      android.widget.TextView otherView1,
      android.widget.TextView otherView2,
      android.widget.TextView otherView3,
      android.widget.TextView showMore,
      android.widget.TextView tvCurriculumName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.checked = checked;
    this.ep02 = ep02;
    this.etvLead2 = etvLead2;
    this.imgCurriculum = imgCurriculum;
    this.otherView1 = otherView1;
    this.otherView2 = otherView2;
    this.otherView3 = otherView3;
    this.showMore = showMore;
    this.tvCurriculumName = tvCurriculumName;
  }

  @Nullable
  public com.torretix.online.bean.model.Curriculum getBean() {
    return mBean;
  }

  /**
   * Abstract so the concrete binding can record the change as dirty bit 0x1 and schedule a rebind.
   */
  public abstract void setBean(@Nullable com.torretix.online.bean.model.Curriculum bean);

  @Nullable
  public com.torretix.online.fragment.curriculum.CommonCurriculumViewModel getVm() {
    return mVm;
  }

  /**
   * Abstract so the concrete binding can record the change as dirty bit 0x2 and schedule a rebind.
   */
  public abstract void setVm(@Nullable com.torretix.online.fragment.curriculum.CommonCurriculumViewModel vm);

  @NonNull
  public static AdapterItemCurriculumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterItemCurriculumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemCurriculumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // parent supplies layout params; attachToParent decides whether the row is added to it.
    return ViewDataBinding.<AdapterItemCurriculumBinding>inflateInternal(inflater, R.layout.adapter_item_curriculum, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static AdapterItemCurriculumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the root is neither attached nor given container layout params.
    return ViewDataBinding.<AdapterItemCurriculumBinding>inflateInternal(inflater, R.layout.adapter_item_curriculum, null, false, component);
  }

  public static AdapterItemCurriculumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemCurriculumBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from adapter_item_curriculum.
    return (AdapterItemCurriculumBinding)bind(component, view, R.layout.adapter_item_curriculum);
  }
}
