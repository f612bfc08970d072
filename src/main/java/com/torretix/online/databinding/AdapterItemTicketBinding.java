/*
 * Exposes the views of the adapter_item_ticket layout and holds the TicketLog they show; one of
 * the views is an ExpandableLayout from net.cachapa.expandablelayout. Instances come from the
 * static inflate and bind factories, which all pass R.layout.adapter_item_ticket to
 * ViewDataBinding and use the default component unless one is given. The concrete subclass
 * implements setBean and moves the ticket's fields into the text views. The layout's root is not
 * among the public fields; cardView is a child view found by its id.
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
 * Data binding for adapter_item_ticket.xml; AdapterItemTicketBindingImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class AdapterItemTicketBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout cardView;

  /**
   * The bean does not drive this view; expanding or collapsing it is left to the code holding the
   * binding.
   */
  @NonNull
  public final net.cachapa.expandablelayout.ExpandableLayout expandableLayout;

  @NonNull
  public final android.widget.TextView reserveToTimeLabel;

  @NonNull
  public final android.widget.TextView reserveToTimeView;

  @NonNull
  public final android.widget.TextView showLimit;

  @NonNull
  public final android.widget.TextView ticketName;

  @NonNull
  public final android.widget.TextView tvHasSize;

  @NonNull
  public final android.widget.TextView tvTicketNum;

  /**
   * The bindable ticket record, null until setBean stores one. In the implementation shown, a null
   * value clears every bound text.
   */
  @Bindable
  protected com.torretix.online.bean.model.TicketLog mBean;

  /**
   * The eight views arrive in this declared order, and the subclass matches it slot by slot. They
   * are final, so the binding never points at other views.
   */
  protected AdapterItemTicketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout cardView,
      net.cachapa.expandablelayout.ExpandableLayout expandableLayout,
      android.widget.TextView reserveToTimeLabel,
      android.widget.TextView reserveToTimeView,
      android.widget.TextView showLimit,
      android.widget.TextView ticketName,
      android.widget.TextView tvHasSize,
      android.widget.TextView tvTicketNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.expandableLayout = expandableLayout;
    this.reserveToTimeLabel = reserveToTimeLabel;
    this.reserveToTimeView = reserveToTimeView;
    this.showLimit = showLimit;
    this.ticketName = ticketName;
    this.tvHasSize = tvHasSize;
    this.tvTicketNum = tvTicketNum;
  }

  @Nullable
  public com.torretix.online.bean.model.TicketLog getBean() {
    return mBean;
  }

  /**
   * Implementations store the record, mark the bean as dirty and request a rebind. The texts
   * change on the next pass, not during this call.
   */
  public abstract void setBean(@Nullable com.torretix.online.bean.model.TicketLog bean);

  @NonNull
  public static AdapterItemTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterItemTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the parent only lends layout parameters and the caller adds the
    // returned root when ready.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<AdapterItemTicketBinding>inflateInternal(inflater, R.layout.adapter_item_ticket, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static AdapterItemTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's layout attributes from the XML take effect only once the view
    // is placed in a parent.
    return ViewDataBinding.<AdapterItemTicketBinding>inflateInternal(inflater, R.layout.adapter_item_ticket, null, false, component);
  }

  public static AdapterItemTicketBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemTicketBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from adapter_item_ticket.
    return (AdapterItemTicketBinding)bind(component, view, R.layout.adapter_item_ticket);
  }
}
