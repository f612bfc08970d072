package com.bokecc.sskt.base.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bokecc.sskt.base.R;

/**
 * A message dialog with a title and one button or two (left, right). Setting the buttons shows it.
 */
public class CustomTextViewDialog extends CustomDialog {

    private final TextView titleView;
    private final TextView contentView;
    private final TextView oneButton;
    private final View oneButtonLayout;
    private final View twoButtonLayout;
    private final TextView leftButton;
    private final TextView rightButton;

    public CustomTextViewDialog(Context context) {
        super(context);
        setContentView(R.layout.cs_dialog_textview_layout);
        setCanceledOnTouchOutside(false);
        titleView = findViewById(R.id.dialog_tv_title);
        contentView = findViewById(R.id.dialog_tv_content);
        oneButton = findViewById(R.id.dialog_tv_layout_btn);
        oneButtonLayout = findViewById(R.id.dialog_tv_layout_btn_ll);
        twoButtonLayout = findViewById(R.id.dialog_tv_layout_btn_ll_double);
        leftButton = findViewById(R.id.dialog_tv_layout_btn_left);
        rightButton = findViewById(R.id.dialog_tv_layout_btn_right);
        titleView.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        contentView.setText(message);
    }

    public void setMessage(int messageId) {
        contentView.setText(messageId);
    }

    /** One button: it closes the dialog and calls onOneBtnClickListener. */
    public void setBtn(String text, final CustomClickListener listener) {
        oneButtonLayout.setVisibility(View.VISIBLE);
        twoButtonLayout.setVisibility(View.GONE);
        oneButton.setText(text);
        oneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onOneBtnClickListener();
                }
            }
        });
        show();
    }

    public void setBtn(int leftText, int rightText, CustomClickListener listener) {
        setBtn(getContext().getString(leftText), getContext().getString(rightText), listener);
    }

    /** Two buttons: each closes the dialog and calls its own listener method. */
    public void setBtn(String leftText, String rightText, final CustomClickListener listener) {
        oneButtonLayout.setVisibility(View.GONE);
        twoButtonLayout.setVisibility(View.VISIBLE);
        leftButton.setText(leftText);
        rightButton.setText(rightText);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onLeftClickListener();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onRightClickListener();
                }
            }
        });
        show();
    }

    public interface CustomClickListener {
        void onLeftClickListener();

        void onRightClickListener();

        void onOneBtnClickListener();
    }
}
