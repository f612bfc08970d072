/*
 * Gives typed access to the remove button and image view of the adapter_item_image_preview layout,
 * and creates or attaches that binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout's id. Every bind overload ends in
 * ViewDataBinding.bind. Overloads that take no component use
 * DataBindingUtil.getDefaultComponent(). The class declares no bindable variable, so once built it
 * only hands out the two views.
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
 * Data binding for adapter_item_image_preview.xml; AdapterItemImagePreviewImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class AdapterItemImagePreviewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnRemove;

  @NonNull
  public final android.widget.ImageView ivImage;

  /**
   * The superclass receives the component, the root and the count of watched fields. The two views
   * are then stored as final fields, so a binding keeps pointing at the views it was built over.
   */
  protected AdapterItemImagePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnRemove,
      android.widget.ImageView ivImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRemove = btnRemove;
    this.ivImage = ivImage;
  }

  @NonNull
  public static AdapterItemImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterItemImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Standard LayoutInflater rules apply: the parent supplies layout parameters for the root, and
    // with attachToParent false the root comes back without being added to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<AdapterItemImagePreviewBinding>inflateInternal(inflater, R.layout.adapter_item_image_preview, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static AdapterItemImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToParent false, so the returned root stays detached and the
    // caller must add it to a container itself.
    return ViewDataBinding.<AdapterItemImagePreviewBinding>inflateInternal(inflater, R.layout.adapter_item_image_preview, null, false, component);
  }

  public static AdapterItemImagePreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemImagePreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from adapter_item_image_preview. The layout id is
    // passed along so the binding is built for that layout.
    return (AdapterItemImagePreviewBinding)bind(component, view, R.layout.adapter_item_image_preview);
  }
}
