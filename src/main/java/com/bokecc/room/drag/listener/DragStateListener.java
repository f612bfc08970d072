/*
 * Callbacks for closing, animation-busy changes and enabled changes of a draggable view.
 */
package com.bokecc.room.drag.listener;

/**
 * @Description：拖拽状态监听
 */
public interface DragStateListener {
    void onClose();

    void onStateChanged(boolean isAnimationBusy);

    void onEnabledChanged(boolean isEnabled);
}
