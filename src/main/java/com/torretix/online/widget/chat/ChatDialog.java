package com.torretix.online.widget.chat;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.github.bassaer.chatmessageview.model.Message;
import com.github.bassaer.chatmessageview.view.MessageView;
import com.torretix.online.R;

import java.util.List;

/**
 * Shows a lesson's chat history in a dialog over the page; the close button dismisses it.
 */
public class ChatDialog extends Dialog {

    private final int statusStyle;

    /**
     * @param view        the content, holding the MessageView (chat_view) and the close button (colse)
     * @param messages    the messages to list
     * @param statusStyle kept for the messages' status display
     * @param themeResId  the dialog theme
     */
    public ChatDialog(Activity activity, View view, List<Message> messages, int statusStyle, int themeResId) {
        super(activity, themeResId);
        this.statusStyle = statusStyle;
        setContentView(view);
        setCanceledOnTouchOutside(true);
        MessageView messageView = view.findViewById(R.id.chat_view);
        if (messageView != null) {
            messageView.init(messages);
        }
        View close = view.findViewById(R.id.colse);
        if (close != null) {
            close.setOnClickListener(v -> dismiss());
        }
    }

    public int getStatusStyle() {
        return statusStyle;
    }
}
