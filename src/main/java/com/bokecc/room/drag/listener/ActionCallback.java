/*
 * Callback with no arguments for a single simple action.
 */
package com.bokecc.room.drag.listener;

/**
 * @Description：简单的回调事件
 */
public interface ActionCallback {
    void onAction();
}
