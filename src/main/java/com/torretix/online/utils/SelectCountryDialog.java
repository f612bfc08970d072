/*
 * Shows a bottom-anchored, full-width picker whose RecyclerView lists either three fixed telephone
 * country codes or caller-supplied strings. Which list appears is decided once in onCreate from
 * isStringDialog, which only the five-argument constructor sets, so the other constructors always
 * produce the country list. Item taps go to the adapter listener given at construction, while the
 * submit and cancel labels go to the NewCustomDialog listener types set through setConfirm and
 * setCancel.
 */
package com.torretix.online.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torretix.online.R;
import com.torretix.online.bean.master.TelephoneCodeBean;
import com.torretix.online.fragment.login.SelectCountryAdapter;
import com.torretix.online.fragment.login.SelectStringAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectCountryDialog extends Dialog implements View.OnClickListener {
    Window window;
    RecyclerView recyclerView;
    TextView tvTitle;
    String title;
    List<String> dataList;

    /**
     * Null when the single-argument constructor is used, and the country adapter then receives
     * null.
     */
    SelectCountryAdapter.OnItemClickListener onItemClickListener;
    boolean isStringDialog;
    SelectStringAdapter.OnItemClickListener onStringItemClickListener;

    private NewCustomDialog.OnConfirmListener confirmListener;
    private NewCustomDialog.OnCancelListener cancelListener;

    public SelectCountryDialog(@NonNull Context context) {
        super(context);
    }

    public SelectCountryDialog(@NonNull Context context, SelectCountryAdapter.OnItemClickListener onItemClickListener) {
        super(context);
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Passing isStringDialog false here still shows the country list, since initView checks only
     * that flag.
     */
    public SelectCountryDialog(@NonNull Context context, SelectStringAdapter.OnItemClickListener onItemClickListener,List<String> dataList,boolean isStringDialog,String title) {
        super(context);
        this.onStringItemClickListener = onItemClickListener;
        this.dataList = dataList;
        this.isStringDialog = isStringDialog;
        this.title = title;
    }



    /**
     * Builds a new list on each call in display order China, Hong Kong, Philippines.
     */
    private void initData() {
        List<TelephoneCodeBean> data = new ArrayList<>();
        TelephoneCodeBean data1 = new TelephoneCodeBean();
        data1.setCode("+86");
        data1.setCountry("China");
        TelephoneCodeBean data2 = new TelephoneCodeBean();
        data2.setCode("+852");
        data2.setCountry("Hong Kong");
        TelephoneCodeBean data3 = new TelephoneCodeBean();
        data3.setCode("+63");
        data3.setCountry("Philippines");
        data.add(data1);
        data.add(data2);
        data.add(data3);
        SelectCountryAdapter adapter = new SelectCountryAdapter(data, onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the adapter, so it must be called only after onCreate has bound recyclerView.
     */
    public void initData(List<String>dataList) {
        SelectStringAdapter adapter = new SelectStringAdapter(dataList, onStringItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        tvTitle = findViewById(R.id.tv_title);
        // title stays null with the first two constructors, which TextView shows as empty text.
        tvTitle.setText(title);

        findViewById(R.id.include_picker_tv_submit).setOnClickListener(this);
        findViewById(R.id.include_picker_tv_cancle).setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (isStringDialog) {
            initData(dataList);
        } else {
            initData();
        }

    }

    @Override
    public void onClick(View view) {
        // Unlike NewCustomDialog, no dismiss follows, so a listener that wants the picker closed
        // must dismiss the Dialog it receives.
        switch (view.getId()) {
            case R.id.include_picker_tv_submit:
                if (confirmListener != null) {
                    confirmListener.onConfirm(this);
                }
                break;
            case R.id.include_picker_tv_cancle:
                if (cancelListener != null) {
                    cancelListener.onCancel(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.select_country_dialog);
        // initView runs before the window changes because it needs the inflated layout, and it
        // attaches the list adapter too.
        initView();
        window = getWindow();
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // Gravity.BOTTOM pins the sheet to the screen bottom, and width -1 (MATCH_PARENT) spans it
        // edge to edge.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = -1;
        window.setAttributes(lp);
    }


    public void setCancel(NewCustomDialog.OnCancelListener cancel) {
        this.cancelListener = cancel;
    }


    /**
     * Listeners are read at click time, so they may be set before or after show.
     */
    public void setConfirm(NewCustomDialog.OnConfirmListener confirm) {
        this.confirmListener = confirm;
    }
}
