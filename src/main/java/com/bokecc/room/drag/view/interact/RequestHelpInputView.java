/*
 * A help-request input panel. It inflates a layout with a text field, a character counter and
 * three tap targets: a backdrop, cancel and commit. A single TextWatcher keeps the counter in step
 * with the text and trims anything past MAX_INPUT_LENGTH. The watcher is added in initView,
 * re-added on attach and removed on detach. Every visibility change also shows or hides the soft
 * keyboard, and commit hides the panel before passing the text to the listener.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.sskt.base.common.util.SoftKeyboardUtil;

public class RequestHelpInputView extends FrameLayout {
    /**
     * Upper bound for both the counter and the text; afterTextChanged cuts longer input down to
     * this many characters.
     */
    public static final int MAX_INPUT_LENGTH = 30;

    public EditText inputText;
    public TextView countText;
    public SoftKeyboardUtil keyboardUtil;

    public OnRequestHelpCommitListener commitListener;

    public interface OnRequestHelpCommitListener {
        void onCommit(String info);
    }

    public void setOnRequestHelpCommitListener(OnRequestHelpCommitListener listener) {
        this.commitListener = listener;
    }

    public RequestHelpInputView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public RequestHelpInputView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RequestHelpInputView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Pairs with onAttachedToWindow, which adds the watcher back if the view is attached again.
     */
    @Override
    public void onDetachedFromWindow() {
        if (inputText != null) {
            inputText.removeTextChangedListener(textWatcher);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Registers the watcher again when the view returns to the window. It is removed first so it
     * is never added twice.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (inputText != null) {
            inputText.removeTextChangedListener(textWatcher);
            inputText.addTextChangedListener(textWatcher);
        }
    }

    /**
     * The keyboard is toggled before the visibility flag changes; any value other than VISIBLE,
     * INVISIBLE included, hides it.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            keyboardUtil.showKeyboard(inputText);
        } else {
            keyboardUtil.hideKeyboard(inputText);
        }
        super.setVisibility(visibility);
    }

    /**
     * Inflates into this view itself, because the root passed is this; every constructor calls it,
     * so the fields below are set before any other method runs.
     */
    public final void initView(Context context) {
        View view = View.inflate(context, R.layout.cc_request_help_input_view, this);
        inputText = view.findViewById(R.id.et_input);
        countText = view.findViewById(R.id.input_num);

        // The watcher is also added on attach, where the remove-then-add keeps it registered only
        // once.
        inputText.addTextChangedListener(textWatcher);

        keyboardUtil = new SoftKeyboardUtil(context);
        inputText.setBackground(Tools.getGradientDrawable(Color.parseColor("#1AFFFFFF"), 4));

        // Tapping the backdrop or cancel only hides the panel; the listener is not called and the
        // text stays in the field.
        view.findViewById(R.id.view_alpha).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });

        view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });

        // Commit passes the text even when it is empty, so the listener must handle a blank
        // request.
        view.findViewById(R.id.btn_commit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    content = "";
                }
                // Hiding first also hides the keyboard before the listener runs.
                setVisibility(GONE);
                if (commitListener != null) {
                    commitListener.onCommit(content);
                }
            }
        });
    }

    /**
     * Shared by initView and the attach and detach callbacks; the same instance must be used so
     * that removal matches what was added.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String inputStr = s.toString();
            int num = 0;
            if (!TextUtils.isEmpty(inputStr)) {
                num = inputStr.length();
            }
            // An empty field shows "0" in the dim colour; any other length switches the counter to
            // the accent colour.
            if (num == 0) {
                countText.setText("0");
                countText.setTextColor(Color.parseColor("#73ffffff"));
            } else {
                countText.setTextColor(Color.parseColor("#FF9502"));
                if (num <= MAX_INPUT_LENGTH) {
                    countText.setText(String.valueOf(num));
                } else {
                    countText.setText(String.valueOf(MAX_INPUT_LENGTH));
                    inputStr = inputStr.substring(0, MAX_INPUT_LENGTH);
                    inputText.setText(inputStr);
                }
            }
            // Puts the cursor at the end; after truncation inputStr is the 30-character text, so
            // the index is within the new content.
            inputText.setSelection(inputStr.length());
        }
    };

}
