/*
 * Connects a RegisterFragment to its inflated layout with Butter Knife. The constructor finds
 * three text inputs and two buttons under the given root view, stores them in the fragment's
 * fields, and routes clicks on both buttons to the fragment's onViewClicked. unbind reverses this:
 * it nulls those fields and detaches the listeners, and it can run once per binding.
 */
package com.main.torretix.register;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.button.CountDownButton;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call sees null and throws.
   */
  public RegisterFragment target;

  /**
   * Kept so unbind can detach the click listener, because the fragment's own field is cleared
   * separately.
   */
  public View btSendCodeView;

  public View btnRegisterView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception carrying the quoted description when the id is absent
    // from the layout or the view has another type.
    target.etEmile = Utils.findRequiredViewAsType(source, R.id.et_emile, "field 'etEmile'", EditText.class);
    target.etPw = Utils.findRequiredViewAsType(source, R.id.et_pw, "field 'etPw'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    View sendCodeView = Utils.findRequiredView(source, R.id.bt_send_code, "field 'btSendCode' and method 'onViewClicked'");
    target.btSendCode = Utils.castView(sendCodeView, R.id.bt_send_code, "field 'btSendCode'", CountDownButton.class);
    this.btSendCodeView = sendCodeView;
    // The debouncing listener drops rapid repeat taps, so a double tap on send-code reaches
    // onViewClicked once.
    sendCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View registerView = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(registerView, R.id.btn_register, "field 'btnRegister'", RoundButton.class);
    this.btnRegisterView = registerView;
    registerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmile = null;
    target.etPw = null;
    target.etCode = null;
    target.btSendCode = null;
    target.btnRegister = null;

    // Listeners are removed after the target fields are cleared, since the views themselves may
    // outlive this binding.
    btSendCodeView.setOnClickListener(null);
    btSendCodeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
