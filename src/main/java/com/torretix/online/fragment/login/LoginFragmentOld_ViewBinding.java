/*
 * Connects a LoginFragmentOld to the views of its inflated layout and later undoes that link. The
 * constructor finds each required view under source, writes the typed ones into the fragment's
 * fields, and routes clicks from six views to the fragment's single onViewClicked. Each clicked
 * view is also kept in a private field. unbind is meant to run once after construction: it clears
 * the fragment's fields and detaches every listener through those kept views.
 */
package com.torretix.online.fragment.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.torretix.online.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;

public class LoginFragmentOld_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private LoginFragmentOld target;

  /**
   * Kept only so unbind can remove this view's click listener. Each of the six view fields is
   * assigned once in the constructor.
   */
  private View view2131296555;

  private View view2131296810;

  private View view2131296412;

  private View view2131296742;

  private View view2131297004;

  private View view2131297019;

  @UiThread
  public LoginFragmentOld_ViewBinding(final LoginFragmentOld target, View source) {
    this.target = target;

    View view;
    // This view both fills a field and gets a listener, so it is looked up once and then cast. The
    // description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.forget_the_password, "field 'forget_the_password' and method 'onViewClicked'");
    target.forget_the_password = Utils.castView(view, R.id.forget_the_password, "field 'forget_the_password'", TextView.class);
    view2131296555 = view;
    // Each listener forwards the clicked view to the same onViewClicked, so the fragment has to
    // tell the six views apart, for example by their id.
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
    view = Utils.findRequiredView(source, R.id.login, "field 'btnlogin' and method 'onViewClicked'");
    target.btnlogin = Utils.castView(view, R.id.login, "field 'btnlogin'", XUIAlphaImageButton.class);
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
    // loginview, tv_user_agreement and tv_privacy_agreement have no field on the fragment. Their
    // view is held here only so the listener can be detached later.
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
    // Target is read and nulled before any other step, so a repeated unbind throws instead of
    // touching views that were already cleared.
    LoginFragmentOld target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forget_the_password = null;
    target.use_mobile = null;
    target.btnlogin = null;
    target.checkBox = null;
    target.agreement_view = null;
    target.mTabLayout_6 = null;
    target.vp = null;
    target.eView = null;

    // Removing each listener breaks the reference from the view to the listener, which captures
    // target. The kept field is then cleared as well.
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
