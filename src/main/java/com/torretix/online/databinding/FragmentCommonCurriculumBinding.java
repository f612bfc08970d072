/*
 * Declares the data binding fields of the fragment_common_curriculum layout: a backpack area and
 * button, a next button, a skip text, a status view, a scroll view and a recycler list. It also
 * declares a bindable CommonCurriculumViewModel variable. The class is abstract: setVm is left to
 * a subclass, while getVm reads the stored mVm. The non-deprecated bind and inflate overloads add
 * DataBindingUtil.getDefaultComponent() and forward to deprecated overloads. Those call the
 * ViewDataBinding helpers with this layout id and cast the result to this type.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torretix.online.R;
import com.torretix.online.fragment.curriculum.CommonCurriculumViewModel;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

public abstract class FragmentCommonCurriculumBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout backpackView;

  @NonNull
  public final XUIAlphaImageButton imgBackpack;

  @NonNull
  public final XUIAlphaImageButton imgNext;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final XUIAlphaTextView skip;

  @Bindable
  protected CommonCurriculumViewModel mVm;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields this binding
   * tracks. The view arguments become the public final fields.
   */
  public FragmentCommonCurriculumBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout backpackView, XUIAlphaImageButton imgBackpack,
      XUIAlphaImageButton imgNext, MultipleStatusView multipleStatusView,
      NestedScrollView nestedScrollView, RecyclerView recyclerView, XUIAlphaTextView skip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backpackView = backpackView;
    this.imgBackpack = imgBackpack;
    this.imgNext = imgNext;
    this.multipleStatusView = multipleStatusView;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.skip = skip;
  }

  /**
   * The only way to set mVm. Subclasses implement it, and null is accepted.
   */
  public abstract void setVm(@Nullable CommonCurriculumViewModel vm);

  @Nullable
  public CommonCurriculumViewModel getVm() {
    return mVm;
  }

  public static FragmentCommonCurriculumBinding bind(@NonNull View view) {
    // Supplies the default binding component and defers to the two-argument overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static FragmentCommonCurriculumBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Creates the binding registered for fragment_common_curriculum on an already inflated view.
    // The cast assumes it is one of this class's subtypes.
    return (FragmentCommonCurriculumBinding)bind(component, view, R.layout.fragment_common_curriculum);
  }

  @NonNull
  public static FragmentCommonCurriculumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCommonCurriculumBinding inflate(@NonNull LayoutInflater inflater) {
    // Adds the default component, then inflates with no root and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static FragmentCommonCurriculumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching if asked, and returns its binding
    // cast to this type.
    return (FragmentCommonCurriculumBinding)inflateInternal(inflater, R.layout.fragment_common_curriculum, root, attachToRoot, component);
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static FragmentCommonCurriculumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null root and attachToRoot false.
    return (FragmentCommonCurriculumBinding)inflateInternal(inflater, R.layout.fragment_common_curriculum, null, false, component);
  }
}
