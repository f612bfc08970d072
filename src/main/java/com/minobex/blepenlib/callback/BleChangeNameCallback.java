/*
 * One-method callback; implementers receive an int code and message text.
 */
package com.minobex.blepenlib.callback;

public interface BleChangeNameCallback {

    void onChangeNameResult(int code, String msg);
}
