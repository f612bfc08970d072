/*
 * Declares a single no-argument, no-result callback for other code to implement and invoke.
 */
package com.bokecc.room.drag.view.multimedia;

public interface MultimediaCallback {
    void onCallback();
}
