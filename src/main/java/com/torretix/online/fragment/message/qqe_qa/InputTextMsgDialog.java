/*
 * Bottom-anchored dialog with one text field and a send row, used to collect a short message. The
 * constructor sets the window animation, then init wires the views and listeners, then setLayout
 * sizes the window and asks for the keyboard. A non-empty trimmed message goes to the
 * OnTextSendListener set through setmOnTextSendListener, then the dialog hides the keyboard and
 * closes. It also closes on outside taps, back, the send IME action, or when the keyboard goes
 * away.
 */
package com.torretix.online.fragment.message.qqe_qa;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.torretix.online.R;

public class InputTextMsgDialog extends AppCompatDialog {
    /**
     * Height in pixels that the keyboard covered at the last layout pass; 0 means no keyboard has
     * been seen since the last dismiss.
     */
    private int mLastDiff = 0;
    private TextView confirmBtn;
    private EditText messageTextView;
    private RelativeLayout rlDlg;

    private InputMethodManager imm;


    private OnTextSendListener mOnTextSendListener;

    private final Context mContext;

    public InputTextMsgDialog(@NonNull Context context, int theme) {
        super(context, theme);
        mContext = context;
        getWindow().setWindowAnimations(R.style.main_menu_animstyle);//设置窗口弹出动画
        init();
        setLayout();
    }

    private TextView tvNumber;


    private final int maxNumber = 200;

    private void init() {
        setContentView(R.layout.dialog_input_text_msg);
        messageTextView = (EditText) findViewById(R.id.et_input_message);
        LinearLayout rlInputDlgView = (LinearLayout) findViewById(R.id.rl_inputdlg_view);
        confirmBtn = findViewById(R.id.confrim_btn);
        LinearLayout llTv = (LinearLayout) findViewById(R.id.ll_tv);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Whitespace-only text is not sent. A real message goes to the listener, the keyboard is
        // hidden and the dialog closes; in both cases the field is cleared afterwards.
        llTv.setOnClickListener(v -> {
            String msg = messageTextView.getText().toString().trim();
            if (!TextUtils.isEmpty(msg)) {
                mOnTextSendListener.onTextSend(msg);
                imm.showSoftInput(messageTextView, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                messageTextView.setText("");
                dismiss();
            }
            messageTextView.setText(null);
        });
        messageTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (messageTextView.getText().length() > 0) {
                    confirmBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.xpage_actionbar_color));
                } else {
                    confirmBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_500));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        messageTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                        dismiss();
                        return false;
                    case EditorInfo.IME_ACTION_DONE:
                    case KeyEvent.KEYCODE_ENTER:
                        return true;
                    default:
                        return false;
                }
            }
        });
        messageTextView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                return false;
            }
        });
        rlDlg = (RelativeLayout) findViewById(R.id.rl_outside_view);
        if (rlDlg != null) {
            rlDlg.setOnClickListener(v -> {
                if (v.getId() != R.id.rl_inputdlg_view) {
                    dismiss();
                }
            });
        }
        // Detects the keyboard closing. diff is the root height minus the bottom of the visible
        // frame, i.e. what the keyboard covers. Example: root 2000, visible bottom 1200 gives diff
        // 800, which is stored; once the keyboard hides, bottom 2000 gives diff 0 while mLastDiff
        // is 800, so the dialog dismisses.
        rlInputDlgView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int diff = getWindow().getDecorView().getRootView().getHeight() - rect.bottom;
                if (diff <= 0 && mLastDiff > 0) {
                    dismiss();
                }
                mLastDiff = diff;
            }
        });
        // This no-op handler makes the input panel consume its own taps.
        rlInputDlgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The first back press closes the dialog; returning false still leaves the key to
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Pins the window to the bottom at full width and content height, and asks for the soft
     * keyboard to be shown when the window gets focus.
     */
    private void setLayout() {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
        setCancelable(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resetting here means a later show starts with no remembered keyboard height, so a zero
        // diff on its first layout pass cannot dismiss it at once.
        mLastDiff = 0;
    }

    public void setBtnText(String text) {
        confirmBtn.setText(text);
    }

    public void setHint(String text) {
        messageTextView.setHint(text);
    }

    public void setMessageText(String text) {
        messageTextView.setText(text);
    }

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }

    @Override
    public void show() {
        super.show();
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        mOnTextSendListener = onTextSendListener;
    }
}
