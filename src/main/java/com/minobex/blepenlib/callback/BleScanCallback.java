/*
 * Abstract scan listener with three required hooks: start result, each new device, and the final
 * list. onLeScan defaults to a no-op, so overriding it for per-advertisement events is optional.
 */
package com.minobex.blepenlib.callback;

import com.minobex.blepenlib.data.BleDevice;

import java.util.List;

/**
 * 蓝牙笔扫描回调
 */
public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    /**
     * 每扫描到一个设备(含重复广播)时回调
     */
    public void onLeScan(BleDevice bleDevice) {
    }

    /**
     * 扫描到一个新的设备时回调
     */
    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
