/*
 * A bottom-anchored dialog that shows scrollable notice text and closes from its close icon or its
 * button. The constructor must build the window first, because the view lookups read the inflated
 * mView.
 */
package com.zalnotra.ui.vlive;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalnotra.R;

public class TKVLiveNoticeDialog extends Dialog {

    private View mView;
    private Context mContext;

    private ImageView noticeCloseIv;
    private TextView noticeContentTv;
    private String mContent;
    private TextView noticeBtn;

    public TKVLiveNoticeDialog(@NonNull Context context) {
        this(context, R.style.TKLiveFormDialog);
    }

    public TKVLiveNoticeDialog(@NonNull Context context, int themeResId) {
        super(context,themeResId);
        this.mContext=context;
        initWindowView();
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        noticeCloseIv.setOnClickListener(v->{
            dismiss();
        });

        noticeBtn.setOnClickListener(v->{
            dismiss();
        });

    }

    private void initView() {

        noticeCloseIv=mView.findViewById(R.id.noticeCloseIv);

        noticeContentTv=mView.findViewById(R.id.noticeContent);
        // A scrolling movement method lets a long notice scroll inside the text view.
        noticeContentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        noticeBtn=mView.findViewById(R.id.noticeBtn);

    }

    private void initData() {

    }

    private void initWindowView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.tk_layout_v_live_notice, null);
        setContentView(mView);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // -1 is the MATCH_PARENT value, so the dialog spans the full width along the bottom edge.
        layoutParams.width = -1;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.AnimBottom);

        // Touches outside the dialog do not close it; the close icon and the button dismiss it.
        setCanceledOnTouchOutside(false);
    }

    public void setNoticeContent(String content) {
        mContent=content;
        noticeContentTv.setText(mContent);
        // This resets the scroll offset, so new content starts at its top rather than where the
        // previous notice was left.
        noticeContentTv.scrollTo(0,0);

    }
}
