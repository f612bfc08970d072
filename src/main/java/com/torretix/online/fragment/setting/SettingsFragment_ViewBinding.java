/*
 * Connects SettingsFragment's eight SuperTextView fields to the views with matching ids in the
 * inflated layout. On unbind it sets them all back to null, so the fragment keeps no reference to
 * those views afterwards.
 */
package com.torretix.online.fragment.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class SettingsFragment_ViewBinding implements Unbinder {
	private SettingsFragment target;

	/**
	 * Each field is looked up as a required view of type SuperTextView; a missing id or a wrong
	 * type throws, and the quoted field name appears in the message.
	 */
	@UiThread
	public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
		this.target = target;

		target.menuLogout = Utils.findRequiredViewAsType(source, R.id.menu_logout, "field 'menuLogout'", SuperTextView.class);
    target.stvClearCache = Utils.findRequiredViewAsType(source, R.id.stv_clear_cache, "field 'stvClearCache'", SuperTextView.class);
    target.stvAppVersion = Utils.findRequiredViewAsType(source, R.id.stv_app_version, "field 'stvAppVersion'", SuperTextView.class);
    target.superSwitchTv = Utils.findRequiredViewAsType(source, R.id.super_switch_tv, "field 'superSwitchTv'", SuperTextView.class);
    target.superUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'superUserAgreement'", SuperTextView.class);
    target.superPrivacyAgreement = Utils.findRequiredViewAsType(source, R.id.tv_privacy_agreement, "field 'superPrivacyAgreement'", SuperTextView.class);
    target.superManageAccount = Utils.findRequiredViewAsType(source, R.id.tv_manage_account, "field 'superManageAccount'", SuperTextView.class);
    target.superNoticeSetting = Utils.findRequiredViewAsType(source, R.id.tv_notice_setting, "field 'superNoticeSetting'", SuperTextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SettingsFragment target = this.target;
		// Target is cleared before the fields, so a second call to unbind throws
		// IllegalStateException instead of clearing the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.menuLogout = null;
    target.stvClearCache = null;
    target.stvAppVersion = null;
    target.superSwitchTv = null;
    target.superUserAgreement = null;
    target.superPrivacyAgreement = null;
    target.superManageAccount = null;
    target.superNoticeSetting = null;

	}
}
