/*
 * Shows a brainstorm prompt in a modal dialog and collects one text answer for it. The constructor
 * stores the BrainStom bean and the listener before calling show(), which on first show runs
 * onCreate and then initViews, so both fields must be set before show(). A TextWatcher keeps the
 * submit button and the count label in step with the input. A valid submit passes the text to the
 * listener and dismisses the dialog. Back presses and outside touches are blocked, so the dialog
 * closes only through the close button or a submit.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.common.dialog.CustomDialog;

/**
 * 头脑风暴Dialog
 */
public class BrainStormDialog extends CustomDialog {

    public TextSubmitListener listener;
    public BrainStom brainStorm;

    public static final int MAX_TEXT_LENGTH = 1000;
    public TextView titleView;
    public TextView contentView;
    public TextView countView;
    public EditText inputEdit;
    public Button commitButton;

    public BrainStormDialog(Context context, BrainStom brainStorm, TextSubmitListener listener) {
        super(context);
        this.brainStorm = brainStorm;
        this.listener = listener;
        show();
    }

    public interface TextSubmitListener {
        void onTextSubmit(String text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cc_dialog_brain_stom_layout);
        setCanceledOnTouchOutside(false);
        super.onCreateWrapContent(savedInstanceState, false);
        // Returning true for KEYCODE_BACK consumes the back press so it cannot cancel the dialog;
        // every other key is passed on.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    return true;
                return false;
            }
        });
        initViews();
    }

    public final void initViews() {
        findViewById(R.id.id_brain_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleView = (TextView) findViewById(R.id.id_brain_tip);
        contentView = (TextView) findViewById(R.id.id_brain_content);
        inputEdit = (EditText) findViewById(R.id.text_info);
        countView = (TextView) findViewById(R.id.tv_right_num);
        // The watcher reads commitButton, which is assigned further down. This works because no
        // text change fires before then: the first one is setText("") at the end of this method.
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() != 0) {
                    commitButton.setEnabled(true);
                } else {
                    commitButton.setEnabled(false);
                }
                // Deleting inside afterTextChanged makes the watcher run again with the length at
                // exactly 1000. That second pass deletes nothing and only refreshes the label.
                if (editable.length() > MAX_TEXT_LENGTH) {
                    editable.delete(MAX_TEXT_LENGTH, editable.length());
                }
                // num is the room left, so MAX_TEXT_LENGTH - num is the current length. For
                // example, 250 typed characters give num 750 and the label "250/1000".
                int num = MAX_TEXT_LENGTH - editable.length();
                countView.setText(String.valueOf(MAX_TEXT_LENGTH - num) + "/1000");
            }
        });
        // While the text overflows its box, the parent is asked not to intercept the touch, so a
        // drag scrolls the EditText. The request is lifted on ACTION_UP. Returning false lets the
        // EditText still handle the event.
        inputEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getId() == R.id.text_info) {
                    if (canScrollText(inputEdit)) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });

        commitButton = (Button) findViewById(R.id.id_brain_commit);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text still enables the button through the watcher, but it is
                // refused here with a toast. Accepted text is passed on untrimmed.
                if (TextUtils.isEmpty(inputEdit.getText()) || inputEdit.getText().toString().trim().isEmpty()) {
                    RoomUtils.showToast(Tools.getString(R.string.cc_saas_chat_send_empty));
                } else {
                    listener.onTextSubmit(inputEdit.getText().toString());
                    BrainStormDialog.this.dismiss();
                }
            }
        });
        titleView.setText(Tools.getString(R.string.cc_saas_theme) + "：" + brainStorm.getTileName());
        contentView.setText(brainStorm.getContent());
        // Clearing the field goes through the watcher. The button is then disabled explicitly, so
        // a new dialog never starts with it on.
        if (inputEdit.getText() != null) {
            inputEdit.setText("");
        }
        commitButton.setEnabled(false);
    }

    public void lockInput() {
        inputEdit.setEnabled(false);
        commitButton.setClickable(false);
    }

    public final boolean canScrollText(EditText editText) {
        int scrollY = editText.getScrollY();
        // scrollRange is the laid-out text height minus the height inside the compound padding.
        // For example, 600 px of text in a 400 px box gives 200, and scrollY 0 then passes 0 <
        // 199. A range of zero returns false at once. A negative range, where the text fits and
        // scrollY is 0, fails both tests.
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        } else {
            return scrollY > 0 || scrollY < scrollRange - 1;
        }
    }
}
