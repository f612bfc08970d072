package com.torretix.online.widget.chat;

import com.github.bassaer.chatmessageview.model.Message;

/**
 * Taps on chat bubbles; subclasses handle the tap and may call super first.
 */
public class MessageClick implements Message.OnBubbleClickListener {

    @Override
    public void onClick(Message message) {
    }
}
