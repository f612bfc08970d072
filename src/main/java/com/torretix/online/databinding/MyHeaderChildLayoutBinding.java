/*
 * Holds typed references to the views of the my_header_child_layout resource, with static
 * factories to inflate that layout or bind to a view already inflated from it. Each inflate path
 * reaches ViewDataBinding.inflateInternal with this layout id, and each bind path reaches
 * ViewDataBinding.bind. The overloads without a component use DataBindingUtil's default one. It
 * differs from the adult header binding by having cpzhStore in place of ivStore and no tvShare.
 * The constructor stores the views that a subclass locates.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torretix.online.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

/**
 * Abstract: MyHeaderChildLayoutBindingImpl finds the views and passes them in through the
 * constructor.
 */
public abstract class MyHeaderChildLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout cpzhStore;

  @NonNull
  public final RadiusImageView rivHeadPic;

  @NonNull
  public final RelativeLayout shareForCn;

  @NonNull
  public final RelativeLayout shareFriend;

  @NonNull
  public final RelativeLayout store;

  @NonNull
  public final LinearLayout topView;

  @NonNull
  public final TextView tvBookmarkTeacherNum;

  @NonNull
  public final TextView tvCurriculumCertificateNum;

  @NonNull
  public final TextView tvEditProfile;

  @NonNull
  public final TextView tvNikename;

  @NonNull
  public final TextView tvPointNum;

  @NonNull
  public final TextView tvTicketNum;

  @NonNull
  public final LinearLayout vBookmarkTeacherNum;

  @NonNull
  public final LinearLayout vCurriculumCertificateNum;

  @NonNull
  public final LinearLayout vPointNum;

  @NonNull
  public final LinearLayout vTicketNum;

  /**
   * Parameters are positional, and the subclass must pass views in exactly this order; swapping
   * views of the same type would compile but misassign fields. _localFieldCount tells the base
   * class how many observed fields to track.
   */
  public MyHeaderChildLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout cpzhStore, RadiusImageView rivHeadPic, RelativeLayout shareForCn,
      RelativeLayout shareFriend, RelativeLayout store, LinearLayout topView,
      TextView tvBookmarkTeacherNum, TextView tvCurriculumCertificateNum, TextView tvEditProfile,
      TextView tvNikename, TextView tvPointNum, TextView tvTicketNum,
      LinearLayout vBookmarkTeacherNum, LinearLayout vCurriculumCertificateNum,
      LinearLayout vPointNum, LinearLayout vTicketNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cpzhStore = cpzhStore;
    this.rivHeadPic = rivHeadPic;
    this.shareForCn = shareForCn;
    this.shareFriend = shareFriend;
    this.store = store;
    this.topView = topView;
    this.tvBookmarkTeacherNum = tvBookmarkTeacherNum;
    this.tvCurriculumCertificateNum = tvCurriculumCertificateNum;
    this.tvEditProfile = tvEditProfile;
    this.tvNikename = tvNikename;
    this.tvPointNum = tvPointNum;
    this.tvTicketNum = tvTicketNum;
    this.vBookmarkTeacherNum = vBookmarkTeacherNum;
    this.vCurriculumCertificateNum = vCurriculumCertificateNum;
    this.vPointNum = vPointNum;
    this.vTicketNum = vTicketNum;
  }

  @NonNull
  public static MyHeaderChildLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MyHeaderChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyHeaderChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates this layout through the given DataBindingComponent and returns the
    // binding cast by the generic argument.
    return ViewDataBinding.<MyHeaderChildLayoutBinding>inflateInternal(inflater, R.layout.my_header_child_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MyHeaderChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null parent and no attaching.
    return ViewDataBinding.<MyHeaderChildLayoutBinding>inflateInternal(inflater, R.layout.my_header_child_layout, null, false, component);
  }

  public static MyHeaderChildLayoutBinding bind(@NonNull View view) {
    // The view must have been inflated from my_header_child_layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyHeaderChildLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast relies on the library mapping this layout id to this binding type.
    return (MyHeaderChildLayoutBinding)bind(component, view, R.layout.my_header_child_layout);
  }
}
