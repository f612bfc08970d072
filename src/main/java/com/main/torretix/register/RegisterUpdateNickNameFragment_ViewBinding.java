/*
 * Butter Knife binding for the nickname page. It finds the nickname input and the next button
 * under the root view, stores them in the fragment, and sends debounced clicks on the button to
 * onViewClicked. unbind nulls those fields and the listener, and it throws if the binding was
 * already cleared.
 */
package com.main.torretix.register;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;

public class RegisterUpdateNickNameFragment_ViewBinding implements Unbinder {
  public RegisterUpdateNickNameFragment target;

  public View btnNextView;

  @UiThread
  public RegisterUpdateNickNameFragment_ViewBinding(final RegisterUpdateNickNameFragment target,
      View source) {
    this.target = target;

    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    // The btn_next view serves both the btnRegister field and the click handler, so one lookup
    // feeds both.
    View nextView = Utils.findRequiredView(source, R.id.btn_next, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(nextView, R.id.btn_next, "field 'btnRegister'", RoundButton.class);
    this.btnNextView = nextView;
    nextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterUpdateNickNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNickname = null;
    target.btnRegister = null;

    // Stops the view from calling back into the fragment after unbinding.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
