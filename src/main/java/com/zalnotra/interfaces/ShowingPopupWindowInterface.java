package com.zalnotra.interfaces;

/**
 * Told when one of the room's tool popups comes on screen (1: the answer tool), so the room can
 * close what would overlap it.
 */
public interface ShowingPopupWindowInterface {
    void popupWindowShowing(int type);
}
