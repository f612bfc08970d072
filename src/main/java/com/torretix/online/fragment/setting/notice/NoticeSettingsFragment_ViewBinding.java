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
  private NoticeSettingsFragment target;

  @UiThread
  public NoticeSettingsFragment_ViewBinding(NoticeSettingsFragment target, View source) {
    // The target is kept so that unbind can clear the fields of this same fragment.
    this.target = target;

    target.noticeTip = Utils.c(source, R.id.notice_tip, "field 'noticeTip'", TextView.class);
    target.appStayTip = Utils.c(source, R.id.app_stay_tip, "field 'appStayTip'", TextView.class);
    target.sbIos = Utils.c(source, R.id.sb_ios, "field 'sbIos'", SwitchButton.class);
    target.keepRun = Utils.c(source, R.id.keep_run, "field 'keepRun'", TextView.class);
    target.keepRunTip = Utils.c(source, R.id.keep_run_tip, "field 'keepRunTip'", TextView.class);
    target.rermission = Utils.c(source, R.id.rermission, "field 'rermission'", TextView.class);
    target.rermissionTip = Utils.c(source, R.id.rermission_tip, "field 'rermissionTip'", TextView.class);
    target.rermissionTipStep = Utils.c(source, R.id.rermission_tip_step, "field 'rermissionTipStep'", TextView.class);
    target.appLock = Utils.c(source, R.id.app_lock, "field 'appLock'", TextView.class);
    target.appLockTip = Utils.c(source, R.id.app_lock_tip, "field 'appLockTip'", TextView.class);
    target.goRermissionSetting = Utils.c(source, R.id.goRermissionSetting, "field 'goRermissionSetting'", TextView.class);
    target.goRermissionSetting2 = Utils.c(source, R.id.goRermissionSetting2, "field 'goRermissionSetting2'", ImageView.class);
    target.go_keep_run2 = Utils.c(source, R.id.go_keep_run2, "field 'go_keep_run2'", ImageView.class);
    target.go_keep_run = Utils.c(source, R.id.go_keep_run, "field 'go_keep_run'", TextView.class);
    target.imgSetting = Utils.c(source, R.id.img_setting, "field 'imgSetting'", ImageView.class);
    target.imgLock = Utils.c(source, R.id.img_lock, "field 'imgLock'", ImageView.class);
  }

  /**
   * Unbinding is allowed only once. The target is cleared before the fields, so a second call
   * finds null and throws. Nulling every field drops the fragment's references to the old view
   * hierarchy.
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
