/*
 * Firmware update listener: a start signal, step-wise progress with text and percentage, and a
 * failure code.
 */
package com.minobex.blepenlib.callback;

/**
 * 固件升级进度回调
 */
public interface BleUpdateCallback {

    void onUpdateStart();

    void onUpdateProgress(int step, String msg, int progress);

    void onUpdateFailed(int code, String msg);
}
