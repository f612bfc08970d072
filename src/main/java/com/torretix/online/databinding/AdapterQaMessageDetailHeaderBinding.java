/*
 * Exposes the title, time, category, content and image-list views of the
 * adapter_qa_message_detail_header layout. Unlike the row bindings, this class declares no
 * bindable variable and no setBean, so callers fill the views directly through the public fields.
 * All inflate and bind overloads route to ViewDataBinding with
 * R.layout.adapter_qa_message_detail_header. They use DataBindingUtil's default component unless
 * one is given.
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
 * Data binding for adapter_qa_message_detail_header.xml; AdapterQaMessageDetailHeaderBindingImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class AdapterQaMessageDetailHeaderBinding extends ViewDataBinding {
  /**
   * A RecyclerView shows nothing until the caller gives it an adapter and a layout manager.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMsgImage;

  @NonNull
  public final android.widget.TextView tvCategory;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * The five views are stored as final fields in this parameter order, and the subclass casts its
   * slots to match.
   */
  protected AdapterQaMessageDetailHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView rvMsgImage,
      android.widget.TextView tvCategory,
      android.widget.TextView tvContent,
      android.widget.TextView tvTime,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvMsgImage = rvMsgImage;
    this.tvCategory = tvCategory;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static AdapterQaMessageDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterQaMessageDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only supplies layout parameters, and the caller adds
    // the returned root itself.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterQaMessageDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<AdapterQaMessageDetailHeaderBinding>inflateInternal(inflater, R.layout.adapter_qa_message_detail_header, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static AdapterQaMessageDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's XML layout attributes apply only once the view is placed in a
    // parent.
    return ViewDataBinding.<AdapterQaMessageDetailHeaderBinding>inflateInternal(inflater, R.layout.adapter_qa_message_detail_header, null, false, component);
  }

  public static AdapterQaMessageDetailHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterQaMessageDetailHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from adapter_qa_message_detail_header.
    return (AdapterQaMessageDetailHeaderBinding)bind(component, view, R.layout.adapter_qa_message_detail_header);
  }
}
