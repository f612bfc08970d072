/*
 * Connects the layout's views to NoticeSettingsFragment's fields: the constructor looks up each id
 * in the source view and assigns it with its type checked, and unbind later sets the same fields
 * to null. Utils.findRequiredViewAsType fails with an error naming the field when an id is absent
 * or of another type, so the layout must contain all sixteen views with matching types.
 */
package com.torretix.online.fragment.setting.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;

public class NoticeSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null here marks the binding as cleared.
   */
  private NoticeSettingsFragment target;

  /**
   * Each lookup's quoted description is the text that appears in the error if that view is missing
   * or has the wrong type.
   */
  @UiThread
  public NoticeSettingsFragment_ViewBinding(NoticeSettingsFragment target, View source) {
    this.target = target;

    target.noticeTip = Utils.findRequiredViewAsType(source, R.id.notice_tip, "field 'noticeTip'", TextView.class);
    target.appStayTip = Utils.findRequiredViewAsType(source, R.id.app_stay_tip, "field 'appStayTip'", TextView.class);
    // The view with id sb_ios must be the XUI SwitchButton type, or the type check fails.
    target.sbIos = Utils.findRequiredViewAsType(source, R.id.sb_ios, "field 'sbIos'", SwitchButton.class);
    target.keepRun = Utils.findRequiredViewAsType(source, R.id.keep_run, "field 'keepRun'", TextView.class);
    target.keepRunTip = Utils.findRequiredViewAsType(source, R.id.keep_run_tip, "field 'keepRunTip'", TextView.class);
    target.rermission = Utils.findRequiredViewAsType(source, R.id.rermission, "field 'rermission'", TextView.class);
    target.rermissionTip = Utils.findRequiredViewAsType(source, R.id.rermission_tip, "field 'rermissionTip'", TextView.class);
    target.rermissionTipStep = Utils.findRequiredViewAsType(source, R.id.rermission_tip_step, "field 'rermissionTipStep'", TextView.class);
    target.appLock = Utils.findRequiredViewAsType(source, R.id.app_lock, "field 'appLock'", TextView.class);
    target.appLockTip = Utils.findRequiredViewAsType(source, R.id.app_lock_tip, "field 'appLockTip'", TextView.class);
    target.goRermissionSetting = Utils.findRequiredViewAsType(source, R.id.goRermissionSetting, "field 'goRermissionSetting'", TextView.class);
    target.goRermissionSetting2 = Utils.findRequiredViewAsType(source, R.id.goRermissionSetting2, "field 'goRermissionSetting2'", ImageView.class);
    target.go_keep_run2 = Utils.findRequiredViewAsType(source, R.id.go_keep_run2, "field 'go_keep_run2'", ImageView.class);
    target.go_keep_run = Utils.findRequiredViewAsType(source, R.id.go_keep_run, "field 'go_keep_run'", TextView.class);
    target.imgSetting = Utils.findRequiredViewAsType(source, R.id.img_setting, "field 'imgSetting'", ImageView.class);
    target.imgLock = Utils.findRequiredViewAsType(source, R.id.img_lock, "field 'imgLock'", ImageView.class);
  }

  /**
   * Clears this.target before the fields, so a second unbind throws IllegalStateException instead
   * of running twice. Setting every field to null means the fragment no longer holds references to
   * views from this layout.
   */
  @Override
  @CallSuper
  public void unbind() {
    NoticeSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeTip = null;
    target.appStayTip = null;
    target.sbIos = null;
    target.keepRun = null;
    target.keepRunTip = null;
    target.rermission = null;
    target.rermissionTip = null;
    target.rermissionTipStep = null;
    target.appLock = null;
    target.appLockTip = null;
    target.goRermissionSetting = null;
    target.goRermissionSetting2 = null;
    target.go_keep_run2 = null;
    target.go_keep_run = null;
    target.imgSetting = null;
    target.imgLock = null;
  }
}
