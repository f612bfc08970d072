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
import com.torretix.online.fragment.main.my.setting.SettingsViewModel;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/**
 * Abstract binding for R.layout.fragment_settings. A subclass implements setStu and setVm, and
 * mStu and mVm hold the bindable variables it reads.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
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
  public final SuperTextView tvManageAccount;

  @NonNull
  public final SuperTextView tvPrivacyAgreement;

  @NonNull
  public final SuperTextView tvUserAgreement;

  @Bindable
  protected Student mStu;

  @Bindable
  protected SettingsViewModel mVm;

  /**
   * _localFieldCount is the number of observable fields the binding watches. The argument order
   * must match the order the subclass passes views in.
   */
  public FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SuperTextView menuLogout, SuperTextView pushSwitchTv, SuperTextView stvAppVersion,
      SuperTextView stvClearCache, SuperTextView superSwitchTv, SuperTextView tvManageAccount,
      SuperTextView tvPrivacyAgreement, SuperTextView tvUserAgreement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuLogout = menuLogout;
    this.pushSwitchTv = pushSwitchTv;
    this.stvAppVersion = stvAppVersion;
    this.stvClearCache = stvClearCache;
    this.superSwitchTv = superSwitchTv;
    this.tvManageAccount = tvManageAccount;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvUserAgreement = tvUserAgreement;
  }

  /**
   * Gets stu.
   *
   * @return the stu
   */
  @Nullable
  public Student getStu() {
    return mStu;
  }

  /**
   * Sets stu.
   *
   * @param stu the stu
   */
  public abstract void setStu(@Nullable Student stu);

  /**
   * Gets vm.
   *
   * @return the vm
   */
  @Nullable
  public SettingsViewModel getVm() {
    return mVm;
  }

  /**
   * Sets vm.
   *
   * @param vm the vm
   */
  public abstract void setVm(@Nullable SettingsViewModel vm);

  /**
   * Inflate fragment settings binding.
   *
   * @param inflater the inflater
   * @return the fragment settings binding
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default component from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflate fragment settings binding.
   *
   * @param inflater  the inflater
   * @param component the component
   * @return the fragment settings binding
   */
  @Deprecated
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attach false, so the root is returned unattached and without parent layout
    // params.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
  }

  /**
   * Inflate fragment settings binding.
   *
   * @param inflater   the inflater
   * @param root       the root
   * @param attachToRoot the attach to root
   * @return the fragment settings binding
   */
@NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated form. It delegates with the default component, so new callers never pass
    // one explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflate fragment settings binding.
   *
   * @param inflater     the inflater
   * @param root         the root
   * @param attachToRoot the attach to root
   * @param component    the component
   * @return the fragment settings binding
   */
@Deprecated
@NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  /**
   * Bind fragment settings binding.
   *
   * @param view the view
   * @return the fragment settings binding
   */
  public static FragmentSettingsBinding bind(@NonNull View view) {
    // The view must be the root of a fragment_settings layout. Unlike inflate, the result carries
    // no @NonNull guarantee.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Bind fragment settings binding.
   *
   * @param view      the view
   * @param component the component
   * @return the fragment settings binding
   */
@Deprecated
  public static FragmentSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}
