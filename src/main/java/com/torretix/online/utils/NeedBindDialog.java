/*
 * Dialog showing a masked phone number with a register button and a bind link. Each tap goes to
 * the matching listener and then the dialog closes. setPhone must run before the dialog is first
 * created, because onCreate copies phoneText into the view once. The window is widened to full
 * width with a transparent background.
 */
package com.torretix.online.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torretix.online.R;

public class NeedBindDialog extends Dialog implements View.OnClickListener {

    public NeedBindDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Every click closes the dialog; a missing listener only skips the callback.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                if (registerListener != null) {
                    registerListener.onRegister(this);
                }
                break;
            case R.id.tv_bind:
                if (bindListener != null) {
                    bindListener.onBind(this);
                }
                break;
        }
        dismiss();
    }

    public interface OnBindListener {
        void onBind(Dialog dialog);
    }

    public interface OnRegisterListener {
        void onRegister(Dialog dialog);
    }

    private OnBindListener bindListener;
    private OnRegisterListener registerListener;
    private TextView tvPhone;
    private String phoneText;
    Window window;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.need_bind_dialog_layout);
        initView();
        window = getWindow();
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    private void initView() {
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.tv_bind).setOnClickListener(this);
        tvPhone = findViewById(R.id.tv_phone_dialog);
        tvPhone.setText(phoneText);
    }

    /**
     * Keeps the first three characters, replaces positions 3 to 6 with four asterisks and appends
     * the rest and then the bind message, so "13812345678" becomes "138****5678". Input shorter
     * than seven characters leaves phoneText unchanged.
     */
    @SuppressLint("SetTextI18n")
    public void setPhone(String phone) {
        if (phone.length() < 7) return;
        phone = phone.substring(0, 3) + "****" + phone.substring(7);
        phoneText = phone + getContext().getResources().getString(R.string.need_bind_dialog_content);
    }

    public void setBind(OnBindListener bindListener) {
        this.bindListener = bindListener;
    }

    public void setRegister(OnRegisterListener registerListener) {
        this.registerListener = registerListener;
    }


}
