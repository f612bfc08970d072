/*
 * Lets the user choose between logging out and deleting the account, then acts on that choice.
 * Each choice has a radio group with an on and an off button. The click listeners, group listeners
 * and card clicks keep the two choices exclusive and relabel btSure to match. btn_sure then either
 * asks to confirm logout and runs exitStudent, or opens DeleteAccountFragment. exitStudent clears
 * session data and returns to the login screen.
 */
package com.torretix.online.fragment.setting.account;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.torretix.online.R;
import com.torretix.online.activity.LoginActivity;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.utils.MultiLanguageUtils;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.app.ActivityUtils;

@Page(name = "ManageAccountFragment")
public class ManageAccountFragment extends BaseFragment {

    @BindView(R.id.btn_cancel)
    public ButtonView btCancel;
    @BindView(R.id.btn_sure)
    public ButtonView btSure;

    @BindView(R.id.delete_text)
    public TextView delete_text;
    @BindView(R.id.logout_text)
    public TextView logout_text;
    @BindView(R.id.select_logout)
    public RadioButton select_logout;
    @BindView(R.id.select_logout_off)
    public RadioButton select_logout_off;
    @BindView(R.id.select_delete)
    public RadioButton select_delete;
    @BindView(R.id.select_delete_off)
    public RadioButton select_delete_off;
    @BindView(R.id.radio_group_delete)
    public RadioGroup  radio_group_delete;
    @BindView(R.id.radio_group_logout)
    public RadioGroup  radio_group_logout;
    @BindView(R.id.view_delete_account)
    public CardView view_delete_account;
    @BindView(R.id.view_logout)
    public CardView view_logout;

    @Override
    public TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.setTitle(R.string.VT_Setting_Account_Manage);
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_manage_account;
    }

    @Override
    public void initViews() {

        // The subtitles contain HTML markup, so they go through Html.fromHtml instead of being set
        // as plain text.
        String  deleteSubTitle = getContext().getString(R.string.VT_Account_Manage_Delete_Detail);
        String  loginSubTitle = getContext().getString(R.string.VT_Account_Manage_Logout_Detail);

        logout_text.setText( Html.fromHtml( loginSubTitle ) );
        delete_text.setText( Html.fromHtml( deleteSubTitle ) );

        // Logout is the default. The label is set by hand because the group listeners that
        // normally relabel btSure are attached only further down.
        select_logout.setChecked( true );
        btSure.setText(getContext().getString(R.string.VT_Mine_Set_QuitLogin));

        // Each on-button unchecks the other directly, since they sit in different radio groups and
        // a group keeps only its own buttons exclusive.
        select_logout.setOnClickListener((v) -> {
          if( select_logout.isChecked() )
             select_delete.setChecked(false);
        });

        select_delete.setOnClickListener((v) -> {
            if( select_delete.isChecked() )
                select_logout.setChecked(false);
        });


        // Fires whenever the delete group's checked button changes, including through setChecked
        // in onClick. When select_delete becomes checked, it moves the logout choice to its off
        // button and relabels btSure for deletion.
        radio_group_delete.setOnCheckedChangeListener(( group,  checkedId) -> {
          if ( checkedId == R.id.select_delete ){
              if( select_delete.isChecked() ) {
                  select_logout_off.setChecked(true);
                  btSure.setText(getContext().getString(R.string.VT_Account_Manage_Delete));
              }
          }
        });

        radio_group_logout.setOnCheckedChangeListener((group,  checkedId) -> {
            if ( checkedId == R.id.select_logout ){
                if( select_logout.isChecked() ) {
                    select_delete_off.setChecked(true);
                    btSure.setText(getContext().getString(R.string.VT_Account_Manage_Logout));
                }
            }
        });


    }

    @SingleClick
    @OnClick({R.id.btn_cancel ,R.id.btn_sure,R.id.view_delete_account,R.id.view_logout})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                getActivity().finish();
                break;
            case R.id.btn_sure:

                // The action follows the radio state, not the button label. If neither on-button
                // is checked, the click does nothing.
                if(select_logout.isChecked())
                   logout();
                else if (select_delete.isChecked())
                   openPage(DeleteAccountFragment.class);

                break;
            // Tapping a whole card checks its on-button and the other choice's off-button. The
            // group listeners then update the btSure label.
            case R.id.view_delete_account:
                select_delete.setChecked(true);
                select_logout_off.setChecked(true);
                break;
            case R.id.view_logout:
                select_logout.setChecked(true);
                select_delete_off.setChecked(true);
                break;
        }
    }



    /**
     * Only the positive button runs exitStudent. Both buttons dismiss the dialog.
     */
    public void logout() {
        int negativeColor = ContextCompat.getColor(getContext(), R.color.grey_400);
        new MaterialDialog.Builder(getContext())
                .content(R.string.VT_Mine_Set_Quit)
                .positiveText(R.string.VT_Global_Sure)
                .negativeText(R.string.VT_Global_Cancel)
                .negativeColor(negativeColor)
                .onPositive((MaterialDialog dialog, DialogAction which) -> {
                    exitStudent();
                    dialog.dismiss();
                })
                .onNegative((MaterialDialog dialog, DialogAction which) -> dialog.dismiss())
                .show();
    }

    /**
     * Blanks the crash reporter's user tags, clears the token and login settings, and reapplies
     * the locale. The base URL is re-read from SettingUtils after loginOut has run. The login
     * screen is started before MainActivity's instance and this activity finish, so the app still
     * has a screen to show.
     */
    private void exitStudent() {
        CrashReport.putUserData( getContext(), "student_id", "");
        CrashReport.putUserData( getContext(),"site_id", "");

        TokenUtils.clearToken();
        SettingUtils.loginOut();
        MultiLanguageUtils.settingStudentLocale(getContext());
        XHttpSDK.setBaseUrl(SettingUtils.getApiURL());
        MultiLanguageUtils.settingStudentLocale(getContext());
        ActivityUtils.startActivity(LoginActivity.class);
        MainActivity.getInstance().finish();
        getActivity().finish();
    }
}
