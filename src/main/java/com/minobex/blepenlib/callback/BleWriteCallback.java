/*
 * Abstract write listener. Success reports the current chunk, the total and the bytes just sent,
 * and failure carries a BleException.
 */
package com.minobex.blepenlib.callback;

import com.minobex.blepenlib.exception.BleException;

/**
 * 向笔写入数据的结果回调
 */
public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
