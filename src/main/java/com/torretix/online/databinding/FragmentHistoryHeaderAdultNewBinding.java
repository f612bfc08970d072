/*
 * Abstract data-binding base for a header layout: it holds six views and a bindable
 * ApiPersonalRank.Data bean that a subclass stores through setBean. Each inflate and bind overload
 * either takes a caller-given binding component or uses DataBindingUtil's default one. All of them
 * end in ViewDataBinding's static inflateInternal or bind for this layout id, which return the
 * binding mapped to that layout.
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

public abstract class FragmentHistoryHeaderAdultNewBinding extends ViewDataBinding {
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
   * Protected so the subclass's setBean can store into it; getBean only reads it back and returns
   * null until a bean is set.
   */
  @Bindable
  protected ApiPersonalRank.Data mBean;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its tracking of observed fields
   * from it.
   */
  public FragmentHistoryHeaderAdultNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView buttonCountry, LinearLayout rankingCountry,
      TextView rankingForMonth, TextView studyTime, TextView studyTimeMonth, TextView thumbTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCountry = buttonCountry;
    this.rankingCountry = rankingCountry;
    this.rankingForMonth = rankingForMonth;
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
  public static FragmentHistoryHeaderAdultNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, which stays null unless the app set one through DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHistoryHeaderAdultNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the view comes back loose.
    return ViewDataBinding.<FragmentHistoryHeaderAdultNewBinding>inflateInternal(inflater, R.layout.fragment_history_header_adult_new, null, false, component);
  }

  @NonNull
  public static FragmentHistoryHeaderAdultNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHistoryHeaderAdultNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes above, attachment is left to inflateInternal, which passes
    // attachToRoot on to the inflater.
    return ViewDataBinding.<FragmentHistoryHeaderAdultNewBinding>inflateInternal(inflater, R.layout.fragment_history_header_adult_new, root, attachToRoot, component);
  }

  public static FragmentHistoryHeaderAdultNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHistoryHeaderAdultNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id on an already inflated view; the cast assumes the
    // view was inflated from this layout.
    return (FragmentHistoryHeaderAdultNewBinding)bind(component, view, R.layout.fragment_history_header_adult_new);
  }
}
