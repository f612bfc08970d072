/*
 * Callbacks for a duration value and for users joining or leaving by ID.
 */
package com.bokecc.room.drag.listener;

public interface MessageListener {
    void onDuration(long time);
    void onUserJoined(String userId);
    void onUserLeft(String userId);
}
