/*
 * Provides a text input bar that appears with the soft keyboard and hides with it. showKeyboard
 * registers a keyboard observer on the host activity and opens the keyboard; when the observer
 * reports the keyboard hidden, the input bar is hidden and the observer removed, so each show
 * starts a fresh observation. setHost must run before showKeyboard, and showKeyboard before
 * hideKeyboard, because the activity and keyboard helper come from those calls. Sending checks the
 * text, hands it to the SendTextListener, clears the field and closes the keyboard; keyboard
 * changes and every edit are reported to the same listener.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.sskt.base.common.util.SoftKeyboardUtil;

public class SendTextView extends FrameLayout {

    private final String TAG = "SendTextView";

    private Activity activity;

    /**
     * Updated only by the keyboard observer, so it stays false until a first showKeyboard.
     */
    private boolean keyboardVisible;
    private SoftKeyboardUtil keyboardUtil;
    private RelativeLayout chatLayout;
    private EditText inputEdit;
    private TextView sendButton;


    public SendTextView(Context context) {
        super(context);
        initView(context);
    }

    public SendTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SendTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setHost(Activity activity, SendTextListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    public void hideKeyboard() {
        keyboardUtil.hideKeyboard(inputEdit);
    }

    public void showKeyboard() {
        // Observation is registered again on every show; the helper itself is created once and
        // reused.
        observeKeyboard(activity);
        keyboardUtil.showKeyboard(inputEdit);
    }

    /**
     * The context argument is used only to create the helper; observation is registered on the
     * activity field.
     */
    private void observeKeyboard(Context context) {
        if (keyboardUtil == null) {
            keyboardUtil = new SoftKeyboardUtil(context);
        }
        keyboardUtil.observeSoftKeyboard(activity, new SoftKeyboardUtil.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(int keyBoardHeight, boolean isShow, int softKeyboardHeight) {
                //隐藏键盘后，隐藏发送弹出框
                keyboardVisible = isShow;
                if (isShow) {
                    chatLayout.setVisibility(View.VISIBLE);
                } else {
                    chatLayout.setVisibility(View.GONE);
                    // Unregistering here is why showKeyboard has to register the observer again on
                    // every show.
                    stopObservingKeyboard();
                }
                if (listener != null) {
                    listener.onKeyboardChanged(isShow);
                }
            }
        });
    }

    public void stopObservingKeyboard() {
        // Null until the first showKeyboard, hence the check.
        if (keyboardUtil != null) {
            keyboardUtil.removeGlobalOnLayoutListener(activity);
        }
    }

    private void initView(final Context context) {
        inflate(context, R.layout.cc_saas_view_doc_send_text_layout, this);
        // A touch-down anywhere on the root while the keyboard is up closes it and consumes the
        // event; otherwise the touch passes through.
        findViewById(R.id.rootView).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (keyboardVisible) {
                        hideKeyboard();
                        return true;
                    }
                }
                return false;
            }
        });
        chatLayout = findViewById(R.id.room_chat_layout);
        inputEdit = (EditText) findViewById(R.id.room_chat_input);
        sendButton = (TextView) findViewById(R.id.room_chat_send);
        sendButton.setBackground(Tools.getGradientDrawable(Color.parseColor("#FF9502"), 13));
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });

        inputEdit.setBackground(Tools.getGradientDrawable(
                Color.parseColor("#0AFFFFFF"), 2));

        // Only afterTextChanged is used, and it reports the whole current text, not the change.
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence chars, int start, int after, int count) {
            }

            @Override
            public void onTextChanged(CharSequence chars, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (listener != null) {
                    listener.onTextChanged(editable.toString());
                }
            }
        });
    }

    public void sendText() {
        try {
            String message = inputEdit.getText().toString();
            // isEmpty catches null and zero-length text; trim catches whitespace-only input such
            // as three spaces, which shows the empty-message toast and leaves the field as it is.
            if (TextUtils.isEmpty(message) || message.trim().isEmpty()) {
                RoomUtils.showToast(Tools.getString(R.string.cc_saas_chat_send_empty));
                return;
            }
            // The field is cleared and the keyboard closed even when no listener is set, so the
            // text is then lost.
            if (listener != null) {
                listener.onSendText(message);
            }
            inputEdit.setText("");
            hideKeyboard();
        } catch (Exception e) {
            RoomUtils.showToast(Tools.getString(R.string.cc_saas_chat_send_error)+"："+e.getMessage());
        }
    }

    public interface SendTextListener {
        void onKeyboardChanged(boolean visiable);
        void onSendText(String message);
        void onTextChanged(String message);
    }

    /**
     * Set only through setHost; the keyboard, edit and send callbacks each check it for null.
     */
    private SendTextListener listener;
}
