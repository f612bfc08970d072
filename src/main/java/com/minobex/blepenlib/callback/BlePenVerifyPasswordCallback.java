/*
 * Receives a password-verify outcome as an int code plus message text.
 */
package com.minobex.blepenlib.callback;

public interface BlePenVerifyPasswordCallback {

    void onVerifyPasswordResult(int code, String msg);
}
