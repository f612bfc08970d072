/*
 * Walks a student through confirming that they want their account deleted. On start it loads the
 * cached student, shows a masked email or phone, then asks the server for a fresh student and
 * redraws with it. The full contact value and the expected check phrase are kept as view tags, and
 * the confirm button compares what the user typed against those tags. On a match a dialog asks
 * again, deleteAccount posts to the inactive endpoint, and a reply with is_success "1" leads
 * exitStudent to clear the session and open the login screen.
 */
package com.torretix.online.fragment.setting.account;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.torretix.online.R;
import com.torretix.online.activity.LoginActivity;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.model.Student;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiParams;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.utils.MultiLanguageUtils;
import com.torretix.online.utils.NameUtil;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.torretix.online.utils.update.IUpdateHttpService;
import com.tencent.bugly.crashreport.CrashReport;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import org.json.JSONObject;

/**
 * @Title ：验证删除学员账号
 */

@Page(name = "VerificationDeleteAccount")
public class VerificationDeleteAccountFragment extends BaseFragment {
    @BindView(R.id.view_tel)
    public LinearLayout view_tel;
    @BindView(R.id.view_email)
    public LinearLayout view_email;
    @BindView(R.id.ver_email)
    public TextView verEmail;
    @BindView(R.id.ver_tel)
    public TextView verTel;
    @BindView(R.id.et_email)
    public EditText etEmail;
    @BindView(R.id.et_tel)
    public EditText etTel;
    @BindView(R.id.et_nickname)
    public EditText etNickname;
    @BindView(R.id.btn_cancel)
    public ButtonView btCancel;
    @BindView(R.id.btn_sure)
    public ButtonView btSure;
    @BindView(R.id.btn_sure_dis)
    public ButtonView btSureDis;

    /**
     * Starts as the cached student from SettingUtils and is replaced by the server copy when
     * findStudent succeeds, so settingTextView may run twice.
     */
    public Student student;

    @Override
    public TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        /*标题*/
        titleBar.setTitle(R.string.VT_Account_Manage_Delete);
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_verification_delete_account;
    }

    @Override
    public void initViews() {
        // student must be assigned before settingTextView, which reads it; findStudent returns
        // later and redraws with server data.
        watcher();
        student = SettingUtils.getStudent();
        settingTextView();
        findStudent();
    }
    /**
     * One watcher instance is shared by all three inputs, so an edit to any of them re-checks
     * which confirm button is shown.
     */
    public void watcher(){
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                changLoginBt();
            }
        };
        etEmail.addTextChangedListener(watcher);
        etTel.addTextChangedListener(watcher);
        etNickname.addTextChangedListener(watcher);
    }

    private  void changLoginBt(){
        // Checks only that the fields are filled, not that they match: email "a" with an empty
        // nickname shows the disabled button, while an empty email, tel "1" and nickname "x" show
        // the active one. A field holding only whitespace counts as empty because of trim.
        if((etEmail.getText().toString().trim().length() > 0 || etTel.getText().toString().trim().length() > 0) && etNickname.getText().toString().trim().length() > 0)
        {
            // The two buttons are swapped by visibility; the binding gives btSureDis no click
            // listener, so tapping it does nothing.
            btSureDis.setVisibility(View.GONE);
            btSure.setVisibility(View.VISIBLE);
        }
        else
        {
            btSure.setVisibility(View.GONE);
            btSureDis.setVisibility(View.VISIBLE);
        }
    }
    private void settingTextView() {
        // Email wins when present; otherwise tel is used, falling back to mobile when tel is
        // empty. The text shows NameUtil's output in parentheses, while the tag keeps the full
        // value for the later equality check.
        if (student.getEmail().length() > 0) {
            verEmail.setText("(" + NameUtil.email(student.getEmail()) + ")");
            // Concatenating with "" makes the tag a String, which is needed because
            // verificationDeleteAccount compares with String.equals, and that returns false for
            // any non-String.
            verEmail.setTag("" + student.getEmail());
            view_email.setVisibility(View.VISIBLE);
        } else {
            if (student.getTel().length() > 0) {
                verTel.setText("(" + NameUtil.phone(student.getTel()) + ")");
                verTel.setTag("" + student.getTel());
            } else {
                verTel.setText("(" + NameUtil.phone(student.getMobile()) + ")");
                verTel.setTag("" + student.getMobile());
            }
           view_tel.setVisibility(View.VISIBLE);
        }
        // The expected check phrase is taken from a string resource, so it follows the current app
        // language.
        etNickname.setTag(getString(R.string.VT_Account_Delete_CheckWords_Main));
    }
    private void findStudent() {
        TipCallBack<ApiLoginStudent> tipCallBack = new TipCallBack<ApiLoginStudent>() {

            @Override
            public void onSuccess(ApiLoginStudent response) {
                student = response.getStudent();
                settingTextView();
            }

            // Errors are ignored, so the cached student's values stay on screen.
            @Override
            public void onError(ApiException e) {
            }

        };
        Api.findStudent(tipCallBack, ApiParams.getNullParams());
    }



    /**
     * 单击事件处理
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.btn_cancel, R.id.btn_sure})
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                getActivity().finish();
                break;
            case R.id.btn_sure:
                //确认删除
                verificationDeleteAccount();
                break;
        }
    }

    private void verificationDeleteAccount(){
        String email=etEmail.getText().toString();
        String phone=etTel.getText().toString();
        String nickname = etNickname.getText().toString();
        boolean phoneOrEmail =false;
        // Either contact counts: with the verTel tag "5551234" and the phone typed exactly
        // "5551234", this passes even if the email field is empty. Input is compared without
        // trimming, unlike in changLoginBt.
        if(email.equals(verEmail.getTag()) || phone.equals(verTel.getTag()))
        {
            phoneOrEmail=true;
        }
        // The phrase in the nickname field must also equal its tag exactly before the dialog
        // opens.
        if(phoneOrEmail && nickname.equals(etNickname.getTag()))
        {
            int yellowDraw= ContextCompat.getColor(getContext(),R.color.grey_400);
            new MaterialDialog.Builder(getContext())
                    .content(getContext().getString(R.string.VT_Account_Manage_ConfirmDelete))
                    .positiveText(R.string.VT_Global_Sure)
                    .negativeText(R.string.VT_Global_Cancel)
                    .negativeColor(yellowDraw)
                    .onPositive((MaterialDialog dialog, DialogAction which) -> {
                        // Deletion starts only from the dialog's positive button; the negative
                        // button just closes it.
                        deleteAccount();
                        dialog.dismiss();

                    })
                    .onNegative((MaterialDialog dialog, DialogAction which) -> dialog.dismiss())
                    .show();


        }else{
            ToastUtils.toast(getString(R.string.VT_Account_Delete_Check_Error));
        }
    }

    /**
     * 删除账号
     */
    private void deleteAccount(){
        // Both callbacks call hideLoading, so the loading view is cleared whether the request
        // succeeds or fails.
        showLoading();
        IUpdateHttpService.Callback callback=new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String data) {
                try{
                    // hideLoading runs before parsing, so malformed JSON or a missing key still
                    // clears the loading view; the exception is only printed.
                    hideLoading();
                    JSONObject jsonObject = new JSONObject(data);
                    String isSuccess = jsonObject.getString("is_success");
                    // Any other value leaves the user on this screen with no message.
                    if("1".equals(isSuccess)){
                        exitStudent();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
            }
        };
        // Posts to the account-inactive path under the current API domain; the call passes no
        // extra parameters.
        String url=SettingUtils.getApiDomain()+ Api.api_student_q_account_inactive_url;
        Api.httpServicePost(url,callback);
    }

    private void exitStudent() {
        // Empties the user fields in the crash reports so later reports are not tied to this
        // student.
        CrashReport.putUserData(getContext(), "student_id", "");
        CrashReport.putUserData(getContext(), "site_id", "");
        // Clears the token and stored login, then resets the locale and the HTTP base URL for the
        // logged-out state.
        TokenUtils.clearToken();
        SettingUtils.loginOut();
        MultiLanguageUtils.settingStudentLocale(getContext());
        XHttpSDK.setBaseUrl(SettingUtils.getApiURL());
        MultiLanguageUtils.settingStudentLocale(getContext());
        // Login is started before MainActivity (through its static instance) and the host activity
        // are finished.
        ActivityUtils.startActivity(LoginActivity.class);
        MainActivity.getInstance().finish();
        getActivity().finish();
    }
}
