/*
 * Connects ManageAccountFragment to its layout. The constructor finds each bound view by id and
 * stores it in the fragment's public fields, and unbind clears them again. Four views, the two
 * buttons and the two cards, get listeners that forward to the fragment's single onClick, which
 * tells them apart by id. Those four views are also kept here so unbind can detach them. The radio
 * buttons and groups are bound without listeners, because the fragment attaches its own in
 * initViews.
 */
package com.torretix.online.fragment.setting.account;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.button.ButtonView;

public class ManageAccountFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind. A second unbind finds it null and throws instead of clearing twice.
   */
  private ManageAccountFragment target;

  private View view2131296340;

  private View view2131296359;

  /**
   * Holds the view_delete_account card, and the next field holds view_logout, in the same pattern
   * as the two button fields above.
   */
  private View view2131297311;

  private View view2131297314;

  /**
   * Must run on the UI thread. A missing id, or a view of the wrong type, fails here with the
   * quoted field named in the exception.
   */
  @UiThread
  public ManageAccountFragment_ViewBinding(final ManageAccountFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btCancel' and method 'onClick'");
    target.btCancel = Utils.castView(view, R.id.btn_cancel, "field 'btCancel'", ButtonView.class);
    view2131296340 = view;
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
    target.delete_text = Utils.findRequiredViewAsType(source, R.id.delete_text, "field 'delete_text'", TextView.class);
    target.logout_text = Utils.findRequiredViewAsType(source, R.id.logout_text, "field 'logout_text'", TextView.class);
    target.select_logout = Utils.findRequiredViewAsType(source, R.id.select_logout, "field 'select_logout'", RadioButton.class);
    target.select_logout_off = Utils.findRequiredViewAsType(source, R.id.select_logout_off, "field 'select_logout_off'", RadioButton.class);
    target.select_delete = Utils.findRequiredViewAsType(source, R.id.select_delete, "field 'select_delete'", RadioButton.class);
    target.select_delete_off = Utils.findRequiredViewAsType(source, R.id.select_delete_off, "field 'select_delete_off'", RadioButton.class);
    target.radio_group_delete = Utils.findRequiredViewAsType(source, R.id.radio_group_delete, "field 'radio_group_delete'", RadioGroup.class);
    target.radio_group_logout = Utils.findRequiredViewAsType(source, R.id.radio_group_logout, "field 'radio_group_logout'", RadioGroup.class);
    // The cards are found as plain views first, so one reference serves both the typed field and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.view_delete_account, "field 'view_delete_account' and method 'onClick'");
    target.view_delete_account = Utils.castView(view, R.id.view_delete_account, "field 'view_delete_account'", CardView.class);
    view2131297311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_logout, "field 'view_logout' and method 'onClick'");
    target.view_logout = Utils.castView(view, R.id.view_logout, "field 'view_logout'", CardView.class);
    view2131297314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared first, so the fragment no longer refers to views of a torn-down
    // layout.
    target.btCancel = null;
    target.btSure = null;
    target.delete_text = null;
    target.logout_text = null;
    target.select_logout = null;
    target.select_logout_off = null;
    target.select_delete = null;
    target.select_delete_off = null;
    target.radio_group_delete = null;
    target.radio_group_logout = null;
    target.view_delete_account = null;
    target.view_logout = null;

    // Each of the four stored views drops its listener, which held the fragment through target.
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
    view2131297311.setOnClickListener(null);
    view2131297311 = null;
    view2131297314.setOnClickListener(null);
    view2131297314 = null;
  }
}
