/*
 * Receives a password-change outcome as an int code plus message text.
 */
package com.minobex.blepenlib.callback;

public interface BlePenChangePasswordCallback {

    void onChangePasswordResult(int code, String msg);
}
