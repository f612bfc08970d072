/*
 * Shows a full-width modal with a title, two footer buttons and either an agreement area or a
 * plain content text, reporting each tap to an optional listener and then closing itself. Callers
 * store texts and listeners through the setters before calling show. onCreate inflates the layout
 * and binds the views, and show runs refreshView afterwards so the stored texts reach those views.
 * Texts left empty keep what the layout supplies, and setting content switches the dialog from the
 * agreement sections to the single content view.
 */
package com.torretix.online.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torretix.online.R;

public class NewCustomDialog extends Dialog implements View.OnClickListener {

    private TextView mTvContent;
    private Button mBtnConfirm;
    private Button mBtnCancel;
    private TextView mTvTitle;
    private LinearLayout mLlTop;
    private LinearLayout mLlBottom;
    Window window;
    private String mTitle;
    private String mCancelText;
    private String mPositiveText;
    private String mContent;
    /**
     * Styled content kept beside mContent; when non-null, refreshView shows it instead of the
     * plain string.
     */
    private CharSequence mChar;
    private OnAgreementListener agreementListener;
    private OnPrivacyListener privacyListener;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;
    public NewCustomDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Runs from onCreate after setContentView, so each lookup finds a view in the inflated layout;
     * the dialog itself receives all four clicks.
     */
    private void initView(){
        mLlTop = findViewById(R.id.privacy_agreement_view);
        mLlBottom = findViewById(R.id.ll_bottom);
        mTvTitle = findViewById(R.id.dialog_header).findViewById(R.id.tv_custom_title);
        mTvContent = findViewById(R.id.tv_content);
        mBtnCancel = findViewById(R.id.dialog_footer).findViewById(R.id.btn_cancel);
        mBtnConfirm = findViewById(R.id.dialog_footer).findViewById(R.id.btn_confirm);
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        findViewById(R.id.tv_privacy_agreement).setOnClickListener(this);
    }


    /**
     * Needs initView to have run, which show ensures by calling super.show first.
     */
    private void refreshView(){
        if(!TextUtils.isEmpty(mTitle)){
            mTvTitle.setText(mTitle);
        }
        if(!TextUtils.isEmpty(mCancelText)){
            mBtnCancel.setText(mCancelText);
        }
        if(!TextUtils.isEmpty(mPositiveText)){
            mBtnConfirm.setText(mPositiveText);
        }
        // Non-empty content hides both agreement sections and shows the text view; with empty
        // content the visibility stays as inflated.
        if(!TextUtils.isEmpty(mContent)){
            mLlTop.setVisibility(View.GONE);
            mLlBottom.setVisibility(View.GONE);
            mTvContent.setVisibility(View.VISIBLE);
            if (mChar != null) {
                mTvContent.setText(mChar);
                // LinkMovementMethod lets clickable spans inside the CharSequence receive taps.
                mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                mTvContent.setText(mContent);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                if(confirmListener != null){
                    confirmListener.onConfirm(this);
                }
                break;
            case R.id.btn_cancel:
                if(cancelListener != null){
                   cancelListener.onCancel(this);
                }

                break;
            case R.id.tv_user_agreement:
                if(agreementListener != null){
                    agreementListener.OnAgreement(this);
                }
                break;
            case R.id.tv_privacy_agreement:
                if(privacyListener != null){
                    privacyListener.OnPrivacy(this);
                }
                break;
        }
        // Runs after every click, including the agreement links, so the dialog closes once the
        // listener returns.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.warn_privacy_dialog_layout);
        initView();
        window = getWindow();
        // The transparent decor lets the layout's own background show, and width -1 is
        // MATCH_PARENT, stretching the window across the screen.
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = -1;
        window.setAttributes(lp);
    }

    public void setAgreementListener(OnAgreementListener agreementListener) {
        this.agreementListener = agreementListener;
    }

    public interface OnAgreementListener {
        void OnAgreement(Dialog dialog);
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    @Override
    public void show() {
        super.show();
        // super.show triggers onCreate on first display, so refreshView must follow it; setters
        // called while the dialog is visible take effect only on the next show.
        refreshView();
    }

    public void setContent(CharSequence charSequence) {
        // charSequence must be non-null because toString is called; the string copy lets
        // refreshView's emptiness check cover styled content.
        this.mChar = charSequence;
        mContent = mChar.toString();
    }

    public void setCancel(OnCancelListener cancel) {
        this.cancelListener = cancel;
    }

    public void setCancelText(String cancelText) {
        this.mCancelText = cancelText;
    }

    public void setConfirm(OnConfirmListener confirm) {
        this.confirmListener = confirm;
    }


    public void setConfirmText(String positiveText) {
        this.mPositiveText = positiveText;
    }

    public void setPrivacyListener(OnPrivacyListener privacyListener) {
        this.privacyListener = privacyListener;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public interface OnCancelListener {
        void onCancel(Dialog dialog);
    }

    public interface OnPrivacyListener {
        void OnPrivacy(Dialog dialog);
    }

    public interface OnConfirmListener{
        void onConfirm(Dialog dialog);

    }
   }
