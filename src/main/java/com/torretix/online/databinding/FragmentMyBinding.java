/*
 * Holds the data binding for the fragment_my layout: 36 view references plus four bindable
 * variables, a Student bean, a GoalEventBean, a SiteConfig and a MyFragmentViewModel. Each
 * variable has a concrete getter but an abstract setter, so a subclass decides how setting a value
 * marks views for rebinding. Every static inflate and bind method ends in ViewDataBinding's
 * inflateInternal or bind with the fragment_my layout id. They use DataBindingUtil's default
 * component unless a component is passed in.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torretix.online.R;
import com.torretix.online.bean.master.SiteConfig;
import com.torretix.online.bean.model.Student;
import com.torretix.online.event.GoalEventBean;
import com.torretix.online.fragment.main.my.MyFragmentViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public abstract class FragmentMyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout marginView;

  @NonNull
  public final SuperTextView menuCalendar;

  @NonNull
  public final SuperTextView menuCoupon;

  @NonNull
  public final SuperTextView menuCustomerService;

  @NonNull
  public final SuperTextView menuFamilyAccount;

  @NonNull
  public final SuperTextView menuFaq;

  @NonNull
  public final SuperTextView menuFix;

  @NonNull
  public final SuperTextView menuMyAi;

  @NonNull
  public final SuperTextView menuSettings;

  @NonNull
  public final SuperTextView menuTeacherManage;

  @NonNull
  public final SuperTextView menuUseCurriculum;

  @NonNull
  public final SuperTextView menuUseFtl;

  @NonNull
  public final SuperTextView menuUseTextbook;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RadiusImageView rivHeadPic;

  @NonNull
  public final RelativeLayout rlGoal;

  @NonNull
  public final LinearLayout shareForCn;

  @NonNull
  public final ImageView shareFriend;

  @NonNull
  public final ImageView store;

  @NonNull
  public final LinearLayout topView;

  @NonNull
  public final TextView tvBookmarkTeacherNum;

  @NonNull
  public final TextView tvCurriculumCertificateNum;

  @NonNull
  public final TextView tvNikename;

  @NonNull
  public final TextView tvPointNum;

  @NonNull
  public final TextView tvTargetLine;

  @NonNull
  public final TextView tvTargetLineText;

  @NonNull
  public final TextView tvTargetReason;

  @NonNull
  public final TextView tvTargetReasonText;

  @NonNull
  public final TextView tvTargetTitle;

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
   * The four bindable fields are protected so a subclass's setters can assign them; each getter
   * returns the last value assigned, or null before any setter has run.
   */
  @Bindable
  protected Student mBean;

  @Bindable
  protected GoalEventBean mGoalEventBean;

  @Bindable
  protected SiteConfig mSiteconfig;

  @Bindable
  protected MyFragmentViewModel mVm;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which uses it to size its tracking of
   * observable fields; every view argument is stored unchanged in the field of the same name.
   */
  public FragmentMyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, LinearLayout marginView, SuperTextView menuCalendar,
      SuperTextView menuCoupon, SuperTextView menuCustomerService, SuperTextView menuFamilyAccount,
      SuperTextView menuFaq, SuperTextView menuFix, SuperTextView menuMyAi,
      SuperTextView menuSettings, SuperTextView menuTeacherManage, SuperTextView menuUseCurriculum,
      SuperTextView menuUseFtl, SuperTextView menuUseTextbook, MultipleStatusView multipleStatusView,
      SmartRefreshLayout refreshLayout, RadiusImageView rivHeadPic, RelativeLayout rlGoal,
      LinearLayout shareForCn, ImageView shareFriend, ImageView store, LinearLayout topView,
      TextView tvBookmarkTeacherNum, TextView tvCurriculumCertificateNum, TextView tvNikename,
      TextView tvPointNum, TextView tvTargetLine, TextView tvTargetLineText, TextView tvTargetReason,
      TextView tvTargetReasonText, TextView tvTargetTitle, TextView tvTicketNum,
      LinearLayout vBookmarkTeacherNum, LinearLayout vCurriculumCertificateNum,
      LinearLayout vPointNum, LinearLayout vTicketNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.marginView = marginView;
    this.menuCalendar = menuCalendar;
    this.menuCoupon = menuCoupon;
    this.menuCustomerService = menuCustomerService;
    this.menuFamilyAccount = menuFamilyAccount;
    this.menuFaq = menuFaq;
    this.menuFix = menuFix;
    this.menuMyAi = menuMyAi;
    this.menuSettings = menuSettings;
    this.menuTeacherManage = menuTeacherManage;
    this.menuUseCurriculum = menuUseCurriculum;
    this.menuUseFtl = menuUseFtl;
    this.menuUseTextbook = menuUseTextbook;
    this.multipleStatusView = multipleStatusView;
    this.refreshLayout = refreshLayout;
    this.rivHeadPic = rivHeadPic;
    this.rlGoal = rlGoal;
    this.shareForCn = shareForCn;
    this.shareFriend = shareFriend;
    this.store = store;
    this.topView = topView;
    this.tvBookmarkTeacherNum = tvBookmarkTeacherNum;
    this.tvCurriculumCertificateNum = tvCurriculumCertificateNum;
    this.tvNikename = tvNikename;
    this.tvPointNum = tvPointNum;
    this.tvTargetLine = tvTargetLine;
    this.tvTargetLineText = tvTargetLineText;
    this.tvTargetReason = tvTargetReason;
    this.tvTargetReasonText = tvTargetReasonText;
    this.tvTargetTitle = tvTargetTitle;
    this.tvTicketNum = tvTicketNum;
    this.vBookmarkTeacherNum = vBookmarkTeacherNum;
    this.vCurriculumCertificateNum = vCurriculumCertificateNum;
    this.vPointNum = vPointNum;
    this.vTicketNum = vTicketNum;
  }

  /**
   * Abstract, so what setting bean refreshes, and when, is defined only by the subclass; getBean
   * simply reads back mBean.
   */
  public abstract void setBean(@Nullable Student bean);

  @Nullable
  public Student getBean() {
    return mBean;
  }

  /**
   * Like setBean, the goal event value is stored and applied by the subclass; getGoalEventBean
   * returns mGoalEventBean as last set.
   */
  public abstract void setGoalEventBean(@Nullable GoalEventBean goalEventBean);

  @Nullable
  public GoalEventBean getGoalEventBean() {
    return mGoalEventBean;
  }

  /**
   * The site configuration setter is likewise left to the subclass, and getSiteconfig returns
   * whatever it stored.
   */
  public abstract void setSiteconfig(@Nullable SiteConfig siteconfig);

  @Nullable
  public SiteConfig getSiteconfig() {
    return mSiteconfig;
  }

  /**
   * The view model setter is abstract too; getVm returns mVm, which stays null until the
   * subclass's setter assigns it.
   */
  public abstract void setVm(@Nullable MyFragmentViewModel vm);

  @Nullable
  public MyFragmentViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards to the four-argument overload with the default component, so parent and
    // attachToParent keep their meaning there.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates fragment_my into parent, attaching only when attachToParent is
    // true, and returns the binding built for the inflated root, typed by the generic argument.
    return ViewDataBinding.<FragmentMyBinding>inflateInternal(inflater, R.layout.fragment_my, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attach false yields a detached root whose layout parameters are not
    // resolved against any container.
    return ViewDataBinding.<FragmentMyBinding>inflateInternal(inflater, R.layout.fragment_my, null, false, component);
  }

  public static FragmentMyBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component; the view is expected to
    // come from fragment_my, since that layout id is what bind is given.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns a general binding for the view and the given layout id, so the
    // cast narrows it to this type.
    return (FragmentMyBinding)bind(component, view, R.layout.fragment_my);
  }
}
