package com.bokecc.sskt.base.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.sskt.base.R;

/**
 * The loading dialog: a turning progress image and a message. It shows itself when built.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.dialogProgressGrayStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cs_dialog_progress_layout);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(cancelListener);
        TextView messageView = findViewById(R.id.dialog_progress_layout_tv_message);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        ImageView progressView = findViewById(R.id.dialog_progress_layout_pb_message);
        Drawable drawable = progressView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
        View closeView = findViewById(R.id.dialog_progress_layout_ib_close);
        closeView.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        show();
    }

    public void setMessage(String message) {
        TextView messageView = findViewById(R.id.dialog_progress_layout_tv_message);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
