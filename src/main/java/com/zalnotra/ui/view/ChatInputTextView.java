package com.zalnotra.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The chat panel's input line: tapping it opens the input window. */
public class ChatInputTextView extends AppCompatTextView {

    public ChatInputTextView(Context context) {
        super(context);
    }

    public ChatInputTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatInputTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
