/*
 * Declares a single no-argument callback for reporting a click.
 */
package com.bokecc.room.drag.view.drawboard.listener;

public interface ClickListener {

    void onClick();

}
