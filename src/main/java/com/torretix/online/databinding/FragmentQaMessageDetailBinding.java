/*
 * Exposes the eight id-bearing views of fragment_qa_message_detail as final fields: an EditText,
 * an ImageView, a TextView, two RecyclerViews, a LinearLayout, a SmartRefreshLayout and a
 * MultipleStatusView. Inflation and binding go through static overloads that all resolve to
 * ViewDataBinding with this layout's id. The library then creates the concrete subclass, which
 * passes the found views to the protected constructor in the order of its parameters. The class
 * holds no bound variables, only these views, so it has no getters or setters.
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
 * Data binding for fragment_qa_message_detail.xml; FragmentQaMessageDetailBindingImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentQaMessageDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText edt;

  @NonNull
  public final android.widget.LinearLayout imagePreview;

  @NonNull
  public final android.widget.ImageView ivSendPic;

  @NonNull
  public final com.xuexiang.xui.widget.statelayout.MultipleStatusView multipleStatusView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final android.widget.TextView replyBtView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvImage;

  protected FragmentQaMessageDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText edt,
      android.widget.LinearLayout imagePreview,
      android.widget.ImageView ivSendPic,
      com.xuexiang.xui.widget.statelayout.MultipleStatusView multipleStatusView,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout,
      android.widget.TextView replyBtView,
      androidx.recyclerview.widget.RecyclerView rvImage) {
    // Arguments arrive in the order of the parameters, not of the view slots; the subclass casts
    // each slot to the matching type before this call.
    super(_bindingComponent, _root, _localFieldCount);
    this.edt = edt;
    this.imagePreview = imagePreview;
    this.ivSendPic = ivSendPic;
    this.multipleStatusView = multipleStatusView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.replyBtView = replyBtView;
    this.rvImage = rvImage;
  }

  @NonNull
  public static FragmentQaMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Defers to the overload that takes a component, passing the default component from
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentQaMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument form with DataBindingUtil's default component filled in.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQaMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // A non-null parent supplies layout parameters and, when attachToParent is true, also receives
    // the root; with a null parent neither happens.
    return ViewDataBinding.<FragmentQaMessageDetailBinding>inflateInternal(inflater, R.layout.fragment_qa_message_detail, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentQaMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller gets a detached root to place itself.
    return ViewDataBinding.<FragmentQaMessageDetailBinding>inflateInternal(inflater, R.layout.fragment_qa_message_detail, null, false, component);
  }

  public static FragmentQaMessageDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQaMessageDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which generated class to build for the view, which is why
    // the result can be cast to this type.
    return (FragmentQaMessageDetailBinding)bind(component, view, R.layout.fragment_qa_message_detail);
  }
}
