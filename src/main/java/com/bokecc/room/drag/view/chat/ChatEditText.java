/*
 * EditText that takes over paste and runs the clipboard text through EmojiUtils.addEmojiSpans
 * before inserting it, so pasted chat input keeps emoji spans. Every other context menu action
 * goes to the default handler.
 */
package com.bokecc.room.drag.view.chat;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.EditText;

import com.bokecc.room.drag.common.utils.EmojiUtils;

/**
 * 聊天输入框
 */

public class ChatEditText extends EditText {

    public ChatEditText(Context context) {
        super(context);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Paste is handled here and always returns true, so the platform paste never runs.
        if (id == android.R.id.paste) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService
                    (Context.CLIPBOARD_SERVICE);
            int start = getSelectionStart();
            CharSequence clip = clipboard.getText();
            String text = clip.toString();
            Editable editable = getEditableText();
            SpannableString spannable = null;
            try {
                // If span conversion throws, the stack trace is printed and spannable stays null.
                spannable = EmojiUtils.addEmojiSpans(getContext(), new SpannableString(text), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With no spannable, inserting an empty string leaves the text unchanged, but the
            // paste is still reported as handled.
            if (spannable == null) {
                editable.insert(start, "");
            } else {
                // Replaces the current selection, or inserts at the cursor when nothing is selected.
                int end = getSelectionEnd();
                editable.replace(Math.min(start, end), Math.max(start, end), spannable);
            }
            return true;
        }

        return super.onTextContextMenuItem(id);
    }
}
