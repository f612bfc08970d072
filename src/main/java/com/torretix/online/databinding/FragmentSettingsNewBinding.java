/*
 * Abstract base for the binding of the fragment_settings_new layout. It exposes fifteen
 * SuperTextView rows as final fields and two bindable variables, a Student and a
 * SettingsViewModelNew. The setters are abstract: a concrete subclass returned by inflateInternal
 * or bind stores the value and schedules the view updates. Each inflate or bind overload that
 * takes no component passes DataBindingUtil's default component to the overload that takes one.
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
import com.torretix.online.bean.model.Student;
import com.torretix.online.fragment.main.my.setting.SettingsViewModelNew;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public abstract class FragmentSettingsNewBinding extends ViewDataBinding {
  @NonNull
  public final SuperTextView menuLogout;

  @NonNull
  public final SuperTextView pushSwitchTv;

  @NonNull
  public final SuperTextView stvAppVersion;

  @NonNull
  public final SuperTextView stvClearCache;

  @NonNull
  public final SuperTextView superSwitchTv;

  @NonNull
  public final SuperTextView tvBindMobile;

  @NonNull
  public final SuperTextView tvChangeEmile;

  @NonNull
  public final SuperTextView tvLang;

  @NonNull
  public final SuperTextView tvManageAccount;

  @NonNull
  public final SuperTextView tvPrivacyAgreement;

  @NonNull
  public final SuperTextView tvPwd;

  @NonNull
  public final SuperTextView tvTimeZone;

  @NonNull
  public final SuperTextView tvUserAgreement;

  @NonNull
  public final SuperTextView tvVideoTool;

  @NonNull
  public final SuperTextView tvWx;

  /**
   * Written only by the subclass's setStu. getStu returns null until a student has been set.
   */
  @Bindable
  protected Student mStu;

  @Bindable
  protected SettingsViewModelNew mVm;

  /**
   * The superclass receives the component, the root and the count of observed fields. The fifteen
   * rows are only stored here, and their order must match the parameter list.
   */
  public FragmentSettingsNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull SuperTextView menuLogout, @NonNull SuperTextView pushSwitchTv,
      @NonNull SuperTextView stvAppVersion, @NonNull SuperTextView stvClearCache,
      @NonNull SuperTextView superSwitchTv, @NonNull SuperTextView tvBindMobile,
      @NonNull SuperTextView tvChangeEmile, @NonNull SuperTextView tvLang,
      @NonNull SuperTextView tvManageAccount, @NonNull SuperTextView tvPrivacyAgreement,
      @NonNull SuperTextView tvPwd, @NonNull SuperTextView tvTimeZone,
      @NonNull SuperTextView tvUserAgreement, @NonNull SuperTextView tvVideoTool,
      @NonNull SuperTextView tvWx) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuLogout = menuLogout;
    this.pushSwitchTv = pushSwitchTv;
    this.stvAppVersion = stvAppVersion;
    this.stvClearCache = stvClearCache;
    this.superSwitchTv = superSwitchTv;
    this.tvBindMobile = tvBindMobile;
    this.tvChangeEmile = tvChangeEmile;
    this.tvLang = tvLang;
    this.tvManageAccount = tvManageAccount;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvPwd = tvPwd;
    this.tvTimeZone = tvTimeZone;
    this.tvUserAgreement = tvUserAgreement;
    this.tvVideoTool = tvVideoTool;
    this.tvWx = tvWx;
  }

  @Nullable
  public Student getStu() {
    return mStu;
  }

  /**
   * Implementations are expected to store the value in mStu and request a rebind, as the getter
   * reads mStu directly.
   */
  public abstract void setStu(@Nullable Student stu);

  @Nullable
  public SettingsViewModelNew getVm() {
    return mVm;
  }

  public abstract void setVm(@Nullable SettingsViewModelNew vm);

  @NonNull
  public static FragmentSettingsNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, so callers need no binding component of their own.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and the view is not attached; the caller adds getRoot() to a container
    // itself.
    return ViewDataBinding.<FragmentSettingsNewBinding>inflateInternal(inflater, R.layout.fragment_settings_new, null, false, component);
  }

  @NonNull
  public static FragmentSettingsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root is used for layout params and, when attachToRoot is true, as the container the
    // inflated view is added to.
    return ViewDataBinding.<FragmentSettingsNewBinding>inflateInternal(inflater, R.layout.fragment_settings_new, root, attachToRoot, component);
  }

  public static FragmentSettingsNewBinding bind(@NonNull View view) {
    // Passes the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the fragment_settings_new layout id mapping to a subclass of this type.
    return (FragmentSettingsNewBinding)bind(component, view, R.layout.fragment_settings_new);
  }
}
