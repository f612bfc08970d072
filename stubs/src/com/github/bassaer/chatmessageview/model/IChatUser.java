/* Stand-in for ChatMessageView (com.github.bassaer.chatmessageview), not served by the registry: only the members this app calls. */
package com.github.bassaer.chatmessageview.model;

import android.graphics.Bitmap;

public interface IChatUser {
    String getId();

    String getName();

    Bitmap getIcon();

    void setIcon(Bitmap icon);
}
