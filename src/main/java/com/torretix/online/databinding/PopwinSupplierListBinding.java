/*
 * Base data-binding class for popwin_supplier_list, holding a list view, a top text view and a
 * bottom LinearLayout, with no bound variables. A generated subclass, chosen by DataBindingUtil
 * for this layout id, resolves the three views and passes them to the protected constructor. Every
 * static factory reaches inflateInternal or the base bind, using the default DataBindingComponent
 * when the caller supplies none.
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
 * Data binding for popwin_supplier_list.xml; PopwinSupplierListImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class PopwinSupplierListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout popwinSupplierListBottom;

  @NonNull
  public final android.widget.ListView popwinSupplierListLv;

  @NonNull
  public final android.widget.TextView vTop;

  protected PopwinSupplierListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout popwinSupplierListBottom,
      android.widget.ListView popwinSupplierListLv,
      android.widget.TextView vTop) {
    // The super constructor records the component and root and sizes observed-field tracking by
    // _localFieldCount before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.popwinSupplierListBottom = popwinSupplierListBottom;
    this.popwinSupplierListLv = popwinSupplierListLv;
    this.vTop = vTop;
  }

  @NonNull
  public static PopwinSupplierListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and returns the root unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopwinSupplierListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopwinSupplierListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The component argument is handed on to the generated binding; the layout id picks which
    // binding class is created.
    return ViewDataBinding.<PopwinSupplierListBinding>inflateInternal(inflater, R.layout.popwin_supplier_list, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static PopwinSupplierListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with parent null and attachToParent false.
    return ViewDataBinding.<PopwinSupplierListBinding>inflateInternal(inflater, R.layout.popwin_supplier_list, null, false, component);
  }

  public static PopwinSupplierListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopwinSupplierListBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the registered subclass over an existing view; the cast narrows the base result to
    // this type.
    return (PopwinSupplierListBinding)bind(component, view, R.layout.popwin_supplier_list);
  }
}
