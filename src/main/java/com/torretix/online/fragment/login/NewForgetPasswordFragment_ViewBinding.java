/*
 * Binds a NewForgetPasswordFragment to its layout: four EditText inputs, two LinearLayout groups,
 * two RadioButtons, the agreement row and seven clickable views. The constructor resolves each
 * required view under source, assigns fifteen to fields of the fragment, and sends clicks from the
 * seven clickable views to one onViewClicked. It keeps those seven views privately. unbind,
 * allowed once, nulls the fragment's fields and removes every listener through them.
 */
package com.torretix.online.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;

public class NewForgetPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views and click callbacks; null once unbind has run, which guards
   * against a repeated call.
   */
  private NewForgetPasswordFragment target;

  /**
   * One private handle per clickable view, seven in all. unbind uses them to detach listeners and
   * then clears them.
   */
  private View view2131296470;

  private View view2131297019;

  private View view2131296412;

  private View view2131296664;

  private View view2131296746;

  private View view2131296894;

  private View view2131296742;

  @UiThread
  public NewForgetPasswordFragment_ViewBinding(final NewForgetPasswordFragment target,
      View source) {
    this.target = target;

    View view;
    // The four text inputs are plain lookups with a type check; no listener is attached to any of
    // them.
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'mEdtPhone'", EditText.class);
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.text_code, "field 'mEdtCode'", EditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.text_email, "field 'emailEditText'", EditText.class);
    target.mEdtCodeEmail = Utils.findRequiredViewAsType(source, R.id.text_code_email, "field 'mEdtCodeEmail'", EditText.class);
    // A single lookup serves both the field and the listener. If the cast to Button fails, the
    // listener is never set and view2131296470 stays null.
    view = Utils.findRequiredView(source, R.id.bt_send_code_email, "field 'sendCodeEmail' and method 'onViewClicked'");
    target.sendCodeEmail = Utils.castView(view, R.id.bt_send_code_email, "field 'sendCodeEmail'", Button.class);
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_user_agreement is exposed to the fragment as mTvUserAgreement and is also clickable,
    // unlike the other agreement row, which is only a LinearLayout field.
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'mTvUserAgreement' and method 'onViewClicked'");
    target.mTvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'mTvUserAgreement'", TextView.class);
    view2131297019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'btnlogin' and method 'onViewClicked'");
    target.btnlogin = Utils.castView(view, R.id.login, "field 'btnlogin'", Button.class);
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // eViewEmail and eViewPhone are typed as LinearLayout and get no listener; the binding itself
    // gives them no behaviour.
    target.agreement_view = Utils.findRequiredViewAsType(source, R.id.privacy_agreement_view, "field 'agreement_view'", LinearLayout.class);
    target.eViewEmail = Utils.findRequiredViewAsType(source, R.id.e_view_email, "field 'eViewEmail'", LinearLayout.class);
    target.eViewPhone = Utils.findRequiredViewAsType(source, R.id.e_view_phone, "field 'eViewPhone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_edt_close, "field 'mIvEdtClose' and method 'onViewClicked'");
    target.mIvEdtClose = Utils.castView(view, R.id.iv_edt_close, "field 'mIvEdtClose'", ImageView.class);
    view2131296664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both radio buttons are looked up without any click wiring.
    target.mRbPhone = Utils.findRequiredViewAsType(source, R.id.rb_phone, "field 'mRbPhone'", RadioButton.class);
    target.mRbPwd = Utils.findRequiredViewAsType(source, R.id.rb_pwd, "field 'mRbPwd'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.bt_send_code, "field 'sendCode' and method 'onViewClicked'");
    target.sendCode = Utils.castView(view, R.id.bt_send_code, "field 'sendCode'", Button.class);
    view2131296746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tel_code_id is clickable as well, so onViewClicked receives seven distinct views and must
    // branch on which one was clicked.
    view = Utils.findRequiredView(source, R.id.tel_code_id, "field 'mTvTelCodeId' and method 'onViewClicked'");
    target.mTvTelCodeId = Utils.castView(view, R.id.tel_code_id, "field 'mTvTelCodeId'", TextView.class);
    view2131296894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // loginview has no fragment field; its view is kept here only for listener removal.
    view = Utils.findRequiredView(source, R.id.loginview, "method 'onViewClicked'");
    view2131296742 = view;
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
    // Target is checked and nulled first so that a second call fails fast.
    NewForgetPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fifteen fields set in the constructor are cleared, including those that also carry a
    // listener.
    target.mEdtPhone = null;
    target.mEdtCode = null;
    target.emailEditText = null;
    target.mEdtCodeEmail = null;
    target.sendCodeEmail = null;
    target.mTvUserAgreement = null;
    target.btnlogin = null;
    target.agreement_view = null;
    target.eViewEmail = null;
    target.eViewPhone = null;
    target.mIvEdtClose = null;
    target.mRbPhone = null;
    target.mRbPwd = null;
    target.sendCode = null;
    target.mTvTelCodeId = null;

    // Each kept view has its listener removed before its handle is cleared, since afterwards the
    // view could no longer be reached from this object.
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
    view2131297019.setOnClickListener(null);
    view2131297019 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296664.setOnClickListener(null);
    view2131296664 = null;
    view2131296746.setOnClickListener(null);
    view2131296746 = null;
    view2131296894.setOnClickListener(null);
    view2131296894 = null;
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
  }
}
