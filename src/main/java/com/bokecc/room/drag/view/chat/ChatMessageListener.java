/*
 * Callbacks from the chat list: image taps with their URL, and long presses on message bubbles.
 */
package com.bokecc.room.drag.view.chat;

import android.view.View;

public interface ChatMessageListener {

    void onMessageClick(String url);

    void onItemLongClick(int position, View view, boolean isSelf);

}
