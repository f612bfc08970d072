/*
 * Connects DeleteAccountFragment to its layout. The constructor looks up each bound view by id in
 * source and stores it in the fragment's public fields, and unbind releases them. btn_cancel and
 * btn_sure also get listeners that forward clicks to the fragment's onClick; btSureDis is bound
 * without one. The two clicked views are kept in fields of their own so unbind can detach their
 * listeners after the fragment's fields are cleared.
 */
package com.torretix.online.fragment.setting.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.button.ButtonView;

public class DeleteAccountFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null target marks the binding as already released.
   */
  private DeleteAccountFragment target;

  /**
   * Holds the btn_cancel view so unbind can remove its listener even after the fragment's field is
   * nulled. The next field does the same for btn_sure.
   */
  private View view2131296340;

  private View view2131296359;

  /**
   * Must run on the UI thread. Each lookup throws with the quoted field description if the layout
   * lacks that id or the view has another type, so a layout mismatch shows up here rather than as
   * a null later.
   */
  @UiThread
  public DeleteAccountFragment_ViewBinding(final DeleteAccountFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btCancel' and method 'onClick'");
    target.btCancel = Utils.castView(view, R.id.btn_cancel, "field 'btCancel'", ButtonView.class);
    view2131296340 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before handing the view to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btSure' and method 'onClick'");
    target.btSure = Utils.castView(view, R.id.btn_sure, "field 'btSure'", ButtonView.class);
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btSureDis needs no listener, so it is found and cast in one call.
    target.btSureDis = Utils.findRequiredViewAsType(source, R.id.btn_sure_dis, "field 'btSureDis'", ButtonView.class);
    target.bar1 = Utils.findRequiredViewAsType(source, R.id.bar1, "field 'bar1'", ProgressBar.class);
    target.l_checkview1 = Utils.findRequiredViewAsType(source, R.id.l_checkview1, "field 'l_checkview1'", LinearLayout.class);
    target.l_checkview2 = Utils.findRequiredViewAsType(source, R.id.l_checkview2, "field 'l_checkview2'", LinearLayout.class);
    target.l_checkview3 = Utils.findRequiredViewAsType(source, R.id.l_checkview3, "field 'l_checkview3'", LinearLayout.class);
    target.check_ok1 = Utils.findRequiredViewAsType(source, R.id.check_ok1, "field 'check_ok1'", ImageView.class);
    target.check_ok2 = Utils.findRequiredViewAsType(source, R.id.check_ok2, "field 'check_ok2'", ImageView.class);
    target.check_ok3 = Utils.findRequiredViewAsType(source, R.id.check_ok3, "field 'check_ok3'", ImageView.class);
    target.check_ok4 = Utils.findRequiredViewAsType(source, R.id.check_ok4, "field 'check_ok4'", ImageView.class);
    target.check_text1 = Utils.findRequiredViewAsType(source, R.id.check_text1, "field 'check_text1'", TextView.class);
    target.check_text2 = Utils.findRequiredViewAsType(source, R.id.check_text2, "field 'check_text2'", TextView.class);
    target.check_text3 = Utils.findRequiredViewAsType(source, R.id.check_text3, "field 'check_text3'", TextView.class);
    target.check_text4 = Utils.findRequiredViewAsType(source, R.id.check_text4, "field 'check_text4'", TextView.class);
    target.toast_text1 = Utils.findRequiredViewAsType(source, R.id.toast_text1, "field 'toast_text1'", TextView.class);
    target.toast_text2 = Utils.findRequiredViewAsType(source, R.id.toast_text2, "field 'toast_text2'", TextView.class);
    target.toast_text3 = Utils.findRequiredViewAsType(source, R.id.toast_text3, "field 'toast_text3'", TextView.class);
    target.toast_text4 = Utils.findRequiredViewAsType(source, R.id.toast_text4, "field 'toast_text4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteAccountFragment target = this.target;
    // A second unbind throws here. target is cleared next so that a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a torn-down layout.
    target.btCancel = null;
    target.btSure = null;
    target.btSureDis = null;
    target.bar1 = null;
    target.l_checkview1 = null;
    target.l_checkview2 = null;
    target.l_checkview3 = null;
    target.check_ok1 = null;
    target.check_ok2 = null;
    target.check_ok3 = null;
    target.check_ok4 = null;
    target.check_text1 = null;
    target.check_text2 = null;
    target.check_text3 = null;
    target.check_text4 = null;
    target.toast_text1 = null;
    target.toast_text2 = null;
    target.toast_text3 = null;
    target.toast_text4 = null;

    // Each button drops its listener, which held the fragment through target.
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
  }
}
