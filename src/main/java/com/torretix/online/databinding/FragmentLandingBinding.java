/*
 * Gives fragment_landing.xml a binding with four view fields: an ImageView, a SimpleImageBanner, a
 * FrameLayout and a RecyclerView. Inflate overloads create the layout and binding together, and
 * bind overloads wrap a view already inflated. The short forms pass
 * DataBindingUtil.getDefaultComponent() to the component-taking ones.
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
 * Data binding for fragment_landing.xml; FragmentLandingBindingImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentLandingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView aboutUsImage;

  @NonNull
  public final com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner banner;

  @NonNull
  public final android.widget.FrameLayout bannerview;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycler;

  /**
   * The banner and bannerview come as separate arguments in alphabetical order, banner first; the
   * base constructor receives only the component, root and field count.
   */
  protected FragmentLandingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView aboutUsImage,
      com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner banner,
      android.widget.FrameLayout bannerview,
      androidx.recyclerview.widget.RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutUsImage = aboutUsImage;
    this.banner = banner;
    this.bannerview = bannerview;
    this.recycler = recycler;
  }

  @NonNull
  public static FragmentLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the parent-taking form with a null parent and attachToParent false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_landing under the given component and returns its
    // binding, cast by the type argument.
    return ViewDataBinding.<FragmentLandingBinding>inflateInternal(inflater, R.layout.fragment_landing, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLandingBinding>inflateInternal(inflater, R.layout.fragment_landing, null, false, component);
  }

  public static FragmentLandingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLandingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be a root inflated from fragment_landing for the cast result to match.
    return (FragmentLandingBinding)bind(component, view, R.layout.fragment_landing);
  }
}
