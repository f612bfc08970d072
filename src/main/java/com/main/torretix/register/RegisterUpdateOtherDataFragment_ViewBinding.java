/*
 * Binds the registration fragment's views to its fields and sends clicks on five of them to the
 * single onViewClicked handler. The constructor looks up each view by id in source and casts it to
 * the field's type. For the clickable ones it also keeps the view, so that unbind can detach the
 * listener. unbind must be called exactly once after binding. It nulls the fragment's fields and
 * removes the listeners, so the fragment no longer refers to the views.
 */
package com.main.torretix.register;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;

public class RegisterUpdateOtherDataFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It becomes null after unbind, which is how a second unbind is detected.
   */
  public RegisterUpdateOtherDataFragment target;

  /**
   * Each of these View fields keeps a clickable view only so unbind can remove its listener later.
   */
  public View etNameView;

  public View etBirthdayView;

  public View etTimeZoneView;

  public View etPhoneCodeView;

  public View btnRegisterView;

  @UiThread
  public RegisterUpdateOtherDataFragment_ViewBinding(final RegisterUpdateOtherDataFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source. The description string names the
    // field and the method for that error message.
    view = Utils.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onViewClicked'");
    target.etName = Utils.castView(view, R.id.et_name, "field 'etName'", TextView.class);
    etNameView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, then calls
    // doClick. All five listeners call the same target.onViewClicked and pass it the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // etPhone and etCouponOrTicketCode are bound by type only and get no click listener, so unbind
    // does not track them.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_birthday, "field 'etBirthday' and method 'onViewClicked'");
    target.etBirthday = Utils.castView(view, R.id.et_birthday, "field 'etBirthday'", TextView.class);
    etBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_time_zone, "field 'etTimeZone' and method 'onViewClicked'");
    target.etTimeZone = Utils.castView(view, R.id.et_time_zone, "field 'etTimeZone'", TextView.class);
    etTimeZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCouponOrTicketCode = Utils.findRequiredViewAsType(source, R.id.et_coupon_or_ticket_code, "field 'etCouponOrTicketCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_phone_code, "field 'etPhoneCode' and method 'onViewClicked'");
    target.etPhoneCode = Utils.castView(view, R.id.et_phone_code, "field 'etPhoneCode'", TextView.class);
    etPhoneCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The btn_next view is stored in the field btnRegister.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_next, "field 'btnRegister'", RoundButton.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterUpdateOtherDataFragment target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.etBirthday = null;
    target.etTimeZone = null;
    target.etCouponOrTicketCode = null;
    target.etPhoneCode = null;
    target.btnRegister = null;

    // Each anonymous listener captures target, so listeners are removed before the references are
    // dropped. This stops the views from keeping the fragment reachable.
    etNameView.setOnClickListener(null);
    etNameView = null;
    etBirthdayView.setOnClickListener(null);
    etBirthdayView = null;
    etTimeZoneView.setOnClickListener(null);
    etTimeZoneView = null;
    etPhoneCodeView.setOnClickListener(null);
    etPhoneCodeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
