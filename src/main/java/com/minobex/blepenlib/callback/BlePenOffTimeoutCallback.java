/*
 * Receives the off-timeout setting outcome as a single int code.
 */
package com.minobex.blepenlib.callback;

public interface BlePenOffTimeoutCallback {

    void onSetOffTimeoutResult(int resultCode);
}
