/*
 * Base data-binding class for fragment_teacher_detail. It holds fifteen views of that layout and
 * two bound variables, a TeacherDetailViewModel and a Teacher. A concrete subclass, created
 * through ViewDataBinding's inflate and bind machinery for this layout id, implements setVm and
 * setBean and writes the variables into the views. Every static factory funnels into
 * inflateInternal or the three-argument bind, using the default DataBindingComponent when none is
 * given. The view fields are fixed at construction; only the two variables change afterward.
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
 * Data binding for fragment_teacher_detail.xml; FragmentTeacherDetailImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentTeacherDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView bookmarkTip;

  @NonNull
  public final androidx.viewpager.widget.ViewPager contentViewPager;

  @NonNull
  public final com.xuexiang.xui.widget.alpha.XUIAlphaButton fixButton;

  @NonNull
  public final com.xuexiang.xui.widget.layout.XUILinearLayout fixButtonView;

  @NonNull
  public final com.xuexiang.xui.widget.alpha.XUIAlphaImageButton imBookmark;

  @NonNull
  public final com.xuexiang.xui.widget.progress.ratingbar.RatingBar ratingBar;

  @NonNull
  public final com.xuexiang.xui.widget.alpha.XUIAlphaButton reserveButton;

  @NonNull
  public final com.xuexiang.xui.widget.layout.XUILinearLayout reserveButtonView;

  @NonNull
  public final com.xuexiang.xui.widget.tabbar.TabSegment tabSegment1;

  @NonNull
  public final com.xuexiang.xui.widget.imageview.RadiusImageView teacherImage;

  @NonNull
  public final com.xuexiang.xui.widget.layout.XUILinearLayout teacherVideo;

  @NonNull
  public final android.widget.TextView tvRatingNum;

  @NonNull
  public final android.widget.TextView tvTeacherName;

  @NonNull
  public final android.widget.TextView tvTeacherPoints;

  @NonNull
  public final android.widget.RelativeLayout vBookmark;

  @Bindable
  protected com.torretix.online.fragment.teacher.TeacherDetailViewModel mVm;

  /**
   * Same pattern as mVm: filled only through the subclass's setBean, and null before the first
   * call.
   */
  @Bindable
  protected com.torretix.online.bean.model.Teacher mBean;

  /**
   * _localFieldCount sizes the super class's table of observed fields. The view arguments come
   * from the subclass in the order listed and are stored unchanged.
   */
  protected FragmentTeacherDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView bookmarkTip,
      androidx.viewpager.widget.ViewPager contentViewPager,
      com.xuexiang.xui.widget.alpha.XUIAlphaButton fixButton,
      com.xuexiang.xui.widget.layout.XUILinearLayout fixButtonView,
      com.xuexiang.xui.widget.alpha.XUIAlphaImageButton imBookmark,
      com.xuexiang.xui.widget.progress.ratingbar.RatingBar ratingBar,
      com.xuexiang.xui.widget.alpha.XUIAlphaButton reserveButton,
      com.xuexiang.xui.widget.layout.XUILinearLayout reserveButtonView,
      com.xuexiang.xui.widget.tabbar.TabSegment tabSegment1,
      com.xuexiang.xui.widget.imageview.RadiusImageView teacherImage,
      com.xuexiang.xui.widget.layout.XUILinearLayout teacherVideo,
      android.widget.TextView tvRatingNum,
      android.widget.TextView tvTeacherName,
      android.widget.TextView tvTeacherPoints,
      android.widget.RelativeLayout vBookmark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookmarkTip = bookmarkTip;
    this.contentViewPager = contentViewPager;
    this.fixButton = fixButton;
    this.fixButtonView = fixButtonView;
    this.imBookmark = imBookmark;
    this.ratingBar = ratingBar;
    this.reserveButton = reserveButton;
    this.reserveButtonView = reserveButtonView;
    this.tabSegment1 = tabSegment1;
    this.teacherImage = teacherImage;
    this.teacherVideo = teacherVideo;
    this.tvRatingNum = tvRatingNum;
    this.tvTeacherName = tvTeacherName;
    this.tvTeacherPoints = tvTeacherPoints;
    this.vBookmark = vBookmark;
  }

  @Nullable
  public com.torretix.online.fragment.teacher.TeacherDetailViewModel getVm() {
    return mVm;
  }

  /**
   * Implemented by the concrete subclass; getVm reflects whatever that implementation last stored
   * in mVm.
   */
  public abstract void setVm(@Nullable com.torretix.online.fragment.teacher.TeacherDetailViewModel vm);

  @Nullable
  public com.torretix.online.bean.model.Teacher getBean() {
    return mBean;
  }

  public abstract void setBean(@Nullable com.torretix.online.bean.model.Teacher bean);

  @NonNull
  public static FragmentTeacherDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component set through DataBindingUtil, which is null unless the app has set
    // one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTeacherDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTeacherDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil. DataBindingUtil picks the
    // generated binding class registered for R.layout.fragment_teacher_detail and returns it typed
    // as this base class.
    return ViewDataBinding.<FragmentTeacherDetailBinding>inflateInternal(inflater, R.layout.fragment_teacher_detail, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTeacherDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with parent null and attachToParent false, so the root comes
    // back unattached.
    return ViewDataBinding.<FragmentTeacherDetailBinding>inflateInternal(inflater, R.layout.fragment_teacher_detail, null, false, component);
  }

  public static FragmentTeacherDetailBinding bind(@NonNull View view) {
    // For a view that was already inflated from fragment_teacher_detail elsewhere.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTeacherDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class's bind builds the binding registered for this layout id over the existing
    // view; the cast narrows the result to this type.
    return (FragmentTeacherDetailBinding)bind(component, view, R.layout.fragment_teacher_detail);
  }
}
