/*
 * Connects BindPhoneFragment's fields to views under a given root and routes four click targets to
 * onViewClicked. The constructor looks up each id and fails if a required view is missing or has
 * the wrong type. It keeps the clickable views so that unbind can detach their listeners. unbind
 * nulls every fragment field and listener and may run only once.
 */
package com.torretix.online.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;

public class BindPhoneFragment_ViewBinding implements Unbinder {
  private BindPhoneFragment target;

  /**
   * Kept only so that unbind can remove the click listener; the fragment field holds the same
   * view.
   */
  private View viewTelCodeId;

  private View viewSendCode;

  private View viewLogin;

  private View viewEdtClose;

  @UiThread
  public BindPhoneFragment_ViewBinding(final BindPhoneFragment target, View source) {
    this.target = target;

    View view;
    // The description string becomes part of the error raised when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tel_code_id, "field 'mTvTelCodeId' and method 'onViewClicked'");
    target.mTvTelCodeId = Utils.castView(view, R.id.tel_code_id, "field 'mTvTelCodeId'", TextView.class);
    viewTelCodeId = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so rapid taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one step and are not kept in this object.
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'mEdtPhone'", EditText.class);
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.text_code, "field 'mEdtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_send_code, "field 'sendCode' and method 'onViewClicked'");
    target.sendCode = Utils.castView(view, R.id.bt_send_code, "field 'sendCode'", Button.class);
    viewSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'btnlogin' and method 'onViewClicked'");
    target.btnlogin = Utils.castView(view, R.id.login, "field 'btnlogin'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edt_close, "field 'mIvEdtClose' and method 'onViewClicked'");
    target.mIvEdtClose = Utils.castView(view, R.id.iv_edt_close, "field 'mIvEdtClose'", ImageView.class);
    viewEdtClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null. Callbacks that null-check sendCode, such as
    // the countdown ticks, then stop touching the view.
    target.mTvTelCodeId = null;
    target.mEdtPhone = null;
    target.mEdtCode = null;
    target.sendCode = null;
    target.btnlogin = null;
    target.mIvEdtClose = null;

    viewTelCodeId.setOnClickListener(null);
    viewTelCodeId = null;
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewEdtClose.setOnClickListener(null);
    viewEdtClose = null;
  }
}
