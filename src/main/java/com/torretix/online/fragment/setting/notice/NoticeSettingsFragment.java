/*
 * Builds a settings screen that helps the user keep push notifications working. initViews fills
 * the bound text views with formatted strings, sets the switch from whether MyPushService is
 * running now, and wires the click handlers; toggling the switch then starts or stops that
 * service. ininSettingOther and openPowerKeep each pick a vendor-specific path from
 * Build.MANUFACTURER (and, for isVivo, Build.MODEL) through the static is... helpers, tested in a
 * fixed order where the first match wins. Each ...PowerKeep method targets one explicit
 * system-settings activity and launches it only if the package manager can resolve it.
 */
package com.torretix.online.fragment.setting.notice;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.permissions.XXPermissions;
import com.torretix.online.R;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.fragment.main.home.MyPushService;
import com.torretix.online.utils.SettingUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;
import com.xuexiang.xutil.app.AppUtils;

import java.util.List;

@Page(name = "NoticeSettingsFragment")
public class NoticeSettingsFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.notice_tip)
    TextView noticeTip;
    @BindView(R.id.app_stay_tip)
    TextView appStayTip;
    @BindView(R.id.sb_ios)
    SwitchButton sbIos;
    @BindView(R.id.keep_run)
    TextView keepRun;
    @BindView(R.id.keep_run_tip)
    TextView keepRunTip;
    @BindView(R.id.rermission)
    TextView rermission;
    @BindView(R.id.rermission_tip)
    TextView rermissionTip;
    @BindView(R.id.rermission_tip_step)
    TextView rermissionTipStep;
    @BindView(R.id.app_lock)
    TextView appLock;
    @BindView(R.id.app_lock_tip)
    TextView appLockTip;
    /**
     * This text view and goRermissionSetting2 share one click path: onClick sends either id to
     * XXPermissions.startPermissionActivity.
     */
    @BindView(R.id.goRermissionSetting)
    TextView goRermissionSetting;
    @BindView(R.id.goRermissionSetting2)
    ImageView goRermissionSetting2;
    /**
     * Both keep-run views, this image and go_keep_run, are routed by onClick to openPowerKeep.
     */
    @BindView(R.id.go_keep_run2)
    ImageView go_keep_run2;
    @BindView(R.id.go_keep_run)
    TextView go_keep_run;
    /**
     * Shows a guide image chosen in ininSettingOther by vendor and language; when no vendor check
     * matches, it keeps whatever the layout gives it.
     */
    @BindView(R.id.img_setting)
    ImageView imgSetting;
    @BindView(R.id.img_lock)
    ImageView imgLock;

    @Override
    public TitleBar initTitle() {
        TitleBar titleBar =super.greyTitle();
        titleBar.setTitle(R.string.VT_Notice_Setting);
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notice_settings;
    }

    @Override
    public void initViews() {

        // Each template is filled by String.format with app_name as every argument; the keep-run
        // tip passes it twice, for a template that can use it in two places.
        String noticeTipStr = String.format(getString(R.string.VT_Notice_Setting_Tip), getString(R.string.app_name));
        String appStayTipOn = getString(R.string.VT_Notice_Setting_App_Stay_Tip_ON);
        String appStayTipOff = String.format(getString(R.string.VT_Notice_Setting_App_Stay_Tip_OFF), getString(R.string.app_name));
        String keepRunStr = getString(R.string.VT_Notice_Setting_Keep_Run);
        String keepRunTipStr = String.format(getString(R.string.VT_Notice_Setting_Keep_Run_Tip), getString(R.string.app_name), getString(R.string.app_name));
        String rermissionTipStr = String.format(getString(R.string.VT_Notice_Setting_Permission_Tip), getString(R.string.app_name));
        String rermissionTipStepStr = String.format(getString(R.string.VT_Notice_Setting_Permission_Tip_Step), getString(R.string.app_name));
        String appLockStr = String.format(getString(R.string.VT_Notice_Setting_App_Lock), getString(R.string.app_name));
        String appLockTipStr = String.format(getString(R.string.VT_Notice_Setting_App_Lock_Tip), getString(R.string.app_name));

        noticeTip.setText(noticeTipStr);
        // The switch mirrors the live service state on each initViews, not a stored preference.
        // setChecked runs before the listener below is attached, so this initial state neither
        // starts nor stops the service.
        sbIos.setChecked(isServiceRunning(MyPushService.class));
        if (sbIos.isChecked()) {
            appStayTip.setText(appStayTipOn);
        }else {
            appStayTip.setText(appStayTipOff);
        }
        keepRun.setText(keepRunStr);
        keepRunTip.setText(keepRunTipStr);
        rermissionTip.setText(rermissionTipStr);
        rermissionTipStep.setText(rermissionTipStepStr);
        appLock.setText(appLockStr);
        appLockTip.setText(appLockTipStr);


        goRermissionSetting2.setOnClickListener(this);
        goRermissionSetting.setOnClickListener(this);
        go_keep_run.setOnClickListener(this);
        go_keep_run2.setOnClickListener(this);
        // Toggling the switch starts or stops the background push service
        sbIos.setOnCheckedChangeListener((compoundButton, isCheck) -> {
            // Both branches build an explicit Intent for MyPushService; stopService on a service
            // that is not running has no effect.
            if (isCheck) {
                appStayTip.setText(appStayTipOn);
                Intent ios =  new Intent(getContext(), MyPushService.class);
                getContext().startService(ios);
            }else {
                appStayTip.setText(appStayTipOff);
                Intent ios =  new Intent(getContext(), MyPushService.class);
                getContext().stopService(ios);
            }
        });
        // Runs after the generic texts are set, so a vendor branch can overwrite
        // rermissionTipStep.
        ininSettingOther();
    }


    /**
     * Overrides the generic permission step text and the guide image for the first vendor that
     * matches, checked in the order isXiaomi, isSamsung, isHuawei, isVivo, isOPPO; on any other
     * device nothing changes.
     */
    private void ininSettingOther(){
        String MANUFACTURER = android.os.Build.MANUFACTURER;
        String phoneModel = Build.MODEL;
        // isZH chooses between the _zh and _en drawable of each vendor.
        boolean isZH = SettingUtils.getStudent().isZhForLang();

        // Unlike the other branches, this one keeps the generic step text and only swaps the
        // image.
        if (isXiaomi()){
            if (isZH){
                imgSetting.setImageDrawable(ResUtils.getDrawable(R.drawable.notice_xiaomi_zh));
            }else {
                imgSetting.setImageDrawable(ResUtils.getDrawable(R.drawable.notice_xiaomi_en));
            }
        }else if (isSamsung()){
            String rermissionTipStepStr = String.format(getString(R.string.VT_Notice_Setting_Permission_Tip_Step_Samsung), getString(R.string.app_name));
            rermissionTipStep.setText(rermissionTipStepStr);
            if (isZH){
                imgSetting.setImageDrawable(ResUtils.getDrawable(R.drawable.notice_samsang_zh));
            }else {
                imgSetting.setImageDrawable(ResUtils.getDrawable(R.drawable.notice_samsang_en));
            }
        }else if (isHuawei()){
            // This template, like the isVivo one, gets app_name twice.
            String rermissionTipStepStr = String.format(getString(R.string.VT_Notice_Setting_Permission_Tip_Step_huawei), getString(R.string.app_name), getString(R.string.app_name));
            rermissionTipStep.setText(rermissionTipStepStr);
            if (isZH){
                imgSetting.setImageDrawable(ResUtils.getDrawable(R.drawable.notice_huawei_zh));
            }else {
                imgSetting.setImageDrawable(ResUtils.getDrawable(R.drawable.notice_huawei_en));
            }
        }else if (isVivo()){
            String rermissionTipStepStr = String.format(getString(R.string.VT_Notice_Setting_Permission_Tip_Step_Vivo), getString(R.string.app_name), getString(R.string.app_name));
            rermissionTipStep.setText(rermissionTipStepStr);
            if (isZH){
                imgSetting.setImageDrawable(ResUtils.getDrawable(R.drawable.notice_vivo_zh));
            }else {
                imgSetting.setImageDrawable(ResUtils.getDrawable(R.drawable.notice_vivo_en));
            }
        }else if (isOPPO()){
            String rermissionTipStepStr = String.format(getString(R.string.VT_Notice_Setting_Permission_Tip_Step_Oppo), getString(R.string.app_name));
            rermissionTipStep.setText(rermissionTipStepStr);
            // For this branch no guide image is shown, because imgSetting is set to GONE right
            // after.
            imgSetting.setImageDrawable(ResUtils.getDrawable(R.drawable.notice_vivo_zh));
            imgSetting.setVisibility(View.GONE);
        }
    }

    /**
     * Matches when the lowercased Build.MANUFACTURER contains "oppo" anywhere, so a longer
     * manufacturer string still matches; a null or empty value returns false through
     * TextUtils.isEmpty.
     */
    public static boolean isOPPO(){
        String MANUFACTURER = android.os.Build.MANUFACTURER;
        if(!TextUtils.isEmpty(MANUFACTURER) && MANUFACTURER.toLowerCase().contains("oppo")){
            return true;
        }
        return false;
    }

    public static boolean isHuawei(){
        String MANUFACTURER = android.os.Build.MANUFACTURER;
        if(!TextUtils.isEmpty(MANUFACTURER) && MANUFACTURER.toLowerCase().contains("huawei")){
            return true;
        }
        return false;
    }

    /**
     * Also checks Build.MODEL, so a device whose model name contains "vivo" matches even when the
     * manufacturer string does not.
     */
    public static boolean isVivo(){
        String MANUFACTURER = android.os.Build.MANUFACTURER;
        String phoneModel = Build.MODEL;
        if(!TextUtils.isEmpty(MANUFACTURER) && MANUFACTURER.toLowerCase().contains("vivo")){
            return true;
        }
        if(!TextUtils.isEmpty(phoneModel) && phoneModel.toLowerCase().contains("vivo")){
            return true;
        }
        return false;
    }

    public static boolean isSamsung(){
        String MANUFACTURER = android.os.Build.MANUFACTURER;
        if(!TextUtils.isEmpty(MANUFACTURER) && MANUFACTURER.toLowerCase().contains("samsung")){
            return true;
        }
        return false;
    }

    /**
     * Uses whole-string, case-insensitive equality instead of contains: "XIAOMI" or "redmi" match,
     * but "Xiaomi Inc" would not.
     */
    public static boolean isXiaomi() {
        String manufacturer = Build.MANUFACTURER;
        return !TextUtils.isEmpty(manufacturer) && (manufacturer.equalsIgnoreCase("Xiaomi") || manufacturer.equalsIgnoreCase("Redmi"));
    }


    /**
     * Walks the services reported by ActivityManager, with Integer.MAX_VALUE as the limit so the
     * list is not cut short, and compares each class name with cls.getName(); returns false when
     * none match. Since API 26 this list holds only the caller's own services, which still covers
     * MyPushService here.
     */
    public boolean isServiceRunning(Class<?> cls) {
        ActivityManager activityManager = (ActivityManager) this.getContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> info = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo aInfo : info) {
            if (cls.getName().equals(aInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Ids not listed fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.goRermissionSetting:
            case R.id.goRermissionSetting2:
                XXPermissions.startPermissionActivity(getContext());
                break;
            case R.id.go_keep_run:
            case R.id.go_keep_run2:
                openPowerKeep();
                break;
        }
    }

    /**
     * Opens the first matching vendor's background-run settings, in the order isXiaomi, isHuawei,
     * isVivo, isOPPO, isSamsung; this differs from ininSettingOther's order, which only matters if
     * more than one check matches. Other devices get no action.
     */
    public void openPowerKeep() {
        if (isXiaomi()){
            xiaomiPowerKeep();
        }else if (isHuawei()){
            huaweiPowerKeep();
        }else if (isVivo()){
            vivoPowerKeep();
        }else if (isOPPO()){
            oppoPowerKeep();
        }else if (isSamsung()){
            samsungPowerKeep();
        }
    }

    /**
     * Opens the Huawei startup manager screen, if the device has it.
     */
    public void huaweiPowerKeep() {
        // The action string is the app package name, but setComponent makes the intent explicit,
        // so the component alone decides the target.
        Intent intent = new Intent(AppUtils.getAppPackageName());
        // Starts the system settings screen in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"); intent.setComponent(comp);
        // queryIntentActivities returns an empty list when the component cannot be resolved, so
        // this check avoids an ActivityNotFoundException; otherwise the click silently does
        // nothing.
        if (getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0){
            getActivity().startActivity(intent);
        }
    }

    /**
     * Opens the OPPO power consumption screen, if the device has it.
     */
    public void oppoPowerKeep() {
        // Follows the same explicit-component and resolve-before-start pattern as huaweiPowerKeep.
        Intent intent = new Intent(AppUtils.getAppPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName componentName = new ComponentName("com.coloros.phonemanager", "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity"); intent.setComponent(componentName);
        if (getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0){
            getActivity().startActivity(intent);
        }

    }

    /**
     * Opens the Samsung battery screen, or the app permission settings if it is missing.
     */
    public void samsungPowerKeep() {
        Intent intent = new Intent(AppUtils.getAppPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName comp = new ComponentName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"); intent.setComponent(comp);
        if (getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0){
            getActivity().startActivity(intent);
        }else {
           XXPermissions.startPermissionActivity(getContext());
        }
    }

    /**
     * Opens the vivo excessive power manager screen, if the device has it.
     */
    public void vivoPowerKeep() {
        // Follows the same pattern again; there is no fallback when the target does not resolve.
        Intent intent = new Intent(AppUtils.getAppPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName componentName = new ComponentName("com.vivo.abe", "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity"); intent.setComponent(componentName);
        if (getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0){
            getActivity().startActivity(intent);
        }
    }

    /**
     * Opens the Xiaomi background app configuration screen for this app, if the device has it.
     */
    public void xiaomiPowerKeep() {
        // Unlike the other launchers, this one sets no FLAG_ACTIVITY_NEW_TASK and starts from the
        // context instead of the activity.
        Intent powerIntent = new Intent(AppUtils.getAppPackageName());
        powerIntent.setComponent(new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
        // The extras carry this app's package name and its app_name label under the keys
        // package_name and package_label.
        powerIntent.putExtra("package_name", getContext().getPackageName());
        powerIntent.putExtra("package_label", getContext().getResources().getString(R.string.app_name));

        if (getContext().getPackageManager().queryIntentActivities(powerIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0){
            getContext().startActivity(powerIntent);
        }
    }
}
