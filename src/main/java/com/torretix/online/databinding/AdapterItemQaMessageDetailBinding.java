/*
 * Exposes the views of the adapter_item_qa_message_detail layout and holds the reply bean they
 * display. Callers get an instance from the static factories, which resolve to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, and then pass a
 * RepliesBean to setBean. The subclass that implements setBean decides which views the bean
 * reaches and when they are refreshed. getBean returns whatever was last stored, which is null
 * until the first setBean.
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
 * Data binding for adapter_item_qa_message_detail.xml; AdapterItemQaMessageDetailBindingImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class AdapterItemQaMessageDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout itemView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMsgImage;

  @NonNull
  public final android.widget.ImageView staffIco;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.TextView tvTitle;

  @Bindable
  protected com.torretix.online.bean.ApiQaMessageDetail.RepliesBean mBean;

  /**
   * The six views arrive in the order declared here, and the subclass casts its mapped slots to
   * match that order. Because the fields are final, a binding never switches to other views after
   * construction.
   */
  protected AdapterItemQaMessageDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout itemView,
      androidx.recyclerview.widget.RecyclerView rvMsgImage,
      android.widget.ImageView staffIco,
      android.widget.TextView tvName,
      android.widget.TextView tvTime,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemView = itemView;
    this.rvMsgImage = rvMsgImage;
    this.staffIco = staffIco;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Nullable
  public com.torretix.online.bean.ApiQaMessageDetail.RepliesBean getBean() {
    return mBean;
  }

  /**
   * The implementation shown stores the bean and schedules a rebind. A null bean is accepted: it
   * blanks the name and time and hides the staff icon.
   */
  public abstract void setBean(@Nullable com.torretix.online.bean.ApiQaMessageDetail.RepliesBean bean);

  @NonNull
  public static AdapterItemQaMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterItemQaMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters when attachToParent is false; the root is then
    // returned unattached so the caller decides when to add it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemQaMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<AdapterItemQaMessageDetailBinding>inflateInternal(inflater, R.layout.adapter_item_qa_message_detail, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static AdapterItemQaMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's own layout attributes from the XML are not applied until the
    // view is added to a parent.
    return ViewDataBinding.<AdapterItemQaMessageDetailBinding>inflateInternal(inflater, R.layout.adapter_item_qa_message_detail, null, false, component);
  }

  public static AdapterItemQaMessageDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemQaMessageDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from adapter_item_qa_message_detail.
    return (AdapterItemQaMessageDetailBinding)bind(component, view, R.layout.adapter_item_qa_message_detail);
  }
}
