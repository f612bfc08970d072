package com.torretix.online.widget.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.github.bassaer.chatmessageview.util.IMessageStatusIconFormatter;
import com.github.bassaer.chatmessageview.util.IMessageStatusTextFormatter;

/**
 * Status of a chat-history message. History messages are all delivered, so they show no status
 * icon or text.
 */
public class MyMessageStatusFormatter implements IMessageStatusIconFormatter, IMessageStatusTextFormatter {

    private final Context context;

    public MyMessageStatusFormatter(Context context) {
        this.context = context;
    }

    @Override
    public Drawable getStatusIcon(int status, boolean isRightMessage) {
        return null;
    }

    @Override
    public String getStatusText(int status, boolean isRightMessage) {
        return "";
    }
}
