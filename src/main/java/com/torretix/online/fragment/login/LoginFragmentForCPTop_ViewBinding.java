/*
 * Binds the LoginFragmentForCPTop views by id into that fragment's fields. Clicks on login,
 * send-code, password and the two agreement links are all routed to target.onViewClicked through
 * debounced listeners. Each required lookup fails with an exception naming the field when the view
 * is missing or has the wrong type. unbind must be called only once; it clears the fields and
 * detaches every listener it attached.
 */
package com.torretix.online.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;

public class LoginFragmentForCPTop_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private LoginFragmentForCPTop target;

    @UiThread
    public LoginFragmentForCPTop_ViewBinding(LoginFragmentForCPTop target, View source) {
        this.target = target;

        target.clearEditText = Utils.findRequiredViewAsType(source, R.id.text_email,
                "field 'clearEditText'", EditText.class);
        target.codeEditText = Utils.findRequiredViewAsType(source, R.id.text_password,
                "field 'codeEditText'", EditText.class);
        // The same view is cast to the field and also kept in loginView, so unbind can remove its
        // listener later.
        View view = Utils.findRequiredView(source, R.id.login, "field 'btnlogin' and method 'onViewClicked'");
        target.btnlogin = Utils.castView(view, R.id.login, "field 'btnlogin'", Button.class);
        loginView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_send_code, "field 'sendCode' and method 'onViewClicked'");
        target.sendCode = Utils.castView(view, R.id.bt_send_code, "field 'sendCode'", Button.class);
        sendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.password, "field 'password' and method 'onViewClicked'");
        target.password = Utils.castView(view, R.id.password, "field 'password'", TextView.class);
        passwordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLLPrivacy = Utils.findRequiredViewAsType(source, R.id.privacy_agreement_view,
                "field 'mLLPrivacy'", LinearLayout.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.check, "field 'checkBox'",
                CheckBox.class);
        target.telCode = Utils.findRequiredViewAsType(source, R.id.tel_code, "field 'telCode'",
                TextView.class);
        target.mIvGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'mIvGif'",
                ImageView.class);
        // The agreement links get click listeners only and are not stored in any fragment field.
        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
        userAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "method 'onViewClicked'");
        privacyAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * A second call throws IllegalStateException. Fields are nulled first, then listeners are
     * detached from the saved views.
     */
    @Override
    @CallSuper
    public void unbind() {
        LoginFragmentForCPTop loginFragmentForCPTop = target;
        if (loginFragmentForCPTop == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        loginFragmentForCPTop.clearEditText = null;
        loginFragmentForCPTop.codeEditText = null;
        loginFragmentForCPTop.btnlogin = null;
        loginFragmentForCPTop.sendCode = null;
        loginFragmentForCPTop.password = null;
        loginFragmentForCPTop.mLLPrivacy = null;
        loginFragmentForCPTop.checkBox = null;
        loginFragmentForCPTop.telCode = null;
        loginFragmentForCPTop.mIvGif = null;

        loginView.setOnClickListener(null);
        loginView = null;
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        passwordView.setOnClickListener(null);
        passwordView = null;
        userAgreementView.setOnClickListener(null);
        userAgreementView = null;
        privacyAgreementView.setOnClickListener(null);
        privacyAgreementView = null;
    }

    /**
     * These five views are kept only so that unbind can detach their click listeners.
     */
    private View loginView;

    private View sendCodeView;

    private View passwordView;

    private View userAgreementView;

    private View privacyAgreementView;
}
