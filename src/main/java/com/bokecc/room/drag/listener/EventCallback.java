/*
 * Generic callback carrying an int action code and an untyped extra.
 */
package com.bokecc.room.drag.listener;

/**
 * @Description：事件回调
 */
public interface EventCallback {
    void onEvent(int action, Object extra);
}
