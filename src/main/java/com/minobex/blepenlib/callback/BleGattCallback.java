/*
 * Abstract connection listener with four required hooks: connect started, failure with a
 * BleException, success, and disconnection with a boolean telling whether it was active.
 * Implementers must override every one.
 */
package com.minobex.blepenlib.callback;

import com.minobex.blepenlib.data.BleDevice;
import com.minobex.blepenlib.exception.BleException;

/**
 * 蓝牙笔连接状态回调
 */
public abstract class BleGattCallback {

    public abstract void onStartConnect();

    public abstract void onConnectFail(BleDevice bleDevice, BleException exception);

    public abstract void onConnectSuccess(BleDevice bleDevice);

    public abstract void onDisConnected(boolean isActiveDisConnected, BleDevice device);
}
