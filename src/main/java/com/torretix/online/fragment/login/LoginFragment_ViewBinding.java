/*
 * Links a LoginFragment to its layout. The constructor looks up twelve required views under source
 * and assigns ten of them to the fragment's fields, typed as TextView, Button, CheckBox,
 * LinearLayout, SlidingTabLayout, NoScrollViewPager or ImageView. It attaches a debouncing click
 * listener to six views, all forwarding to onViewClicked, and keeps those six here. unbind
 * reverses both steps and may be called only once.
 */
package com.torretix.online.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.torretix.online.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, or null after unbind. Clicks forwarded through the listeners reach this
   * instance because the final constructor parameter is captured.
   */
  private LoginFragment target;

  /**
   * Private handles to the six clicked views. They exist so unbind can detach listeners even from
   * views the fragment holds no field for.
   */
  private View view2131296555;

  private View view2131296412;

  private View view2131296810;

  private View view2131296742;

  private View view2131297004;

  private View view2131297019;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.forget_the_password, "field 'forget_the_password' and method 'onViewClicked'");
    target.forget_the_password = Utils.castView(view, R.id.forget_the_password, "field 'forget_the_password'", TextView.class);
    view2131296555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.use_mobile, "field 'use_mobile' and method 'onViewClicked'");
    target.use_mobile = Utils.castView(view, R.id.use_mobile, "field 'use_mobile'", TextView.class);
    view2131296810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view under R.id.login must be a Button here. A layout with another class at that id
    // makes castView throw before the listener is attached.
    view = Utils.findRequiredView(source, R.id.login, "field 'btnlogin' and method 'onViewClicked'");
    target.btnlogin = Utils.castView(view, R.id.login, "field 'btnlogin'", Button.class);
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check, "field 'checkBox'", CheckBox.class);
    target.agreement_view = Utils.findRequiredViewAsType(source, R.id.privacy_agreement_view, "field 'agreement_view'", LinearLayout.class);
    target.mTabLayout_6 = Utils.findRequiredViewAsType(source, R.id.tl_6, "field 'mTabLayout_6'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", NoScrollViewPager.class);
    target.eView = Utils.findRequiredViewAsType(source, R.id.e_view, "field 'eView'", LinearLayout.class);
    // mCbShowPwd and mIvGif are only looked up and typed; no click handling is wired for them in
    // this binding.
    target.mCbShowPwd = Utils.findRequiredViewAsType(source, R.id.cb_show_pwd, "field 'mCbShowPwd'", CheckBox.class);
    target.mIvGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'mIvGif'", ImageView.class);
    // The last three clicked views fill no fragment field and are reachable only through the
    // private handles.
    view = Utils.findRequiredView(source, R.id.loginview, "method 'onViewClicked'");
    view2131296742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    view2131297019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "method 'onViewClicked'");
    view2131297004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws IllegalStateException, so the owner
    // must call it exactly once.
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All ten view fields on the fragment are nulled, so the fragment no longer points into the
    // detached layout.
    target.forget_the_password = null;
    target.use_mobile = null;
    target.btnlogin = null;
    target.checkBox = null;
    target.agreement_view = null;
    target.mTabLayout_6 = null;
    target.vp = null;
    target.eView = null;
    target.mCbShowPwd = null;
    target.mIvGif = null;

    // Listeners are removed view by view; each anonymous listener holds the fragment, so leaving
    // it set would keep the fragment reachable from the view.
    view2131296555.setOnClickListener(null);
    view2131296555 = null;
    view2131296810.setOnClickListener(null);
    view2131296810 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
    view2131297019.setOnClickListener(null);
    view2131297019 = null;
    view2131297004.setOnClickListener(null);
    view2131297004 = null;
  }
}
