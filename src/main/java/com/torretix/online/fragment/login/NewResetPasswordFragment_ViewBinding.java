/*
 * ButterKnife view binding for NewResetPasswordFragment. The constructor fills the fragment's view
 * fields from the inflated root and routes clicks on three views to onViewClicked through
 * DebouncingOnClickListener. unbind nulls those fields, removes the listeners, and throws if it is
 * called a second time.
 */
package com.torretix.online.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;

public class NewResetPasswordFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings were already cleared.
     */
    private NewResetPasswordFragment target;

    /**
     * References to the clicked views, kept so unbind can remove their listeners. The loginview
     * view has no matching field in the fragment.
     */
    private View viewUserAgreement;
    private View viewLogin;
    private View viewLoginView;

    @UiThread
    public NewResetPasswordFragment_ViewBinding(final NewResetPasswordFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has the wrong type; the quoted
        // text names the field in that error.
        target.mPhonePwdNew = Utils.findRequiredViewAsType(source, R.id.text_password_phone_new, "field 'mPhonePwdNew'", EditText.class);
        target.mPhonePwdConfirm = Utils.findRequiredViewAsType(source, R.id.text_password_phone_confirm, "field 'mPhonePwdConfirm'", EditText.class);
        target.mCbShowPwd = Utils.findRequiredViewAsType(source, R.id.cb_show_pwd_phone_new, "field 'mCbShowPwd'", CheckBox.class);
        target.mCbShowPwdConfirm = Utils.findRequiredViewAsType(source, R.id.cb_show_pwd_phone_confirm, "field 'mCbShowPwdConfirm'", CheckBox.class);
        View view;
        // findRequiredView and castView are used separately because this view is both stored in a
        // field and given a click listener.
        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'mTvUserAgreement' and method 'onViewClicked'");
        target.mTvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'mTvUserAgreement'", TextView.class);
        viewUserAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login, "field 'btnlogin' and method 'onViewClicked'");
        target.btnlogin = Utils.castView(view, R.id.login, "field 'btnlogin'", Button.class);
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.check, "field 'checkBox'", CheckBox.class);
        target.agreement_view = Utils.findRequiredViewAsType(source, R.id.privacy_agreement_view, "field 'agreement_view'", LinearLayout.class);
        // loginview is bound only to the click method, so no fragment field is set.
        view = Utils.findRequiredView(source, R.id.loginview, "method 'onViewClicked'");
        viewLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewResetPasswordFragment target = this.target;
        // A second unbind throws here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhonePwdNew = null;
        target.mPhonePwdConfirm = null;
        target.mCbShowPwd = null;
        target.mCbShowPwdConfirm = null;
        target.mTvUserAgreement = null;
        target.btnlogin = null;
        target.checkBox = null;
        target.agreement_view = null;


        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the fragment.
        viewUserAgreement.setOnClickListener(null);
        viewUserAgreement = null;

        viewLogin.setOnClickListener(null);
        viewLogin = null;

        viewLoginView.setOnClickListener(null);
        viewLoginView = null;

    }
}
