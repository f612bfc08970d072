/*
 * Wires the password fragment's three view fields to views in the inflated layout, and clears
 * those fields again on unbind.
 */
package com.torretix.online.fragment.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.edittext.PasswordEditText;

public class UserChangePasswordFragment_ViewBinding implements Unbinder {
  private UserChangePasswordFragment target;

  @UiThread
  public UserChangePasswordFragment_ViewBinding(UserChangePasswordFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted field name is used in
    // that error message.
    target.anp = Utils.findRequiredViewAsType(source, R.id.newPassword, "field 'anp'", PasswordEditText.class);
    target.np = Utils.findRequiredViewAsType(source, R.id.againNewPassword, "field 'np'", PasswordEditText.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btnSure, "field 'btnSure'", RoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserChangePasswordFragment target = this.target;
    // Unbinding is one-shot: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields nulled, the fragment's null checks in its button-state logic return early.
    target.anp = null;
    target.np = null;
    target.btnSure = null;
  }
}
