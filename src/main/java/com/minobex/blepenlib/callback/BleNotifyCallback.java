/*
 * Abstract subscription listener: success, or failure with a BleException, then every changed
 * characteristic value arrives as raw bytes.
 */
package com.minobex.blepenlib.callback;

import com.minobex.blepenlib.exception.BleException;

/**
 * 笔数据通知(indicate)回调
 */
public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
