/*
 * Binds a LoginFragmentNew instance to the views of an inflated layout. The constructor looks up
 * each required view in source by resource id, casts it to the widget type of the matching field
 * and stores it on the target. Nine views also get a debouncing click listener that forwards to
 * target.onViewClicked, and those views are kept in private fields so their listeners can be
 * detached later. unbind clears the target's view fields, removes those listeners and drops every
 * reference. It works once per binding, and a second call throws.
 */
package com.torretix.online.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;

public class LoginFragmentNew_ViewBinding implements Unbinder {

    /**
     * Held from construction until unbind; null afterwards is what marks the bindings as cleared.
     */
    private LoginFragmentNew target;

    /**
     * Views that carry a click listener are kept here rather than read back from the target,
     * because unbind nulls the target fields first and loginLayoutView has no target field at all.
     */
    private View forgetThePasswordView;

    private View edtCloseView;

    private View loginWxView;

    private View sendCodeView;

    private View telCodeIdView;

    private View userAgreementView;

    private View loginPhoneView;

    private View loginLayoutView;

    private View loginButtonView;


    /**
     * Must run on the UI thread after source is inflated. Every lookup is required, so a layout
     * without one of these ids fails here with an exception whose text contains the description
     * string passed in.
     */
    @UiThread
    public LoginFragmentNew_ViewBinding(final LoginFragmentNew target, View source) {
        this.target = target;

        View view;
        // Lookup and cast are separate steps for clickable views so the same uncast View can be
        // stored for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.forget_the_password, "field 'forget_the_password' and method 'onViewClicked'");
        target.forget_the_password = Utils.castView(view, R.id.forget_the_password, "field 'forget_the_password'", TextView.class);
        forgetThePasswordView = view;
        // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
        // double tap reaches onViewClicked once; every listener here shares that single handler,
        // which must branch on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Views without a click handler use findRequiredViewAsType, which looks up and casts in
        // one call, and no reference is kept because there is no listener to remove.
        target.register_warn = Utils.findRequiredViewAsType(source, R.id.register_warn, "field 'register_warn'", TextView.class);
        target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'mEdtPhone'", EditText.class);
        target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.text_code, "field 'mEdtCode'", EditText.class);

        view = Utils.findRequiredView(source, R.id.tel_code_id, "field 'mTvTelCodeId' and method 'onViewClicked'");
        target.mTvTelCodeId = Utils.castView(view, R.id.tel_code_id, "field 'mTvTelCodeId'", TextView.class);
        telCodeIdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'mTvUserAgreement' and method 'onViewClicked'");
        target.mTvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'mTvUserAgreement'", TextView.class);
        userAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.login, "field 'btnlogin' and method 'onViewClicked'");
        target.btnlogin = Utils.castView(view, R.id.login, "field 'btnlogin'", Button.class);
        loginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // checkBox and the layouts below are only read or toggled by the fragment, so lookup and
        // cast happen in one call and nothing is stored here.
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.check, "field 'checkBox'", CheckBox.class);

        target.agreement_view = Utils.findRequiredViewAsType(source, R.id.privacy_agreement_view, "field 'agreement_view'", LinearLayout.class);
        target.eViewEmail = Utils.findRequiredViewAsType(source, R.id.e_view_email, "field 'eViewEmail'", LinearLayout.class);
        target.eViewPhone = Utils.findRequiredViewAsType(source, R.id.e_view_phone, "field 'eViewPhone'", LinearLayout.class);
        target.mCbShowPwd = Utils.findRequiredViewAsType(source, R.id.cb_show_pwd, "field 'mCbShowPwd'", CheckBox.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.login_wx, "field 'mIvWx' and method 'onViewClicked'");
        target.mIvWx = Utils.castView(view, R.id.login_wx, "field 'mIvWx'", ImageView.class);
        loginWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.login_phone, "field 'mIvPhone' and method 'onViewClicked'");
        target.mIvPhone = Utils.castView(view, R.id.login_phone, "field 'mIvPhone'", ImageView.class);
        loginPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_edt_close, "field 'mIvEdtClose' and method 'onViewClicked'");
        target.mIvEdtClose = Utils.castView(view, R.id.iv_edt_close, "field 'mIvEdtClose'", ImageView.class);
        edtCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // Both radio buttons are bound as plain fields; any reaction to their checked state must
        // be wired by the fragment, since no listener is installed for them here.
        target.mRbPhone = Utils.findRequiredViewAsType(source, R.id.rb_phone, "field 'mRbPhone'", RadioButton.class);
        target.mRbPwd = Utils.findRequiredViewAsType(source, R.id.rb_pwd, "field 'mRbPwd'", RadioButton.class);

        view = Utils.findRequiredView(source, R.id.bt_send_code, "field 'sendCode' and method 'onViewClicked'");
        target.sendCode = Utils.castView(view, R.id.bt_send_code, "field 'sendCode'", Button.class);
        sendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });


        // The loginview container is bound only for its click; the fragment gets no field for it,
        // so this binding holds the sole reference needed to remove the listener.
        view = Utils.findRequiredView(source, R.id.loginview, "method 'onViewClicked'");
        loginLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginFragmentNew target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so any later call sees a null target and throws instead
        // of clearing twice.
        this.target = null;

        // Nulling the fragment's view fields lets the destroyed view hierarchy be collected while
        // the fragment instance itself lives on.
        target.forget_the_password = null;

        target.register_warn = null;
        target.mEdtPhone = null;
        target.mEdtCode = null;
        target.mTvTelCodeId = null;
        target.mTvUserAgreement = null;

        target.btnlogin = null;
        target.checkBox = null;

        target.agreement_view = null;

        target.eViewEmail = null;
        target.eViewPhone = null;
        target.mCbShowPwd = null;
        target.mIvAvatar = null;
        target.mIvWx = null;
        target.mIvPhone = null;
        target.mIvEdtClose = null;
        target.mRbPhone = null;
        target.mRbPwd = null;
        target.sendCode = null;

        // Each anonymous listener captures target, so removing listeners releases the fragment
        // from views that may outlive it. Calling setOnClickListener(null) before nulling the
        // reference keeps the order correct.
        forgetThePasswordView.setOnClickListener(null);
        forgetThePasswordView = null;
        telCodeIdView.setOnClickListener(null);
        telCodeIdView = null;
        userAgreementView.setOnClickListener(null);
        userAgreementView = null;
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        loginWxView.setOnClickListener(null);
        loginWxView = null;
        loginPhoneView.setOnClickListener(null);
        loginPhoneView = null;
        edtCloseView.setOnClickListener(null);
        edtCloseView = null;
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        loginLayoutView.setOnClickListener(null);
        loginLayoutView = null;
    }
}
