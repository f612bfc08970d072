/*
 * Receives a password-reset outcome as an int code plus message text.
 */
package com.minobex.blepenlib.callback;

public interface BlePenResetPasswordCallback {

    void onResetPasswordResult(int code, String msg);
}
