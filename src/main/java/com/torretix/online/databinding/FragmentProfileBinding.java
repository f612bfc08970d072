/*
 * Holds typed, non-null references to sixteen views of fragment_profile plus two bindable slots, a
 * UserProfileViewModel and a Student, and provides inflate and bind entry points for the layout.
 * The getters only read mVm and mBean. The setters are abstract, so the concrete subclass supplies
 * how a new value is stored and rebound. Every inflate and bind path reaches the library with
 * R.layout.fragment_profile, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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
 * Data binding for fragment_profile.xml; FragmentProfileImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentProfileBinding extends ViewDataBinding {
  /**
   * These view fields are final and set once by the constructor, so they always point at the views
   * of the inflated layout.
   */
  @NonNull
  public final com.xuexiang.xui.widget.button.ButtonView btnSure;

  /**
   * LoginButton comes from the LINE SDK. This class registers no callback on it, so login handling
   * is wired by the caller.
   */
  @NonNull
  public final com.linecorp.linesdk.widget.LoginButton lineLoginBtn;

  /**
   * Thirteen SuperTextView fields from the XUI library start here, including userImg, which is a
   * SuperTextView rather than an ImageView.
   */
  @NonNull
  public final com.xuexiang.xui.widget.textview.supertextview.SuperTextView tvBindMobile;

  @NonNull
  public final com.xuexiang.xui.widget.textview.supertextview.SuperTextView tvBirthday;

  @NonNull
  public final com.xuexiang.xui.widget.textview.supertextview.SuperTextView tvChangeEmile;

  @NonNull
  public final com.xuexiang.xui.widget.textview.supertextview.SuperTextView tvChangeLine;

  @NonNull
  public final com.xuexiang.xui.widget.textview.supertextview.SuperTextView tvEmile;

  @NonNull
  public final com.xuexiang.xui.widget.textview.supertextview.SuperTextView tvGender;

  @NonNull
  public final com.xuexiang.xui.widget.textview.supertextview.SuperTextView tvLang;

  @NonNull
  public final com.xuexiang.xui.widget.textview.supertextview.SuperTextView tvNickname;

  @NonNull
  public final com.xuexiang.xui.widget.textview.supertextview.SuperTextView tvPwd;

  @NonNull
  public final com.xuexiang.xui.widget.textview.supertextview.SuperTextView tvTimeZone;

  @NonNull
  public final com.xuexiang.xui.widget.textview.supertextview.SuperTextView tvVideoTool;

  @NonNull
  public final com.xuexiang.xui.widget.textview.supertextview.SuperTextView tvWx;

  @NonNull
  public final com.xuexiang.xui.widget.textview.supertextview.SuperTextView userImg;

  /**
   * vBindMobile is the only plain LinearLayout exposed, and nothing here links its visibility to
   * tvBindMobile.
   */
  @NonNull
  public final android.widget.LinearLayout vBindMobile;

  /**
   * The constructor leaves both bindable fields null, so the getters return null until a value is
   * set.
   */
  @Bindable
  protected com.torretix.online.fragment.main.my.user.profile.UserProfileViewModel mVm;

  @Bindable
  protected com.torretix.online.bean.model.Student mBean;

  /**
   * Sixteen views are stored in the order received. Thirteen of them share the SuperTextView type,
   * so a swapped argument would compile and only show up as the wrong row.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.xuexiang.xui.widget.button.ButtonView btnSure,
      com.linecorp.linesdk.widget.LoginButton lineLoginBtn,
      com.xuexiang.xui.widget.textview.supertextview.SuperTextView tvBindMobile,
      com.xuexiang.xui.widget.textview.supertextview.SuperTextView tvBirthday,
      com.xuexiang.xui.widget.textview.supertextview.SuperTextView tvChangeEmile,
      com.xuexiang.xui.widget.textview.supertextview.SuperTextView tvChangeLine,
      com.xuexiang.xui.widget.textview.supertextview.SuperTextView tvEmile,
      com.xuexiang.xui.widget.textview.supertextview.SuperTextView tvGender,
      com.xuexiang.xui.widget.textview.supertextview.SuperTextView tvLang,
      com.xuexiang.xui.widget.textview.supertextview.SuperTextView tvNickname,
      com.xuexiang.xui.widget.textview.supertextview.SuperTextView tvPwd,
      com.xuexiang.xui.widget.textview.supertextview.SuperTextView tvTimeZone,
      com.xuexiang.xui.widget.textview.supertextview.SuperTextView tvVideoTool,
      com.xuexiang.xui.widget.textview.supertextview.SuperTextView tvWx,
      com.xuexiang.xui.widget.textview.supertextview.SuperTextView userImg,
      android.widget.LinearLayout vBindMobile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSure = btnSure;
    this.lineLoginBtn = lineLoginBtn;
    this.tvBindMobile = tvBindMobile;
    this.tvBirthday = tvBirthday;
    this.tvChangeEmile = tvChangeEmile;
    this.tvChangeLine = tvChangeLine;
    this.tvEmile = tvEmile;
    this.tvGender = tvGender;
    this.tvLang = tvLang;
    this.tvNickname = tvNickname;
    this.tvPwd = tvPwd;
    this.tvTimeZone = tvTimeZone;
    this.tvVideoTool = tvVideoTool;
    this.tvWx = tvWx;
    this.userImg = userImg;
    this.vBindMobile = vBindMobile;
  }

  @Nullable
  public com.torretix.online.fragment.main.my.user.profile.UserProfileViewModel getVm() {
    return mVm;
  }

  /**
   * This is declared here so callers can set the view model through this base type without knowing
   * the concrete class.
   */
  public abstract void setVm(@Nullable com.torretix.online.fragment.main.my.user.profile.UserProfileViewModel vm);

  @Nullable
  public com.torretix.online.bean.model.Student getBean() {
    return mBean;
  }

  /**
   * Like setVm, this is abstract, so storage and any change notification belong to the subclass.
   */
  public abstract void setBean(@Nullable com.torretix.online.bean.model.Student bean);

  /**
   * This forwards with the default component and inflates with no parent.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the root joins parent at once. With false, parent only supplies
    // layout params.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
  }

  /**
   * The view must be the root of a fragment_profile layout, and the library's result is cast to
   * this type.
   */
  public static FragmentProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentProfileBinding)bind(component, view, R.layout.fragment_profile);
  }
}
