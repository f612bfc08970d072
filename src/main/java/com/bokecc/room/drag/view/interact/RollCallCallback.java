/*
 * Declares a single no-argument callback, onCallback, for roll-call events.
 */
package com.bokecc.room.drag.view.interact;

public interface RollCallCallback {
    void onCallback();
}
