/*
 * Lets the user set a new password: two password fields share one text watcher, which turns the
 * confirm button on only while both fields hold non-blank text. A click on the button runs
 * validation and then sends the new value to the server. Validation requires the confirmation
 * field to hold at least six characters and to equal the new-password field. The request is sent
 * through Api.updateStudent with a loading indicator shown until a callback arrives.
 */
package com.torretix.online.fragment.setting;

import android.text.Editable;
import android.text.TextWatcher;

import butterknife.BindView;

import com.torretix.online.R;
import com.torretix.online.bean.model.Student;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.utils.ToastUtils;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.edittext.PasswordEditText;

/**
 * 用户修改密码
 */
@Page(name = "修改密码")
public class UserChangePasswordFragment extends BaseFragment {

    @BindView(R.id.newPassword)
    public PasswordEditText anp;   //新密码
    @BindView(R.id.againNewPassword)
    public PasswordEditText np;    //再次输入新密码
    @BindView(R.id.btnSure)
    public RoundButton btnSure;//确定按钮

    private Student student;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings_user_change_password;
    }

    @Override
    public TitleBar initTitle() {
        TitleBar titleBar = super.greyTitle();
        titleBar.setTitle(R.string.changePassword);
        return titleBar;
    }

    @Override
    public void initViews() {
        //textWatcher
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                changLoginBt();
            }
        };
        //确认新密码
        np.addTextChangedListener(textWatcher);
        //新密码
        anp.addTextChangedListener(textWatcher);
        btnSure.setOnClickListener(v-> changePwd());
    }

    private void changLoginBt() {
        // The binding class sets these fields to null on unbind, so a late text callback returns
        // here instead of throwing.
        if (null == np) {
            return;
        }
        if (null == anp) {
            return;
        }
        String npStr = np.getText().toString().trim();
        String anpStr = anp.getText().toString().trim();
        // Text is trimmed, so a field holding only spaces keeps the button disabled; for example "
        // " and "abc" leave it off.
        if ((npStr.length() >= 1) && (anpStr.length() >= 1)) {
            btnSure.setEnabled(true);
        } else {
            btnSure.setEnabled(false);
        }
    }

    public Boolean changeCheckPwd(){
        String npStr = np.getText().toString();
        String anpStr = anp.getText().toString();
        boolean bool = true;
        // Checks run in order and at most one toast appears: "abc12" (5 chars) fails on length
        // before any match check, while "abc123" with "abc124" fails on the mismatch.
        if (npStr.length() < 6) {
            ToastUtils.showLong(getString(R.string.passwordMoreThen6));
            bool = false;
        } else if (!npStr.equals(anpStr)) {
            ToastUtils.showLong(getString(R.string.newPasswordDifferent));
            bool = false;
        }
        return bool;
    }
    public void changePwd() {
        if(!changeCheckPwd()) return;
        httpUpdateStudent();
    }

    private void httpUpdateStudent(){
        String npStr = np.getText().toString();

        HttpParams mParams = new HttpParams();
        // Only the confirmation field's text is sent; passing validation guarantees it equals the
        // other field.
        mParams.put("passwd", npStr);
        // Both callbacks hide the loading indicator, so it does not stay visible after success or
        // error.
        showLoading();
        Api.updateStudent(new TipCallBack<Student>() {
            @Override
            public void onSuccess(Student stu) {
                hideLoading();
                ToastUtils.showLong(getString(R.string.VT_Mine_SaveSuccess));
            }

            @Override
            public void onError(ApiException e) {
                // Passes the error to TipCallBack's own handling first, then removes the loading
                // indicator.
                super.onError(e);
                hideLoading();
            }
        }, mParams);
    }
}
