/*
 * Declares the typed view fields and the vm and bean variables for the fragment_profile_new
 * layout, along with static factories that inflate or bind that layout. Subclasses supply setVm
 * and setBean, and the getters return the fields those setters write. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to the deprecated overloads, which
 * use R.layout.fragment_profile_new.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torretix.online.R;
import com.torretix.online.bean.model.Student;
import com.torretix.online.fragment.main.my.user.profile.UserProfileViewModelNew;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public abstract class FragmentProfileNewBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSure;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout llTitleBar;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final SuperTextView tvBirthday;

  @NonNull
  public final SuperTextView tvGender;

  @NonNull
  public final SuperTextView tvNickname;

  @Bindable
  protected UserProfileViewModelNew mVm;

  @Bindable
  protected Student mBean;

  /**
   * The views arrive already looked up and cast. The subclass sets the order of the arguments and
   * the _localFieldCount value.
   */
  public FragmentProfileNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSure, ImageView ivAvatar, ImageView ivBack, RelativeLayout llTitleBar,
      RelativeLayout rlAvatar, SuperTextView tvBirthday, SuperTextView tvGender,
      SuperTextView tvNickname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSure = btnSure;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.llTitleBar = llTitleBar;
    this.rlAvatar = rlAvatar;
    this.tvBirthday = tvBirthday;
    this.tvGender = tvGender;
    this.tvNickname = tvNickname;
  }

  public abstract void setVm(@Nullable UserProfileViewModelNew vm);

  @Nullable
  public UserProfileViewModelNew getVm() {
    return mVm;
  }

  public abstract void setBean(@Nullable Student bean);

  @Nullable
  public Student getBean() {
    return mBean;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller adds the
   * returned view itself.
   */
  @NonNull
  public static FragmentProfileNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentProfileNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileNewBinding>inflateInternal(inflater, R.layout.fragment_profile_new, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentProfileNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileNewBinding>inflateInternal(inflater, R.layout.fragment_profile_new, null, false, component);
  }

  public static FragmentProfileNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileNewBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of fragment_profile_new, since this layout id is what the
    // binding is created for.
    return (FragmentProfileNewBinding)bind(component, view, R.layout.fragment_profile_new);
  }
}
