/*
 * Adapts a chat speaker to the chat view's IChatUser interface. The id and name are fixed at
 * construction, and the avatar can be replaced later through setIcon.
 */
package com.torretix.online.widget.chat;

import android.graphics.Bitmap;

import com.github.bassaer.chatmessageview.model.IChatUser;

/**
 * A speaker in a lesson's chat history: id, nickname and avatar.
 */
public class User implements IChatUser {

    private final int id;
    private final String name;
    private Bitmap icon;

    public User(int id, String name, Bitmap icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    @Override
    public String getId() {
        // The numeric id is exposed as its decimal text, so 42 becomes "42".
        return String.valueOf(id);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Bitmap getIcon() {
        return icon;
    }

    @Override
    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}
