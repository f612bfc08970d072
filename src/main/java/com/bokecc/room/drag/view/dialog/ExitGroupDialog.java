/*
 * Asks the user to confirm leaving a group, with cancel, confirm and close buttons. onCreate sets
 * the layout, blocks touch-outside and back-key cancelling, and then wires the buttons, so the
 * dialog closes only through them. Confirm and cancel dismiss first and then call the matching
 * ExitGroupListener method if a listener was given. The close button only dismisses.
 */
package com.bokecc.room.drag.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.sskt.base.common.dialog.CustomDialog;

public class ExitGroupDialog extends CustomDialog {

    public ExitGroupListener listener;

    public TextView cancelButton;
    public TextView confirmButton;

    public ExitGroupDialog(Context context, ExitGroupListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set before initButtons so that its findViewById calls can find the
        // buttons.
        setContentView(R.layout.dialog_exit_group);
        setCanceledOnTouchOutside(false);
        super.onCreateWrapContent(savedInstanceState);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the back key consumes it, so back does not cancel the dialog;
                // other keys pass on.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        initButtons();
    }

    public final void initButtons() {
        cancelButton = (TextView) findViewById(R.id.cc_dialog_left_btn);
        confirmButton = (TextView) findViewById(R.id.cc_dialog_right_btn);
        cancelButton.setBackground(Tools.getGradientDrawable(Color.parseColor("#F6F6F6"), 20));
        confirmButton.setBackground(Tools.getGradientDrawable(Color.parseColor("#FF9502"), 20));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        // Closing here reports nothing to the listener, so the caller gets neither onConfirm nor
        // onCancel.
        findViewById(R.id.cc_dialog_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface ExitGroupListener {
        void onConfirm();

        void onCancel();
    }
}
