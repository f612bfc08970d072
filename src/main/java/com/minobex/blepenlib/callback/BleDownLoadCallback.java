/*
 * Implemented by callers to receive the packet list through a single method that carries no status
 * code.
 */
package com.minobex.blepenlib.callback;

import java.util.ArrayList;

/**
 * 固件下载并分包完成的回调
 */
public interface BleDownLoadCallback {

    void onDownloadFinished(ArrayList firmwarePackets);
}
