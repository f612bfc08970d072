/*
 * Builds the system settings screen: cache size and clearing, a version row that checks for an
 * upgrade, logout, a calendar-reminder switch, agreement pages and links to account and notice
 * settings. Taps on the rows registered in initViews arrive in onClick, which picks the action by
 * view id. The calendar switch's state is kept in shared preferences under CalendarKey as the
 * string "true" or "false". Turning the switch on goes through goPermission and, when permissions
 * are missing, onRequestPermissionsResult, which sets the switch and the preference from the
 * permissions actually held. Logout clears the token and login state, resets the HTTP base URL and
 * restarts at the login screen.
 */
package com.torretix.online.fragment.setting;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.torretix.online.BuildConfig;
import com.torretix.online.CommonApp;
import com.torretix.online.R;
import com.torretix.online.utils.AppConfig;
import com.torretix.online.activity.LoginActivity;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.fragment.setting.account.ManageAccountFragment;
import com.torretix.online.fragment.setting.notice.NoticeSettingsFragment;
import com.torretix.online.utils.MultiLanguageUtils;
import com.torretix.online.utils.MyDataCleanManager;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.SharedPreferencesUtil;
import com.torretix.online.utils.TokenUtils;
import com.torretix.online.utils.UtilCalendarProvider;
import com.torretix.online.utils.Utils;
import com.tencent.bugly.crashreport.CrashReport;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.app.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Page(name = "系统设置")
public class SettingsFragment extends BaseFragment implements SuperTextView.OnSuperTextViewClickListener {

	@BindView(R.id.menu_logout)public SuperTextView menuLogout;
	@BindView(R.id.stv_clear_cache)public SuperTextView stvClearCache;
	@BindView(R.id.stv_app_version)public SuperTextView stvAppVersion;
	@BindView(R.id.super_switch_tv)public SuperTextView superSwitchTv;
	@BindView(R.id.tv_user_agreement)public SuperTextView superUserAgreement;
	@BindView(R.id.tv_privacy_agreement)public SuperTextView superPrivacyAgreement;
	@BindView(R.id.tv_manage_account)public SuperTextView superManageAccount;

	@BindView(R.id.tv_notice_setting)public SuperTextView superNoticeSetting;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_settings;
	}

	@Override
	public TitleBar initTitle() {
		TitleBar titleBar = super.initTitle();
		titleBar.setTitle(R.string.VT_Mine_Setting);
		return titleBar;
	}
	/**
	 * Preference store for the calendar switch; it is assigned in initViews, so the switch
	 * handlers depend on initViews having run.
	 */
	public SharedPreferencesUtil sp;
	/**
	 * Request code that onRequestPermissionsResult matches to recognise the calendar permission
	 * request.
	 */
	public int REQUEST_CODED_CALENDAR = 77;
	public static final String CalendarKey = "SystemCalendarTip";
	@Override
	public void initViews() {
		initCacheSize();
		sp = SharedPreferencesUtil.getInstance(getContext());
		// Only the stored string "true" checks the switch; a missing value or any other value
		// leaves it off.
		superSwitchTv.setSwitchIsChecked("true".equals(sp.getSP(CalendarKey)));
		stvAppVersion.setRightString("V " + AppUtils.getAppVersionName());
		stvClearCache.setOnSuperTextViewClickListener(this);
		menuLogout.setOnSuperTextViewClickListener(this);
		superSwitchTv.setOnSuperTextViewClickListener(this);
		// The agreement rows are shown and made clickable only when the current student's email
		// equals one of two fixed addresses.
		if("applestore@company.example".equals(SettingUtils.getStudent().getEmail()) || "apple@company.example".equals(SettingUtils.getStudent().getEmail())){
			superPrivacyAgreement.setVisibility(View.VISIBLE);
			superUserAgreement.setVisibility(View.VISIBLE);
			superPrivacyAgreement.setOnSuperTextViewClickListener(this);
			superUserAgreement.setOnSuperTextViewClickListener(this);
		}
		if("applestore@company.example".equals(SettingUtils.getStudent().getEmail())){
			superManageAccount.setVisibility(View.VISIBLE);
		}else{
			superManageAccount.setVisibility(View.VISIBLE);
		}
		superManageAccount.setOnSuperTextViewClickListener(this);
		stvAppVersion.setOnSuperTextViewClickListener(this);
		// Switch changes are routed to CalendarTipChangeClick.
		superSwitchTv.setSwitchCheckedChangeListener((buttonView, isChecked) -> CalendarTipChangeClick(isChecked));
		if(BuildConfig.hasJPush && ("qqe_cn".equals("mibera") || "qqe_cn_adult".equals("mibera") || "mibera".equals("mibera"))){
			superNoticeSetting.setVisibility(View.VISIBLE);
			superNoticeSetting.setOnSuperTextViewClickListener(this);
		}
	}

	@SingleClick
	public void userAgreement(View v){
		String url = "https://www.company.example/static/service_agreement/index.html";
		String  title = "服务协议";
		Utils.goWeb(getContext(),url,title);
	}

	/**
	 * Opens the privacy policy page through Utils.goWeb with a fixed title.
	 */
	@SingleClick
	public void privacyProtocol(View v) {
		String PRIVACY_URL = "https://www.company.example/static/privacy_policy/child.html";
		String PRIVACY_ADULT_URL = "https://www.company.example/static/privacy_policy/index.html";
		String url = PRIVACY_URL ;
		if ("qqe_cn_adult".equals("mibera")) {
			url = PRIVACY_ADULT_URL;
		}
		String title = "隐私保护政策";
		Utils.goWeb(getContext(),url,title);
	}


	@SingleClick
	@Override
	public void onClick(SuperTextView superTextView) {
		// Picks the action by the clicked row's id; tapping the calendar row flips its switch, and
		// any id not listed is ignored.
		switch (superTextView.getId()) {
			case R.id.menu_logout:
				logout();
				break;
			case R.id.stv_app_version:
				AppConfig.INSTANCE.checkUpgrade(getActivity());
				break;
			case R.id.stv_clear_cache:
		        // The size is read again after clearing, so the row shows the new total.
		        MyDataCleanManager.clearAllCache(CommonApp.getInstance());
		        initCacheSize();
				break;
		    case R.id.super_switch_tv:
		        superSwitchTv.setSwitchIsChecked(!superSwitchTv.getSwitchIsChecked());
		        break ;
			case R.id.tv_user_agreement:
				userAgreement(superTextView);
				break;
			case R.id.tv_privacy_agreement:
				privacyProtocol(superTextView);
				break;
			case R.id.tv_manage_account:
				openNewPage(ManageAccountFragment.class);
				break;
			case R.id.tv_notice_setting:
				openNewPage(NoticeSettingsFragment.class);
				break;
			default:
				break;
		}
	}

	/**
	 * Asks for confirmation first; only the positive button calls exitStudent, and the dialog is
	 * dismissed after that call.
	 */
	public void logout(){
		@ColorInt int negativeColor = ContextCompat.getColor(getContext(),R.color.grey_400);
		new MaterialDialog.Builder(getContext())
			.content(R.string.VT_Mine_Set_Quit)
			.positiveText(R.string.VT_Global_Sure)
			.negativeText(R.string.VT_Global_Cancel)
			.negativeColor(negativeColor)
			.onPositive((dialog, which) -> {
				exitStudent();
				dialog.dismiss();
			})
			.onNegative((dialog, which) -> dialog.dismiss())
			.show() ;
	}

	/**
	 * Turning the switch on starts the permission flow; turning it off calls removeCalendarAll and
	 * stores "false".
	 */
	private void CalendarTipChangeClick(boolean isChecked) {
		if (isChecked) {
			goPermission();
		}else {
			UtilCalendarProvider.INSTANCE.removeCalendarAll(getContext());
			sp.putSP(CalendarKey, "false");
		}
	}

	private void goPermission(){
		// From API 23 on, the missing calendar permissions are collected. If any is missing, the
		// switch is reset to off and "false" is stored until the result arrives; otherwise "true"
		// is stored. Example: write granted and read missing gives a one-entry array, so only read
		// is requested.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<String> list = new ArrayList<String>();
			if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
				list.add(Manifest.permission.WRITE_CALENDAR);
			}
			if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
				list.add(Manifest.permission.READ_CALENDAR);
			}
			String[] pers = list.toArray(new String[list.size()]);
			if(pers.length>0&&pers[0]!=null){
				superSwitchTv.setSwitchIsChecked(false);
				sp.putSP(CalendarKey, "false");
				this.requestPermissions(pers, REQUEST_CODED_CALENDAR);
			}else{
				sp.putSP(CalendarKey, "true");
			}
			return;
		}else{
			sp.putSP(CalendarKey, "true");
		}

		// Reached only below API 23, where "true" has already been stored; if write permission is
		// reported missing, both permissions are requested.
		if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED){
			String[] pers = {Manifest.permission.WRITE_CALENDAR,Manifest.permission.READ_CALENDAR};
			this.requestPermissions(pers, REQUEST_CODED_CALENDAR);
		}else{
			sp.putSP(CalendarKey, "true");
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// The result is judged by checking both permissions again, not by grantResults. If either
		// is still missing, the switch is set off and "false" is stored; otherwise the switch is
		// set on and "true" is stored.
		if(requestCode==REQUEST_CODED_CALENDAR ){
			List<String> list=new ArrayList<String>();
			if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
				list.add(Manifest.permission.WRITE_CALENDAR);
			}
			if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
				list.add(Manifest.permission.READ_CALENDAR);
			}
			if(list.size()>0){
				superSwitchTv.setSwitchIsChecked(false);
				sp.putSP(CalendarKey, "false");
			}else{
				superSwitchTv.setSwitchIsChecked(true);
				sp.putSP(CalendarKey, "true");
			}
		}
	}
	/**
	 * If reading the cache size throws, the row shows "0M".
	 */
	private void initCacheSize() {
		String cacheSize = "0M";
		try {
			cacheSize = MyDataCleanManager.getTotalCacheSize(CommonApp.getInstance());
		} catch (Exception e) {
			e.printStackTrace();
		}
		stvClearCache.setRightString(cacheSize);
	}


	/**
	 * Clears the crash-report user ids, the token and the login, applies the student locale, and
	 * resets the HTTP base URL from SettingUtils after loginOut. It then starts LoginActivity and
	 * finishes MainActivity and the host activity.
	 */
	private void exitStudent() {
		CrashReport.putUserData(getContext(), "student_id", "");
		CrashReport.putUserData(getContext(), "site_id", "");
		TokenUtils.clearToken() ;
		SettingUtils.loginOut();
		MultiLanguageUtils.settingStudentLocale(getContext());
		XHttpSDK.setBaseUrl(SettingUtils.getApiURL());
		MultiLanguageUtils.settingStudentLocale(getContext());
		ActivityUtils.startActivity(LoginActivity.class);
		MainActivity.getInstance().finish();
		Objects.requireNonNull(getActivity()).finish();
	}

}
