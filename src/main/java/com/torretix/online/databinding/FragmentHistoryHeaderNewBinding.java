/*
 * Declares the abstract binding for the fragment_history_header_new layout. It exposes six of the
 * layout's views as final public fields and holds one bindable ApiPersonalRank.Data bean. The
 * static inflate and bind overloads all end in ViewDataBinding.inflateInternal or bind with this
 * layout id. The library then chooses the concrete subclass, which fills the fields through this
 * constructor.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torretix.online.R;
import com.torretix.online.bean.ApiPersonalRank;

public abstract class FragmentHistoryHeaderNewBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonCountry;

  @NonNull
  public final LinearLayout rankingCountry;

  @NonNull
  public final TextView rankingForMonth;

  @NonNull
  public final TextView studyTime;

  @NonNull
  public final TextView studyTimeMonth;

  @NonNull
  public final TextView thumbTotal;

  /**
   * Subclasses assign this in setBean; getBean only returns it.
   */
  @Bindable
  protected ApiPersonalRank.Data mBean;

  /**
   * Each view field is assigned exactly once here, so a subclass must pass the views in this
   * parameter order.
   */
  public FragmentHistoryHeaderNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonCountry, LinearLayout rankingCountry, TextView rankingForMonth,
      TextView studyTime, TextView studyTimeMonth, TextView thumbTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCountry = buttonCountry;
    this.rankingCountry = rankingCountry;
    this.rankingForMonth = rankingForMonth;
    this.studyTime = studyTime;
    this.studyTimeMonth = studyTimeMonth;
    this.thumbTotal = thumbTotal;
  }

  /**
   * The concrete subclass decides what storing a bean triggers.
   */
  public abstract void setBean(@Nullable ApiPersonalRank.Data bean);

  @Nullable
  public ApiPersonalRank.Data getBean() {
    return mBean;
  }

  @NonNull
  public static FragmentHistoryHeaderNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which can be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHistoryHeaderNewBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the view is inflated unattached with no parent layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHistoryHeaderNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast is unchecked through the generic type; it relies on
    // R.layout.fragment_history_header_new mapping to a subclass of this type.
    return ViewDataBinding.<FragmentHistoryHeaderNewBinding>inflateInternal(inflater, R.layout.fragment_history_header_new, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentHistoryHeaderNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is never added to any
    // ViewGroup.
    return ViewDataBinding.<FragmentHistoryHeaderNewBinding>inflateInternal(inflater, R.layout.fragment_history_header_new, null, false, component);
  }

  public static FragmentHistoryHeaderNewBinding bind(@NonNull View view) {
    // Binds an already-inflated view instead of inflating a new one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHistoryHeaderNewBinding bind(@NonNull View view, @Nullable Object component
      ) {
    // The cast fails with ClassCastException if the view was inflated from a different layout.
    return (FragmentHistoryHeaderNewBinding)bind(component, view, R.layout.fragment_history_header_new);
  }
}
