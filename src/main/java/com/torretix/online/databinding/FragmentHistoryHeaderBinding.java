/*
 * Abstract data-binding base for a header layout of eight views, including a ranking item
 * container and a statistical date label, plus a bindable ApiPersonalRank.Data bean. Concrete
 * subclasses supply setBean. The static inflate and bind overloads pick the default or a given
 * binding component and defer to ViewDataBinding to inflate the layout or find its binding by this
 * layout id.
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

public abstract class FragmentHistoryHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonCountry;

  @NonNull
  public final LinearLayout rankingCountry;

  @NonNull
  public final TextView rankingForMonth;

  @NonNull
  public final LinearLayout rankingItem;

  @NonNull
  public final TextView statisticalDate;

  @NonNull
  public final TextView studyTime;

  @NonNull
  public final TextView studyTimeMonth;

  @NonNull
  public final TextView thumbTotal;

  /**
   * Read by getBean; stays null until setBean on the concrete class assigns it.
   */
  @Bindable
  protected ApiPersonalRank.Data mBean;

  /**
   * The view arguments come in alphabetical order of field name, and a subclass must follow that
   * order when it passes its mapped views up.
   */
  public FragmentHistoryHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonCountry, LinearLayout rankingCountry, TextView rankingForMonth,
      LinearLayout rankingItem, TextView statisticalDate, TextView studyTime,
      TextView studyTimeMonth, TextView thumbTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCountry = buttonCountry;
    this.rankingCountry = rankingCountry;
    this.rankingForMonth = rankingForMonth;
    this.rankingItem = rankingItem;
    this.statisticalDate = statisticalDate;
    this.studyTime = studyTime;
    this.studyTimeMonth = studyTimeMonth;
    this.thumbTotal = thumbTotal;
  }

  public abstract void setBean(@Nullable ApiPersonalRank.Data bean);

  @Nullable
  public ApiPersonalRank.Data getBean() {
    return mBean;
  }

  @NonNull
  public static FragmentHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates through the deprecated overload with DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHistoryHeaderBinding>inflateInternal(inflater, R.layout.fragment_history_header, null, false, component);
  }

  @NonNull
  public static FragmentHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's root and attach choice and only adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout under root and returns the binding for it; with
    // attachToRoot true the view is also added to root.
    return ViewDataBinding.<FragmentHistoryHeaderBinding>inflateInternal(inflater, R.layout.fragment_history_header, root, attachToRoot, component);
  }

  public static FragmentHistoryHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHistoryHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the cast holds only when the view came from this layout.
    return (FragmentHistoryHeaderBinding)bind(component, view, R.layout.fragment_history_header);
  }
}
