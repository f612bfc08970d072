/*
 * Passed to ChatView.attach by MenuView.initPanels; reports a visibility toggle as a boolean.
 */
package com.bokecc.room.drag.view.menu;

public interface ToggleListener {

    public void onToggle(boolean visiblity);

}
